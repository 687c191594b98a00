/*
 * Closes the nearby Wi-Fi map screen by finishing its activity when the attached view is clicked.
 */
package com.zenririo.wifiplus.ui.setting;

import android.view.View;

final class CloseMapListener implements View.OnClickListener {

	final NearbyWifiMapActivity activity;
	
	CloseMapListener(NearbyWifiMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
