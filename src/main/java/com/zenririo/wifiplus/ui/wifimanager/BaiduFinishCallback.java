package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.manager.WifiHelper;

/**
 * Closes the Baidu screen whenever Wi-Fi is disabled, or when Wi-Fi is enabled without the special
 * Wi-Fi connected.
 */
final class BaiduFinishCallback implements LifecycleCallback{

    final BaiduActivity activity;
    
    BaiduFinishCallback(BaiduActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWifiDisabled() {
        activity.finish();
    }

    @Override
    public final void onWifiConnecting() {
        
    }

    @Override
    public final void onScanResultsAvailable() {
        
    }

    @Override
    public final void onNetworkChanged() {
        
    }

    @Override
    public final void onWifiEnabled() {
        // When Wi-Fi is enabled, the screen is only kept while the special Wi-Fi is connected.
        if (!WifiHelper.isSpecialWifi()) {
            activity.finish();
        }      
    }
}
