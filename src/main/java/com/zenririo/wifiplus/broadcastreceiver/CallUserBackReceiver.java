/*
 * Keeps a reminder alarm scheduled from two broadcasts: the app's own call-back action posts a
 * notification and books the next alarm three days later, while a connectivity change re-arms the
 * alarm from the stored time. Both paths save the chosen time under NotifyTime so the other path
 * can read it.
 */
package com.zenririo.wifiplus.broadcastreceiver;

import android.content.Context;
import android.content.Intent;

import com.zenririo.wifiplus.util.AlarmNotifier;
import com.zenririo.wifiplus.util.PrefUtil;

/**
 * @ClassName: CallUserBackReceiver.java
 * @Description:(推送通知给用户注册的接收器)
 */
public class CallUserBackReceiver extends BaseReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.zenririo.wifiplus.calluserback".equals(intent.getAction())) {//接到消息主动去找用户
            AlarmNotifier.addAppNotify(context);
            // Three days in milliseconds is 259,200,000, which still fits in int arithmetic.
            long notifyTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 3;
            AlarmNotifier.setAlarmTime(context, notifyTime);
            PrefUtil.putString("NotifyTime", notifyTime + "");
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {//网络状态发生了改变
            String notifyTimeStr = PrefUtil
                    .getString("NotifyTime");
            long notifyTime = 0l;
            if (!notifyTimeStr.equals("")) {
                notifyTime = Long.parseLong(notifyTimeStr);
            }
            // An empty stored value (read as 0) or a time already past is replaced by one minute
            // from now.
            if (notifyTime < System.currentTimeMillis()) {
                notifyTime = System.currentTimeMillis() + 1000 * 60;
            }
            //先添加
            AlarmNotifier.setAlarmTime(context, notifyTime);
            PrefUtil.putString("NotifyTime", notifyTime + "");
        }
    }

}
