/*
 * Shows a short network-error toast and enables the test button again, leaving the activity's
 * other state as it is.
 */
package com.zenririo.wifiplus.wifi.module;

import android.widget.Toast;

final class SpeedTestNetworkErrorTask implements Runnable {
    final WifiSpeedTestActivity activity;

    SpeedTestNetworkErrorTask(WifiSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.context, "网络异常，请确认后重新再试", Toast.LENGTH_SHORT).show();
        this.activity.testButton.setEnabled(true);
    }
}
