package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.listener.LifecycleCallback;

/**
 * Wi-Fi switch events arrive as LifecycleCallback calls. onPause resets the switch, updates the
 * views and rescans. onStop clears the list, resets the switch and updates the views.
 */
final class WifiSwitchCallback implements LifecycleCallback {
	final WifiFragment fragment;
	@Override
	public void onDestroy() {
	}
	@Override
	public void onPause() {
		fragment.switchIcon.setImageResource(R.drawable.ic_openwifi_bg);
		fragment.openWifiText.setText(R.string.txt_click_open_wifi);
		fragment.updateWifiViews();
		fragment.scanWifi();
	}
	@Override
	public void onResume() {
	}
	@Override
	public void onStart() {
	}
	@Override
	public void onStop() {
		// After clearing, the list stays empty until a later scan returns results.
		fragment.wifiStates.clear();
		fragment.switchIcon.setImageResource(R.drawable.ic_openwifi_bg);
		fragment.openWifiText.setText(R.string.txt_click_open_wifi);
		fragment.updateWifiViews();
	}
	WifiSwitchCallback(WifiFragment fragment) {
		this.fragment = fragment;
	}
}
