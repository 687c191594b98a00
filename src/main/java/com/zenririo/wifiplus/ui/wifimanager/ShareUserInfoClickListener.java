/*
 * Click handler held by the share screen that opens UserInfoActivity through that screen's
 * openActivity whenever its view is tapped.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.view.View;

import com.zenririo.wifiplus.ui.user.UserInfoActivity;

final class ShareUserInfoClickListener implements View.OnClickListener {
	final WifiShareActivity activity;
	@Override
	public void onClick(View v) {
		activity.openActivity(UserInfoActivity.class);
	}
	ShareUserInfoClickListener(WifiShareActivity activity) {
		this.activity = activity;
	}
}
