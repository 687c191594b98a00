package com.zenririo.wifiplus.data;

import java.io.IOException;
import java.net.InetAddress;

/**
 * 按参照主机的实际响应时间调整探测超时
 */
public class RateControl {

    private static final int MIN_RATE = 100;
    private static final int MAX_RATE = 2000;

    /** 当前超时，毫秒 */
    public int rate = Integer.parseInt(Prefs.DEFAULT_TIMEOUT_DISCOVER);
    /** 参照主机地址，第一次有主机应答前为 null */
    public String indicator = null;

    /** ping 一次参照主机，超时取其响应时间的两倍，限制在 MIN_RATE..MAX_RATE；无应答时不变 */
    public void adaptRate() {
        long begin = System.currentTimeMillis();
        try {
            if (InetAddress.getByName(indicator).isReachable(MAX_RATE)) {
                int elapsed = (int) (System.currentTimeMillis() - begin);
                rate = Math.max(MIN_RATE, Math.min(MAX_RATE, elapsed * 2));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
