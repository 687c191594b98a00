package com.zenririo.wifiplus.wifi.module;

import android.widget.Toast;

import com.zenririo.wifiplus.listener.LifecycleCallback;

/**
 * Wifi event callback for the signal-enforce screen. onWifiDisabled and onNetworkChanged both show
 * a toast and close the activity. The other callbacks do nothing.
 */
final class WifiSignalDisconnectListener implements LifecycleCallback {
    final WifiSignalEnforceNewAcitivty activity;

    @Override
    public void onWifiConnecting() {
    }

    @Override
    public void onWifiEnabled() {
    }

    @Override
    public void onWifiDisabled() {
        Toast.makeText(this.activity.context, "WiFi已断开,请稍后再试...", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public void onNetworkChanged() {
        Toast.makeText(this.activity.context, "WiFi已断开,请稍后再试...", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public void onScanResultsAvailable() {
    }

    WifiSignalDisconnectListener(WifiSignalEnforceNewAcitivty activity) {
        this.activity = activity;
    }
}
