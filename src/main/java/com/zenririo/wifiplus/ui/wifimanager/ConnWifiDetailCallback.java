/*
 * Wi-Fi lifecycle listener for the connection detail screen. It only acts once the screen's step
 * is LOGIN and its result is SUCCESS. In that state, a Wi-Fi disabled or network changed event
 * calls finishIfLoginDone. Earlier steps or a failed login leave the screen as it is. Enabled,
 * connecting and scan events do nothing.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.view.ConnWifiView;

final class ConnWifiDetailCallback implements LifecycleCallback{

    final ConnWifiDetailActivity activity;
    
    ConnWifiDetailCallback(ConnWifiDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onWifiDisabled() {
        // Checked both when Wi-Fi is disabled and when the network changes, so a successful login
        // completes on either event.
        if (activity.connStep == ConnWifiView.ConnStep.LOGIN
                && activity.connResult == ConnWifiView.StepState.SUCCESS) {
            activity.finishIfLoginDone();
        }
    }

    @Override
    public final void onScanResultsAvailable() {
        
    }

    @Override
    public final void onNetworkChanged() {
        if (activity.connStep == ConnWifiView.ConnStep.LOGIN
                && activity.connResult == ConnWifiView.StepState.SUCCESS) {
            activity.finishIfLoginDone();
        }
    }

    @Override
    public final void onWifiEnabled() {
        
    }

    @Override
    public final void onWifiConnecting() {
        
    }
}
