package com.zenririo.wifiplus.listener;

/** Wifi events, as WifiHelper's notify methods report them. */
public interface LifecycleCallback {
	void onWifiEnabled();

	void onWifiDisabled();

	void onNetworkChanged();

	void onScanResultsAvailable();

	void onWifiConnecting();
}
