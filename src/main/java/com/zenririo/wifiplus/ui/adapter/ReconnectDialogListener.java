/*
 * A dialog click handler for the general Wi-Fi list. It ignores which button fired and opens the
 * detail screen for the adapter's selected network as offline.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.content.DialogInterface;

final class ReconnectDialogListener implements DialogInterface.OnClickListener {
	private final WifiListAdapter adapter;
	
	ReconnectDialogListener(WifiListAdapter adapter){
		this.adapter = adapter;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		adapter.openWifiDetail(false);
	}
}
