/*
 * Opens the Wi-Fi dialog for the clicked row's WifiState; the current activity must be a
 * NavigationActivity, or the cast throws ClassCastException.
 */
package com.zenririo.wifiplus.ui.wifimanager.item;

import android.view.View;

import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.main.NavigationActivity;

final class WifiRowClickListener implements View.OnClickListener {

	final WifiRowItem rowItem;

	WifiRowClickListener(WifiRowItem wifiRowItem) {
		rowItem = wifiRowItem;
	}

	@Override
	public final void onClick(View v) {
		((NavigationActivity) BaseActivity.currentActivity).showWifiDialog(rowItem.state);
	}

}
