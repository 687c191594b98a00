/*
 * Receives the hour and minute strings from the CMCC countdown and stores them on the adapter,
 * then redraws the list. On a "0"/"0" reading it stops that countdown, and logs out first when on
 * a special network.
 */
package com.zenririo.wifiplus.ui.adapter;

import com.zenririo.wifiplus.listener.StringPairCallback;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.service.CountdownTimer;

final class CmccTimerListener implements StringPairCallback {
	private final SpecialWifiAdapter adapter;
	
	CmccTimerListener(SpecialWifiAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onResult(String time, String time2) {
		adapter.cmccHour = time;
		adapter.cmccMinute = time2;
		// 倒计时结束
		if ("0".equals(time) && "0".equals(time2)) {
			if (WifiHelper.isSpecialWifi()){
				adapter.listenForRefresh();
			}
			CountdownTimer.stopCountdown();
		}
		adapter.notifyDataSetChanged();
	}
	
}
