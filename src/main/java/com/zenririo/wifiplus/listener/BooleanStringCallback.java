package com.zenririo.wifiplus.listener;

/** Steps of a wifi connection: network check, wifi connect, login, get card. */
public interface BooleanStringCallback {
	void onCancel(boolean isSuccess, String msg);

	void onSuccess(boolean isSuccess, String msg);

	void onFailure(boolean isSuccess, String msg);

	void onUpdate(boolean isSuccess, String msg);
}
