package com.zenririo.wifiplus.wifi.module;

/**
 * Runnable wrapper that calls startSpeedTimer on the given activity.
 */
final class SpeedTestRestartTask implements Runnable {
    final WifiSpeedTestActivity activity;

    SpeedTestRestartTask(WifiSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startSpeedTimer();
    }
}
