package com.zenririo.wifiplus.listener;

/** Wifi events: onStart = wifi enabled, onStop = wifi disabled, onResume = network changed,
 * onPause = scan results available, onDestroy = wifi connecting. */
public interface LifecycleCallback {
	void onStart();

	void onStop();

	void onResume();

	void onPause();

	void onDestroy();
}
