package com.zenririo.wifiplus.wifi.module;

/**
 * Runnable wrapper that calls startEnforceTimer on the given activity.
 */
final class WifiSignalEnforceStartTask implements Runnable {
    final WifiSignalEnforceNewAcitivty activity;

    WifiSignalEnforceStartTask(WifiSignalEnforceNewAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startEnforceTimer();
    }
}
