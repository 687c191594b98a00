package com.zenririo.wifiplus.listener;

public interface VarargsCallback {
	void onValues(Object... values);
}
