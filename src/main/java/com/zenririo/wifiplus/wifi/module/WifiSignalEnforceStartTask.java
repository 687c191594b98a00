package com.zenririo.wifiplus.wifi.module;

/**
 * Runnable wrapper that calls startEnforce on the given activity.
 */
final class WifiSignalEnforceStartTask implements Runnable {
    final WifiSignalEnforceNewAcitivty activity;

    WifiSignalEnforceStartTask(WifiSignalEnforceNewAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WifiSignalEnforceNewAcitivty.startEnforce(this.activity);
    }
}
