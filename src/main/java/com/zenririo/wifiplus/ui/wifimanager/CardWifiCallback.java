package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.listener.LifecycleCallback;

/**
 * Re-reads cached cards on WifiHelper's start, pause and stop. Resume and destroy do nothing.
 */
final class CardWifiCallback implements LifecycleCallback{
    
    final CardWifiFragment fragment;
    
    CardWifiCallback(CardWifiFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onStop() {
        fragment.refreshCards();
    }

    @Override
    public final void onPause() {
        fragment.refreshCards();
    }

    @Override
    public final void onResume() {
        
    }

    @Override
    public final void onStart() {
        fragment.refreshCards();
    }

    @Override
    public final void onDestroy() {
        
    }
}
