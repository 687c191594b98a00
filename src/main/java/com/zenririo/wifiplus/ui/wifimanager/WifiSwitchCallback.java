package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.listener.LifecycleCallback;

/**
 * Wi-Fi switch events arrive as LifecycleCallback calls. onScanResultsAvailable resets the switch,
 * updates the views and rescans. onWifiDisabled clears the list, resets the switch and updates the
 * views.
 */
final class WifiSwitchCallback implements LifecycleCallback {
	final WifiFragment fragment;
	@Override
	public void onWifiConnecting() {
	}
	@Override
	public void onScanResultsAvailable() {
		fragment.switchIcon.setImageResource(R.drawable.ic_openwifi_bg);
		fragment.openWifiText.setText(R.string.txt_click_open_wifi);
		fragment.updateWifiViews();
		fragment.scanWifi();
	}
	@Override
	public void onNetworkChanged() {
	}
	@Override
	public void onWifiEnabled() {
	}
	@Override
	public void onWifiDisabled() {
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
