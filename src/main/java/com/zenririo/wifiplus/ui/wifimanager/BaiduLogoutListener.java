/*
 * Click listener that forwards each click to its activity's confirmDisconnect, which shows the
 * confirmation dialog.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.view.View;

final class BaiduLogoutListener implements View.OnClickListener {
	
	final BaiduActivity activity;
	
	BaiduLogoutListener(BaiduActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.confirmDisconnect();
	}

}
