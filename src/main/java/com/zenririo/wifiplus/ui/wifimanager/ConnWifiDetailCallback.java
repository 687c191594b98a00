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
    public final void onStop() {
        // Checked on both stop and resume, so a successful login completes whether the screen
        // leaves or returns.
        if (activity.connStep == ConnWifiView.ConnStep.LOGIN
                && activity.connResult == ConnWifiView.StepState.SUCCESS) {
            activity.finishIfLoginDone();
        }
    }

    @Override
    public final void onPause() {
        
    }

    @Override
    public final void onResume() {
        if (activity.connStep == ConnWifiView.ConnStep.LOGIN
                && activity.connResult == ConnWifiView.StepState.SUCCESS) {
            activity.finishIfLoginDone();
        }
    }

    @Override
    public final void onStart() {
        
    }

    @Override
    public final void onDestroy() {
        
    }
}
