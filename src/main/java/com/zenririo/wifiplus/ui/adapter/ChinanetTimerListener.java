/*
 * Receives the hour and minute strings from the China Net countdown, stores them on the adapter
 * and redraws the list. A "0"/"0" reading stops that countdown, and also logs out when the device
 * is on a special network.
 */
package com.zenririo.wifiplus.ui.adapter;

import com.zenririo.wifiplus.listener.StringPairCallback;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.service.CountdownTimer;

final class ChinanetTimerListener implements StringPairCallback{
	private final SpecialWifiAdapter adapter;
	
	ChinanetTimerListener(SpecialWifiAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onResult(String time, String time2) {
		adapter.chinanetHour = time;
		adapter.chinanetMinute = time2;
		// 倒计时结束
		if("0".equals(adapter.chinanetHour) && "0".equals(adapter.chinanetMinute)){
			if (WifiHelper.isSpecialWifi()){
				adapter.listenForRefresh();
			}
			CountdownTimer.stopChinaNetCountdown();
		}
		adapter.notifyDataSetChanged();
	}

}
