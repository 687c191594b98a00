/*
 * This callback is passed to the logout request by the special-network adapter. Whatever values
 * arrive, it responds by calling WifiHelper.cancelConnection.
 */
package com.zenririo.wifiplus.ui.adapter;

import com.zenririo.wifiplus.listener.VarargsCallback;
import com.zenririo.wifiplus.manager.WifiHelper;

final class RefreshListener implements VarargsCallback {
	private final SpecialWifiAdapter adapter;
	
	RefreshListener(SpecialWifiAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onValues(Object... values){
		WifiHelper.cancelConnection();
	}
}
