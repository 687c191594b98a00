/*
 * Click handler for the connection detail screen. The introduction text opens help, the try-again
 * text retries the connection, and clicks on any other view are ignored.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.view.View;

import com.zenririo.wifiplus.R;

final class ConnWifiDetailClickListener implements View.OnClickListener{

    final ConnWifiDetailActivity activity;
    
    ConnWifiDetailClickListener(ConnWifiDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.tvWifiIntroduce:
            activity.openHelp();
            break;
        case R.id.tvTryAgain:
            activity.retryConnect();
            break;
        }
    }
}
