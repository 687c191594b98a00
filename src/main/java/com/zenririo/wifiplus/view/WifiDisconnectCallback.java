/*
 * Finishes a logout started by WifiMenuClickListener: when invoked, it ignores any values passed,
 * drops the current connection and closes that listener's action dialog.
 */
package com.zenririo.wifiplus.view;

import com.zenririo.wifiplus.listener.VarargsCallback;
import com.zenririo.wifiplus.manager.WifiHelper;

final class WifiDisconnectCallback implements VarargsCallback{
    final WifiMenuClickListener clickListener;

    WifiDisconnectCallback(WifiMenuClickListener w) {
        this.clickListener = w;
    }

    @Override
    public final void onValues(Object... objs) {
        WifiHelper.disconnectCurrent();
        clickListener.dialog.dismiss();
    }
};
