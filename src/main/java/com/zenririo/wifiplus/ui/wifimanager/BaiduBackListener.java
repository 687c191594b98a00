/*
 * Click listener that closes its owning activity by calling finish.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.view.View;

final class BaiduBackListener implements View.OnClickListener {

	final BaiduActivity activity;
	
	BaiduBackListener(BaiduActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
