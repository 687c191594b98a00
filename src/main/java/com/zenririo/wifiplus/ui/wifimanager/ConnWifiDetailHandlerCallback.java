/*
 * Turns the detail connector's callbacks into step states on the detail screen. Each step callback
 * logs a debug line. It then marks its step SUCCESS, or sets the failure message and marks the
 * step FAIL. onWifiConnected only ever reports failures. It treats a reported success as a failure
 * when the current network differs from the requested one.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.listener.BooleanStringCallback;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.util.DateUtil;
import com.zenririo.wifiplus.view.ConnWifiView;
import com.zenririo.wifiplus.manager.WifiHelper;

/**
 * Maps connector callbacks to steps: onNetworkChecked to NETWORK, onCardFetched to GETCARD,
 * onLoginFinished to LOGIN. onWifiConnected is the final result.
 */
final class ConnWifiDetailHandlerCallback implements BooleanStringCallback{

    /**
     * Gives access to the target wifiState and to the activity whose steps are updated.
     */
    final ConnWifiDetailHandler handler;
    
    ConnWifiDetailHandlerCallback(ConnWifiDetailHandler handler) {
        super();
        this.handler = handler;
    }

    @Override
    public final void onNetworkChecked(boolean isSuccess, String msg) {
        handler.debug(isSuccess ? "\u68c0\u6d4b\u7f51\u7edc\u6b63\u5e38" : "\u68c0\u6d4b\u7f51\u7edc\u5f02\u5e38");
        if (isSuccess) {
            handler.activity.updateStep(ConnWifiView.ConnStep.NETWORK, ConnWifiView.StepState.SUCCESS);
        } else {
            handler.activity.setFailMessage(msg);
            handler.activity.updateStep(ConnWifiView.ConnStep.NETWORK, ConnWifiView.StepState.FAIL);
        }
    }

    @Override
    public final void onCardFetched(boolean isSuccess, String msg) {
        handler.debug(isSuccess ? "\u53d6\u5361\u6210\u529f..." : "\u53d6\u5361\u5931\u8d25...");
        if (isSuccess) {
            handler.activity.updateStep(ConnWifiView.ConnStep.GETCARD, ConnWifiView.StepState.SUCCESS);
        } else {
            handler.activity.setFailMessage(msg);
            handler.activity.updateStep(ConnWifiView.ConnStep.GETCARD, ConnWifiView.StepState.FAIL);
        }
    }

    @Override
    public final void onWifiConnected(boolean success, String message) {
        handler.debug("\u8fde\u63a5\u7279\u6b8awifi\u5b8c\u6210\u65f6\u95f4:" + DateUtil.formatTimeOfDay());
        // Without a stored target state, the connected result is dropped.
        if (handler.wifiState != null) {
            WifiState currentWifi = WifiHelper
                    .getCurrentWifiState();
            // A success while the current WifiHelper state is not equal to the target counts as a
            // failure and cancels the connection. A failure from the connector passes through
            // unchanged.
            if (!handler.wifiState.equals(currentWifi) && success) {
                success = false;
                WifiHelper.cancelConnection();
            }
            // Success is not shown here. LOGIN success comes from onLoginFinished.
            if (!success) {
                handler.activity.setFailMessage(message);
                handler.activity.updateStep(ConnWifiView.ConnStep.LOGIN,
                        ConnWifiView.StepState.FAIL);
            }
        }
    }

    @Override
    public final void onLoginFinished(boolean isSuccess, String msg) {
        handler.debug(isSuccess ? "\u767b\u9646Wifi\u6210\u529f..." : "\u767b\u9646Wifi\u5931\u8d25...");
        if (isSuccess) {
            // The Wi-Fi type text is set before LOGIN is marked SUCCESS.
            handler.showResult();
            handler.activity.updateStep(ConnWifiView.ConnStep.LOGIN, ConnWifiView.StepState.SUCCESS);
        } else {
            handler.activity.setFailMessage(msg);
            handler.activity.updateStep(ConnWifiView.ConnStep.LOGIN, ConnWifiView.StepState.FAIL);
            // After a failed login, the connection is cancelled only when CardData holds a last
            // failed card for this Wi-Fi type. Otherwise it stays up.
            if (CardData
                    .getLastConnSpecialFailedCard(handler.wifiState
                            .getWifiType()) != null) {
                WifiHelper
                        .cancelConnection();
            }
        }
    }
}
