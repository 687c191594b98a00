/*
 * Handles clicks on the Wi-Fi page by view id. A click opens a feature screen through the
 * fragment's NavigationActivity, shows the current-network dialog or turns Wi-Fi on. It reads and
 * writes the fragment's package-private fields directly, so the fragment's activity must be set by
 * the time any click arrives.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.os.Bundle;
import android.view.View;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.ui.setting.NearbyWifiMapActivity;
import com.zenririo.wifiplus.wifi.module.WifiSafetyExamineActivity;
import com.zenririo.wifiplus.wifi.module.WifiSignalEnforceNewAcitivty;
import com.zenririo.wifiplus.wifi.module.WifiSpeedTestActivity;

final class WifiItemClickListener implements View.OnClickListener {
	final WifiFragment fragment;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvWifiShare:
			Bundle bundle = new Bundle();
			// currentWifi is null when no connected network has been resolved, and it is passed as
			// is under the key "current_wifi".
			bundle.putSerializable("current_wifi", fragment.currentWifi);
			fragment.activity.openActivityWithBundle(WifiShareActivity.class, bundle);
			break;
		case R.id.llyt_wifi_safety_test:
			// Each feature click is logged as a stat event before its screen opens.
			StatEvents.logWifiSafety();
			fragment.activity.openActivity(WifiSafetyExamineActivity.class);
			break;
		case R.id.llyt_wifi_signal_enforced:
			StatEvents.logWifiSignalEnforce();
			fragment.activity.openActivity(WifiSignalEnforceNewAcitivty.class);
			break;
		case R.id.llyt_wifi_speed_test:
			StatEvents.logWifiSpeedTest();
			fragment.activity.openActivity(WifiSpeedTestActivity.class);
			break;
		case R.id.mapLayout:
			fragment.activity.openActivity(NearbyWifiMapActivity.class);
			break;
		case R.id.rlyt_current_wifi:
			// Uses the freshly queried connection instead of the scan-list entry and stores it as
			// the fragment's currentWifi. The share button later sends that object.
			WifiState currentNetwork = WifiHelper.getCurrentWifiState();
			if (WifiHelper.isCurrentWifi(currentNetwork)) {
				fragment.currentWifi = currentNetwork;
				fragment.activity.showWifiDialog(fragment.currentWifi);
			}
			break;
		case R.id.ivSwitch:
			// Icon and text switch before Wi-Fi is actually enabled. WifiSwitchCallback puts them
			// back on its onScanResultsAvailable and onWifiDisabled events.
			fragment.switchIcon.setImageResource(R.drawable.ic_openwifi_down);
			fragment.openWifiText.setText(R.string.txt_has_open_wifi);
			WifiHelper.openWifi();
			break;
		default:
			break;
		}
	}
	WifiItemClickListener(WifiFragment fragment) {
		this.fragment = fragment;
	}
}
