/*
 * On click, copies the app name string resource to the clipboard through the feedback screen, then
 * shows the txt_add_weixin toast.
 */
package com.zenririo.wifiplus.ui.setting;

import android.view.View;

import com.zenririo.wifiplus.R;

final class CopyWeixinListener implements View.OnClickListener {

	final FeedBackActivity activity;
	
	CopyWeixinListener(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.copyToClipboard(activity.getString(R.string.app_name));
		activity.showToastById(R.string.txt_add_weixin);
	}
	
}
