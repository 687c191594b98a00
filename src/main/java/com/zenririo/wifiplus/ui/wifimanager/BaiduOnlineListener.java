/*
 * Timer callback that prefixes each received value with the online label string and writes the
 * result into the activity's timeText view.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.listener.StringCallback;

final class BaiduOnlineListener implements StringCallback {
	
	final BaiduActivity activity;
	
	BaiduOnlineListener(BaiduActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValue(String value) {
		value = new StringBuilder( activity.getString(R.string.wifi_detail_online) )
				.append( value ).toString();
		activity.timeText.setText( value );
	}

}
