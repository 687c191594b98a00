/*
 * Broadcast receiver registered by ConnWifiHandler during a connection attempt. An authenticating
 * supplicant error sets hasError, unregisters the receiver and cancels the connection. A network
 * state change to CONNECTED clears hasError and unregisters. All other broadcasts are ignored, so
 * the receiver stays registered until one of these two outcomes.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.zenririo.wifiplus.manager.WifiHelper;

final class WifiStateReceiver extends BroadcastReceiver {
    
    final ConnWifiHandler handler;
    
    WifiStateReceiver(ConnWifiHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // authentication failed, e.g. wrong password
        if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1) == WifiManager.ERROR_AUTHENTICATING) {
            handler.hasError = true;
            handler.unregister();
            WifiHelper.cancelConnection();
        } else {
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = (NetworkInfo) intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Only the fully CONNECTED state counts. Intermediate states leave hasError and
                // the registration as they are.
                if (info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                    handler.hasError = false;
                    handler.unregister();
                }
            }
        }
    }
}
