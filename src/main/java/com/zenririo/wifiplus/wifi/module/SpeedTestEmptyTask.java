package com.zenririo.wifiplus.wifi.module;

/**
 * Posted when the test file reports no length: shows the zero result (resultSpeed is 0) and
 * re-enables the test button.
 */
final class SpeedTestEmptyTask implements Runnable {
    final WifiSpeedTestActivity activity;

    SpeedTestEmptyTask(WifiSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.showResult();
        this.activity.testButton.setEnabled(true);
    }
}
