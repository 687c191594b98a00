package com.zenririo.wifiplus.listener;

public interface StringPairCallback {
	void onResult(String hour, String minute);
}
