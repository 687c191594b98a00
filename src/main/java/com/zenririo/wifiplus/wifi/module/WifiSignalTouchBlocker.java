/*
 * Consumes every touch on the view it is attached to by always returning true, so that view's own
 * touch handling never runs.
 */
package com.zenririo.wifiplus.wifi.module;

import android.view.MotionEvent;
import android.view.View;

final class WifiSignalTouchBlocker implements View.OnTouchListener {
    final WifiSignalEnforceNewAcitivty activity;

    WifiSignalTouchBlocker(WifiSignalEnforceNewAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
