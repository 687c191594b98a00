package com.zenririo.wifiplus.wifi.module;

import android.widget.Toast;

import com.zenririo.wifiplus.listener.LifecycleCallback;

/**
 * Lifecycle callback for the safety-examine screen. onStop and onResume both show a toast and
 * close the activity. The other callbacks do nothing.
 */
final class WifiSafetyDisconnectListener implements LifecycleCallback {
    final WifiSafetyExamineActivity activity;

    WifiSafetyDisconnectListener(WifiSafetyExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStop() {
        Toast.makeText(this.activity.context, "WiFi已断开,请稍后再试...", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        Toast.makeText(this.activity.context, "WiFi已断开,请稍后再试...", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
