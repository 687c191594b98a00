/*
 * Pairs a WifiState with the Context it was created under; searchKey starts empty and orderDomain
 * starts null, and the constructor sets neither.
 */
package com.zenririo.wifiplus.ui.wifimanager.info;

import android.content.Context;

import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.WifiState;

public final class WifiStateInfo {
	
	private Context context;
	public WifiState state;
	private String searchKey = "";
	private OrderDomain orderDomain = null;

	public WifiStateInfo(WifiState state, Context context) {
		this.state = state;
		this.context = context;
	}
}
