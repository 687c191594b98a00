package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.listener.LifecycleCallback;

/**
 * Re-reads cached cards when Wi-Fi is enabled or disabled and when scan results arrive. Network
 * changes and connecting do nothing.
 */
final class CardWifiCallback implements LifecycleCallback{
    
    final CardWifiFragment fragment;
    
    CardWifiCallback(CardWifiFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onWifiDisabled() {
        fragment.refreshCards();
    }

    @Override
    public final void onScanResultsAvailable() {
        fragment.refreshCards();
    }

    @Override
    public final void onNetworkChanged() {
        
    }

    @Override
    public final void onWifiEnabled() {
        fragment.refreshCards();
    }

    @Override
    public final void onWifiConnecting() {
        
    }
}
