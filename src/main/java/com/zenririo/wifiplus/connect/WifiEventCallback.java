/*
 * Turns WifiHelper events into wake-ups for the wifi stage. While a connect attempt runs and the
 * wifi is not yet marked connected, network changes and connecting events call
 * notifyWifiConnected. A change onto the target SSID also clears the wifi error message. Scan,
 * enable and disable events do nothing.
 */
package com.zenririo.wifiplus.connect;

import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.util.AppUtils2;

final class WifiEventCallback implements LifecycleCallback {
	@SuppressWarnings("javadoc")
	WifiEventCallback(WifiConnectStrategy strategyContext) {
		strategy = strategyContext;
	}

	private final WifiConnectStrategy strategy;

	@Override
	public final void onScanResultsAvailable() {

	}

	@Override
	public final void onWifiDisabled() {

	}

	@Override
	public final void onNetworkChanged() {
		// Skips events with no target, once the wifi is marked connected, or when no attempt is
		// running.
		if (strategy.wifiState == null || strategy.wifiConnected || !WifiConnectStrategy.connecting) {
			return;
		}
		String ssidWifi = strategy.wifiState.getSsid();
		WifiState currentWifiState = WifiHelper.getCurrentWifiState();
		if (WifiHelper.isCurrentWifi(currentWifiState)) {
			// Only the target SSID clears the error; any other network still ends the wait, and
			// ConnectWifiTask then cancels it.
			if (currentWifiState.getSsid().equals(ssidWifi)) {
				strategy.setWifiErrorMsg("");
			}
			boolean noCMCC = !WifiHelper.isSpecialWifi();
			if (noCMCC) {
				StatEvents.logCommonWifiConnected();
			}
		}
		strategy.notifyWifiConnected();
	}

	@Override
	public final void onWifiConnecting() {
		if (WifiConnectStrategy.connecting) {
			// Ends the wait as soon as association starts, and ConnectWifiTask reads the wifi
			// state at that moment. pwdType is read without a null check on wifiState.
			strategy.notifyWifiConnected();
			AppUtils2.PwdState pwdType = strategy.wifiState.getPwdType();
			boolean error = pwdType != null;
			if (error && AppUtils2.PwdState.BUY_PWD == pwdType) {
				StatEvents.logCommonWifiPwdError();
			}
		}

	}

	@Override
	public final void onWifiEnabled() {
	}
}
