/*
 * Drives a common, non-special Wi-Fi connection for an activity and watches system Wi-Fi
 * broadcasts while it runs. For COMMON_TYPE states, connect replaces any earlier connector with a
 * new WifiConnectStrategy, starts it and tells the activity the BSSID. Every connect call also
 * registers WifiStateReceiver for network, supplicant and Wi-Fi state changes. The receiver and
 * ConnWifiHandlerCallback share hasError, wifiState and passwordType through package fields. The
 * registered flag makes a repeated unregister do nothing.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.zenririo.wifiplus.listener.BooleanStringCallback;
import com.zenririo.wifiplus.domain.BaseObject;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.AppUtils2.PwdState;
import com.zenririo.wifiplus.connect.WifiConnectStrategy;

public final class ConnWifiHandler extends BaseObject {
    private IntentFilter intentFilter;
    /**
     * Set true by connect and by an authentication error, and cleared only when the receiver sees
     * CONNECTED. The callback reads it to tell a rejected saved password from other failures.
     */
    boolean hasError = false;
    WifiState wifiState;
    private BroadcastReceiver receiver = new WifiStateReceiver(this);
    private boolean registered = false;
    public WifiConnectStrategy connector;
    /**
     * How the password was obtained. The callback chooses stats and failure messages from it.
     */
    PwdState passwordType;
    BaseActivity activity;
    BooleanStringCallback callback;
    
    public ConnWifiHandler(BaseActivity activity) {
        this.activity = activity;
        this.callback = new ConnWifiHandlerCallback(this);
        debug("\u521b\u5efaConnWifiHandler...");
    }
    
    public final void connect(WifiState wifiState) {
        // For other Wi-Fi types no connector is started, but the receiver below is still
        // registered.
        if (WifiState.WifiType.COMMON_TYPE == wifiState.getWifiType()
                && wifiState != null) {
            StatEvents.logCommonWifiStart();
            this.wifiState = wifiState;
            WifiState.WifiType wifiType = this.wifiState.getWifiType();
            if (wifiType != null) {
                if (null != connector) {
                    connector.stopConnect();
                    connector = null;
                }
                connector = WifiConnectStrategy.create(wifiType);
                connector.setListener(callback);
                connector.registerListeners();
                connector.startConnect(this.wifiState,
                        this.wifiState.getPassword());
                String bssid = this.wifiState.getBssid();
                activity.connectCommonWifi(bssid, "1");
            }
        }

        // 注册WifiBroadcastReceiver
        intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter
                .addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        if (null != intentFilter && null != receiver) {
            activity.registerReceiver(receiver, intentFilter);
            registered = true;
        }
        // Starts as an error, so a saved-password failure before any CONNECTED broadcast is
        // reported as a wrong password.
        hasError = true;
        debug("\u6ce8\u518cWifiBroadcastReceiver");
    }
    
    public final void unregister() {
        // Needs a prior registration; a second call finds registered false and skips
        // unregisterReceiver.
        if (null != intentFilter && receiver != null && registered) {
            activity.unregisterReceiver(receiver);
            registered = false;
        }
        debug("\u53d6\u6d88\u6ce8\u518cWifiBroadcastReceiver");
    }
    
    /**
     * Stores the password source for the callback. A bought password is counted in stats as soon
     * as it is set.
     */
    public final void setPasswordType(PwdState passwordType) {
        this.passwordType = passwordType;
        debug("\u8bbe\u7f6e\u5bc6\u7801\u7c7b\u578b...");
        if (PwdState.BUY_PWD == passwordType) {
            StatEvents.logBuyPwdNumber();
        }
    }
}
