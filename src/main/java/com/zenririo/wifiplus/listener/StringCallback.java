package com.zenririo.wifiplus.listener;

public interface StringCallback {
	void onValue(String value);
}
