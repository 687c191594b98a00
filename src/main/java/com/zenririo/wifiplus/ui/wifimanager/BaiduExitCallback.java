/*
 * Exit callback that runs the Baidu activity's pre-exit step, then cancels the Wi-Fi connection
 * and stops the countdown timing before finishing the activity. Any values passed in are ignored.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.listener.VarargsCallback;
import com.zenririo.wifiplus.service.CountdownTimer;
import com.zenririo.wifiplus.manager.WifiHelper;

final class BaiduExitCallback implements VarargsCallback{
    
    final BaiduActivity activity;
    
    BaiduExitCallback(BaiduActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onValues(Object... values) {
        activity.beforeExit();
        WifiHelper.cancelConnection();
        CountdownTimer.stopTiming();
        activity.finish();
    }
}
