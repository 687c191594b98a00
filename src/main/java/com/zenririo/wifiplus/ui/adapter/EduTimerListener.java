/*
 * Receives the hour and minute strings from the CMCC education countdown and stores them on the
 * adapter, then redraws the list. On "0"/"0" it stops that countdown, logging out first when on a
 * special network.
 */
package com.zenririo.wifiplus.ui.adapter;

import com.zenririo.wifiplus.listener.StringPairCallback;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.service.CountdownTimer;

final class EduTimerListener implements StringPairCallback{
	private final SpecialWifiAdapter adapter;

	EduTimerListener(SpecialWifiAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onResult(String time, String time2) {
		adapter.eduHour = time;
		adapter.eduMinute = time2;
		// 倒计时结束
		if("0".equals(adapter.eduHour) && "0".equals(adapter.eduMinute)){
			if (WifiHelper.isSpecialWifi()){
				adapter.listenForRefresh();
			}
			CountdownTimer.stopCmccEduCountdown();
		}
		adapter.notifyDataSetChanged();
	}

}
