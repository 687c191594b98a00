/*
 * Reads a Boolean connection status from values[0] and updates the detail screen. True reschedules
 * the delayed connection update on the activity's handler. False cancels that update, cancels the
 * Wi-Fi connection, stops timing and finishes the activity. In both cases updateConnResult
 * receives the flag. A null values array is ignored.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.listener.VarargsCallback;
import com.zenririo.wifiplus.service.CountdownTimer;
import com.zenririo.wifiplus.manager.WifiHelper;

final class ConnWifiDetailDataCallback implements VarargsCallback{
    
    final ConnWifiDetailActivity activity;
    
    ConnWifiDetailDataCallback(ConnWifiDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onValues(Object... values) {
        if (values != null) {
            Boolean states = (Boolean) values[0];
            if (states) {
                // Removing before sending keeps one pending update, so repeated true values push
                // it back instead of queuing several.
                activity.handler.removeMessages(ConnWifiDetailActivity.HANDLER_CONNECTION_UPDATE);
                // 1 * 60 * 1000 = 60000 ms, so the update fires one minute after the last true
                // status.
                activity.handler.sendEmptyMessageDelayed(ConnWifiDetailActivity.HANDLER_CONNECTION_UPDATE, 1 * 60 * 1000);
            } else {
                activity.handler.removeMessages(ConnWifiDetailActivity.HANDLER_CONNECTION_UPDATE);
                WifiHelper.cancelConnection();
                CountdownTimer.stopTiming();
                activity.finish();
            }
            activity.updateConnResult(states);
        }
    }
}
