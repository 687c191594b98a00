package com.zenririo.wifiplus.util;

import android.app.Dialog;
import android.view.Window;
import android.widget.EditText;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.ui.main.NavigationActivity;

/**
 * 为当前连接的WiFi输入密码，用输入的密码重新连接（成功后分享）
 */
public final class WifiPasswordDialog {

	public void show(final NavigationActivity activity) {
		final WifiState wifiState = findCurrentWifi();
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.input_password_dialog);
		final EditText pwdInput = (EditText) dialog.findViewById(R.id.etPwd);
		dialog.findViewById(R.id.btnConfirmConn).setOnClickListener(v -> {
			String pwd = pwdInput.getText().toString();
			if (AppUtils2.isEmpty(pwd)) {
				activity.showToastById(R.string.txt_pwd_is_null);
				return;
			}
			wifiState.setPassword(pwd);
			activity.setPwdState(AppUtils2.PwdState.INPUT_PWD);
			activity.handleWifiState(wifiState);
			dialog.dismiss();
		});
		dialog.findViewById(R.id.btnCancelConn).setOnClickListener(v -> dialog.dismiss());
		dialog.show();
	}

	/** 扫描结果中与当前连接BSSID相同的WiFi（带类型和加密方式），没有则用连接信息 */
	private static WifiState findCurrentWifi() {
		WifiState current = WifiHelper.getCurrentWifiState();
		for (WifiState state : WifiHelper.scanWifiStates()) {
			if (state.getBssid() != null && state.getBssid().equals(current.getBssid())) {
				return state;
			}
		}
		return current;
	}
}
