package com.zenririo.wifiplus.wifi.module;

import com.zenririo.wifiplus.listener.LifecycleCallback;

/**
 * Keeps wifiEnabled in step with the callbacks: true after onStart, false after onStop. The other
 * callbacks leave it unchanged.
 */
final class WifiToolsStateListener implements LifecycleCallback {
    final WifiToolsActivity activity;

    WifiToolsStateListener(WifiToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
        this.activity.wifiEnabled = true;
    }

    @Override
    public void onStop() {
        this.activity.wifiEnabled = false;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
