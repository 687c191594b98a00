package com.zenririo.wifiplus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

import android.net.wifi.WifiManager;

/**
 * The phone's WiFi radio for every run (robolectric.properties): a scan asks the radio for results and, as on a
 * device, they arrive later by broadcast. Robolectric's own startScan() broadcasts at once, and the app rescans on
 * every result, so it would never stop scanning.
 */
@Implements(WifiManager.class)
public class ScanningWifiManager extends ShadowWifiManager {
	@Implementation
	protected boolean startScan() {
		return true;
	}
}
