/*
 * Reports a network error with a short toast and enables the test button again so another run can
 * be started.
 */
package com.zenririo.wifiplus.wifi.module;

import android.widget.Toast;

final class SpeedTestNetworkErrorRetryTask implements Runnable {
    final WifiSpeedTestActivity activity;

    SpeedTestNetworkErrorRetryTask(WifiSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.context, "网络异常，请确认后重新再试", Toast.LENGTH_SHORT).show();
        this.activity.testButton.setEnabled(true);
    }
}
