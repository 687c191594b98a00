package com.zenririo.wifiplus.listener;

/** Steps of a wifi connection: network check, wifi connect, login, get card. */
public interface BooleanStringCallback {
	void onNetworkChecked(boolean isSuccess, String msg);

	void onCardFetched(boolean isSuccess, String msg);

	void onWifiConnected(boolean isSuccess, String msg);

	void onLoginFinished(boolean isSuccess, String msg);
}
