/*
 * Owns the WifiConnectStrategy for the connection detail screen and relays its step results
 * through ConnWifiDetailHandlerCallback. connectWifi stores the target state and stops and drops
 * any previous connector. It then creates a new connector for the Wi-Fi type, attaches the
 * callback, registers its listeners and starts connecting with the stored password. The task and
 * response methods forward to whichever connector is current, and do nothing until connectWifi has
 * created one.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.listener.BooleanStringCallback;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.util.OrderUtils;
import com.zenririo.wifiplus.domain.BaseObject;
import com.zenririo.wifiplus.connect.WifiConnectStrategy;

public final class ConnWifiDetailHandler extends BaseObject {

    /**
     * Null until the first connectWifi; replaced on every later call.
     */
    public WifiConnectStrategy connector;
    WifiState wifiState;
    private String statusText;
    ConnWifiDetailActivity activity;
    BooleanStringCallback callback;
    
    public ConnWifiDetailHandler(ConnWifiDetailActivity activity) {
        this.activity = activity;
        this.callback = new ConnWifiDetailHandlerCallback(this);
    }
    
    /**
     * Converts the Wi-Fi type's code, as a string, into display text through OrderUtils and shows
     * it. Nothing happens before a state is stored.
     */
    public final void showResult() {
        if (wifiState != null) {
            statusText = OrderUtils.getWifiTypeText(wifiState
                    .getWifiType().getType()
                    + "");
            activity.setWifiTypeText(statusText);
        }
    }
    
    public final void connectWifi(WifiState wifiState) {
        this.wifiState = wifiState;
        WifiState.WifiType wifiType = this.wifiState.getWifiType();
        if (wifiType != null && this.wifiState != null) {
            if (null != this.connector) {
                // Stopping the old connector first keeps two strategies from driving a connection
                // at the same time.
                connector.stopConnect();
                connector = null;
            }
            connector = WifiConnectStrategy.create(wifiType);
            connector.setListener(this.callback);
            // registerListeners is called before startConnect on the new connector.
            connector.registerListeners();
            connector.startConnect(this.wifiState, this.wifiState.getPassword());
        }
    }

    /**
     * Forwards to startGetCard on the current connector.
     */
    public final void startTask() {
        if (null != this.connector) {
            this.connector.startGetCard();
        }
    }

    /**
     * Forwards to startConnectWifi on the current connector.
     */
    public final void pauseTask() {
        if (null != this.connector) {
            this.connector.startConnectWifi();
        }
    }

    /**
     * Forwards to onGetCardSuccess on the current connector.
     */
    public final void resumeTask() {
        if (null != this.connector) {
            this.connector.onGetCardSuccess();
        }
    }

    /**
     * Forwards to onGetCardFail on the current connector.
     */
    public final void stopTask() {
        if (null != this.connector) {
            this.connector.onGetCardFail();
        }
    }

    /**
     * Passes a network response to the current connector. Without a connector the response is
     * dropped.
     */
    public final void handleResponse(OperateCode code, ThreadMessage msg) {
        if (null != this.connector) {
            this.connector.handleResponse(code, msg);
        }
    }
}
