package com.zenririo.wifiplus.wifi.module;

import android.widget.Toast;

import com.zenririo.wifiplus.listener.LifecycleCallback;

/**
 * Lifecycle callback for the speed-test screen. onStop and onResume both show a toast and close
 * the activity. The other callbacks do nothing.
 */
final class SpeedListener implements LifecycleCallback {
    final WifiSpeedTestActivity activity;

    SpeedListener(WifiSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        Toast.makeText(this.activity.context, "WiFi已断开,请稍后再试...", Toast.LENGTH_SHORT).show();
        this.activity.finish();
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
