/*
 * Handles a tap on a special-network row by first recording the tapped row's state as the
 * adapter's selectedWifi. If Wi-Fi is off, it turns it on, shows a toast and stops there.
 * Otherwise it passes the row's type code to connectByType.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.view.View;

import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.ui.main.NavigationActivity;

final class SpecialWifiItemClickListener implements View.OnClickListener {

	private final SpecialWifiAdapter adapter;
	private final int position;
	
	SpecialWifiItemClickListener(SpecialWifiAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	public void onClick(View v) {
		adapter.selectedWifi = adapter.getItemAt(position).state;
		String type = adapter.selectedWifi.getWifiType().getType()+ "";
		
		if (!WifiHelper.isWifiEnabled()) {
			// 启动wifi
			WifiHelper.openWifi();
			NavigationActivity.showToast("WiFi尚未打开，正在开启WiFi开关");
		} else {
			adapter.connectByType(type);
		}
	}

}
