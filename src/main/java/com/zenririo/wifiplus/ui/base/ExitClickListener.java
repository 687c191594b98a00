/*
 * Exit action for the app. It schedules a reminder alarm three days ahead, saves that time under
 * "NotifyTime", and starts the free Wi-Fi scan service unless the scan preference says otherwise.
 * It then ends the whole process.
 */
package com.zenririo.wifiplus.ui.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.util.AlarmNotifier;
import com.zenririo.wifiplus.service.FreeWifiScanService;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    public ExitClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // three days from now
        long notifyTime = System.currentTimeMillis() + 259200000L;
        // 259200000 ms is 3 × 24 × 3600 × 1000, added to the current epoch time in milliseconds.
        AlarmNotifier.setAlarmTime(activity, notifyTime);
        PrefUtil.putString("NotifyTime", notifyTime + "");
        // Any stored value other than the exact string "false" starts the scan service.
        if (!"false".equals(PrefUtil.getString("isFreeWifiScan"))) {
            activity.startService(new Intent(activity, FreeWifiScanService.class));
        }
        // Kills the process instead of finishing activities, so the alarm, the preference write
        // and the service start must all be requested before this line.
        System.exit(0);
    }
}
