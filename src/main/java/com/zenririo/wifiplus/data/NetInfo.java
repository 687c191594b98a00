package com.zenririo.wifiplus.data;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

/**
 * 当前 WiFi 的本机 IP、MAC 和网关，以及 IP 的几种表示之间的换算
 */
public class NetInfo {

    /** 网关地址，取不到时为 "0.0.0.0" */
    public String gatewayIp = "0.0.0.0";
    private final WifiManager wifiManager;

    public NetInfo(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        if (dhcp != null) {
            gatewayIp = getIpFromIntSigned(dhcp.gateway);
        }
    }

    public String getHostIp() {
        return getIpFromIntSigned(wifiManager.getConnectionInfo().getIpAddress());
    }

    public String getLocalMacAddress() {
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    /** Android 的 int 形式（低字节在前），如 0x0101A8C0 → "192.168.1.1" */
    public static String getIpFromIntSigned(int ip) {
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >>> 24);
    }

    /** 高字节在前的 long 形式，如 3232235777 → "192.168.1.1" */
    public static String getIpFromLongUnsigned(long ip) {
        return (ip >> 24 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip & 0xFF);
    }

    /** "192.168.1.1" → 3232235777（高字节在前） */
    public static long getUnsignedLongFromIp(String ip) {
        long value = 0;
        for (String part : ip.split("\\.")) {
            value = value << 8 | Integer.parseInt(part);
        }
        return value;
    }
}
