/*
 * Copies the first callback value into the activity's connected flag; that value must be a
 * Boolean, or the cast throws.
 */
package com.zenririo.wifiplus.wifi.module;

import com.zenririo.wifiplus.listener.VarargsCallback;

final class SpeedTestStateListener implements VarargsCallback {
    final WifiSpeedTestActivity activity;

    SpeedTestStateListener(WifiSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValues(Object... objects) {
        this.activity.connected = ((Boolean) objects[0]).booleanValue();
    }
}
