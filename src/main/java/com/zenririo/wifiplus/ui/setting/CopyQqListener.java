/*
 * On click, copies a fixed number string to the clipboard through the feedback screen, then shows
 * a toast confirming the copy.
 */
package com.zenririo.wifiplus.ui.setting;

import android.view.View;

import com.zenririo.wifiplus.R;

final class CopyQqListener implements View.OnClickListener {

	final FeedBackActivity activity;
	
	CopyQqListener(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.copyToClipboard("100000001");
		activity.showToastById(R.string.txt_copy_qq);
	}
	
}
