/*
 * Handles the final result of a common Wi-Fi connection started by ConnWifiHandler. A success is
 * downgraded to failure, and the connection cancelled, when the current network is not the
 * requested one. On success it logs stats by password source, and asks the activity for hot info
 * when an entered password joined an encrypted network. On failure it picks a toast and stats by
 * password source, then removes the added network.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.listener.BooleanStringCallback;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.util.AppUtils2.PwdState;
import com.zenririo.wifiplus.util.DateUtil;
import com.zenririo.wifiplus.manager.WifiHelper;

/**
 * Turns the connector's final result into stats and messages. Only onWifiConnected carries that
 * result; success true means connected.
 */
final class ConnWifiHandlerCallback implements BooleanStringCallback{

    final ConnWifiHandler handler;
    
    ConnWifiHandlerCallback(ConnWifiHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onNetworkChecked(boolean success, String message) {
        
    }

    @Override
    public final void onCardFetched(boolean success, String message) {
        
    }

    @Override
    public final void onWifiConnected(boolean success, String message) {
        // Without a target state, for example when connect was given a non-common type, the result
        // is ignored.
        if (handler.wifiState != null) {
            handler.debug("\u8fde\u63a5wifi\u5b8c\u6210\u65f6\u95f4:" + DateUtil.formatTimeOfDay());
            WifiState currentWifi = WifiHelper.getCurrentWifiState();
            // connected to a different network than requested
            if (!handler.wifiState.equals(currentWifi) && success) {
                success = false;
                WifiHelper.cancelConnection();
            }
            String bssid = handler.wifiState.getBssid();
            if (success) {
                StatEvents.logCommonWifiSuccess();
                if (PwdState.INPUT_PWD == handler.passwordType) {
                    StatEvents.logInputPwdSuccess();
                    // An encrypted network joined with an entered password is reported back to the
                    // activity.
                    if (WifiHelper.isEncrypted(handler.wifiState)) {
                        handler.activity.requestWifiHotInfo(handler.wifiState);
                    }
                } else if (PwdState.HAS_PWD == handler.passwordType) {
                    StatEvents.logHasPwdSuccess();
                }
            } else {
                // For a saved password, hasError decides the outcome. If set, the BSSID's password
                // is marked wrong and an error toast is shown; otherwise a plain failure toast is
                // shown.
                if (PwdState.HAS_PWD == handler.passwordType) {
                    if (handler.hasError) {
                        handler.activity.updateErrorPwd(bssid);
                        handler.activity.showToastById(R.string.txt_conn_wifi_error);
                    } else {
                        handler.activity.showToastById(R.string.txt_conn_wifi_failed);
                    }
                    StatEvents.logHasPwdFailed();
                } else {
                    // Other password sources first close any progress dialog that is showing, then
                    // show the failure toast.
                    if (null != handler.activity) {
                        if (null != handler.activity.getProgressDialog()
                                && handler.activity.getProgressDialog().isShowing()) {
                            handler.activity.dismissProgressDialog();
                        }
                    }
                    handler.activity.showToastById(R.string.txt_conn_wifi_failed);
                }
                // Every failure, whatever the password source, removes the network added for this
                // attempt.
                WifiHelper.removeAddedNetwork();
            }
        }
    }

    @Override
    public final void onLoginFinished(boolean success, String message) {
        
    }
}
