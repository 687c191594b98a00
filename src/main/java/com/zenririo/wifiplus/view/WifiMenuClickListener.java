/*
 * Routes clicks from WifiActionDialog's menu items to navigation, disconnect and password actions,
 * reading and changing the dialog's state and views directly. The password flow switches between
 * the tool layout and the password layout, and the connect button hands off to the dialog's
 * submitPassword.
 */
package com.zenririo.wifiplus.view;

import android.os.Bundle;
import android.view.View;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.ui.wifimanager.WifiShareActivity;
import com.zenririo.wifiplus.wifi.module.WifiToolsActivity;

final class WifiMenuClickListener implements View.OnClickListener {
    final WifiActionDialog dialog;

    WifiMenuClickListener(WifiActionDialog d) {
        this.dialog = d;
    }

    @Override
    public final void onClick(View view) {
        Bundle arg = null;
        switch (view.getId()) {
            case R.id.tvWifiShare:
                dialog.dismiss();
                arg = new Bundle();
                // WifiShareActivity gets the dialog's WifiState under the key current_wifi; the
                // dialog is dismissed before that screen opens, while the tool entry opens its
                // screen first.
                arg.putSerializable("current_wifi", dialog.wifiState);
                dialog.navActivity.openActivityWithBundle(WifiShareActivity.class, arg);
                break;
            case R.id.tvWifiTool:
                dialog.navActivity.openActivity(WifiToolsActivity.class);
                dialog.dismiss();
                break;
            case R.id.tvWifiDisconnect:
                // With no WifiState nothing is disconnected and the dialog stays open.
                boolean isConnected = dialog.wifiState != null ? true:false;
                if (isConnected) {
                    WifiState.WifiType type = dialog.wifiState.getWifiType();
                    // CMCC networks log out through WifiHelper first, and disconnecting and
                    // dismissing wait for WifiDisconnectCallback; other types do both at once.
                    if (WifiState.WifiType.CMCC_TYPE == type) {
                        WifiHelper.logout(new WifiDisconnectCallback(this));
                    } else {
                        WifiHelper.disconnectCurrent();
                        dialog.dismiss();
                    }
                }
                break;
            case R.id.tvKnowPwd:
                dialog.onPrimaryAction();
                break;
            case R.id.tvInputPwd:
                dialog.toolLayout.setVisibility(View.GONE);
                dialog.pwdLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tvCancelConn:
                // Clearing the box before hiding the password layout means a later tvInputPwd
                // shows it empty.
                dialog.pwdInput.setText("");
                dialog.toolLayout.setVisibility(View.VISIBLE);
                dialog.pwdLayout.setVisibility(View.GONE);
                break;
            case R.id.ivDeletePwd:
                dialog.pwdInput.setText("");
                break;
            case R.id.tvConnWifi:
                dialog.submitPassword();
                break;
        }
    }
}
