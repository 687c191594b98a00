/*
 * Close button handler. While a connection is still in progress it first disconnects everything,
 * and then it finishes the detail activity in every case.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.view.View;

final class ConnWifiDetailCloseListener implements View.OnClickListener{

    final ConnWifiDetailActivity activity;
    
    ConnWifiDetailCloseListener(ConnWifiDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.connecting) {
            activity.disconnectAll();
        }
        activity.finish();
    }
}
