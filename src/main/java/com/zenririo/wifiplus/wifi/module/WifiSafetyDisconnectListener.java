package com.zenririo.wifiplus.wifi.module;

import android.widget.Toast;

import com.zenririo.wifiplus.listener.LifecycleCallback;

/**
 * Wifi event callback for the safety-examine screen. onWifiDisabled and onNetworkChanged both
 * show a toast and close the activity. The other callbacks do nothing.
 */
final class WifiSafetyDisconnectListener implements LifecycleCallback {
    final WifiSafetyExamineActivity activity;

    WifiSafetyDisconnectListener(WifiSafetyExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWifiDisabled() {
        Toast.makeText(this.activity.context, "WiFi已断开,请稍后再试...", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public void onWifiEnabled() {
    }

    @Override
    public void onNetworkChanged() {
        Toast.makeText(this.activity.context, "WiFi已断开,请稍后再试...", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public void onScanResultsAvailable() {
    }

    @Override
    public void onWifiConnecting() {
    }
}
