/*
 * A dialog click handler for the special-network adapter. Regardless of the button index, it opens
 * the detail screen for the selected network as offline.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.content.DialogInterface;

final class RetryConnectListener implements DialogInterface.OnClickListener {
	private final SpecialWifiAdapter adapter;
	
	RetryConnectListener(SpecialWifiAdapter adapter){
		this.adapter = adapter;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		adapter.openWifiDetail(false);
	}
}
