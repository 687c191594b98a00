package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.manager.WifiHelper;

/**
 * Closes the Baidu screen whenever it stops, or when it starts without the special Wi-Fi
 * connected.
 */
final class BaiduFinishCallback implements LifecycleCallback{

    final BaiduActivity activity;
    
    BaiduFinishCallback(BaiduActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStop() {
        activity.finish();
    }

    @Override
    public final void onDestroy() {
        
    }

    @Override
    public final void onPause() {
        
    }

    @Override
    public final void onResume() {
        
    }

    @Override
    public final void onStart() {
        // On start, the screen is only kept while the special Wi-Fi is still connected.
        if (!WifiHelper.isSpecialWifi()) {
            activity.finish();
        }      
    }
}
