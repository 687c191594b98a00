package com.zenririo.wifiplus.wifi.module;

import com.zenririo.wifiplus.listener.LifecycleCallback;

/**
 * Keeps wifiEnabled in step with the callbacks: true after onWifiEnabled, false after
 * onWifiDisabled. The other callbacks leave it unchanged.
 */
final class WifiToolsStateListener implements LifecycleCallback {
    final WifiToolsActivity activity;

    WifiToolsStateListener(WifiToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWifiConnecting() {
    }

    @Override
    public void onWifiEnabled() {
        this.activity.wifiEnabled = true;
    }

    @Override
    public void onWifiDisabled() {
        this.activity.wifiEnabled = false;
    }

    @Override
    public void onNetworkChanged() {
    }

    @Override
    public void onScanResultsAvailable() {
    }
}
