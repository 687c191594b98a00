/*
 * Runs the network-check stage on an executor thread. It presets a failure message, lets
 * checkNetwork clear it on success, waits on checkLock until that method or stopConnect wakes it,
 * and posts MSG_CHECK_NETWORK_COMPLETED unless the strategy was stopped.
 */
package com.zenririo.wifiplus.connect;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.AppUtils2;

final class CheckNetworkTask implements Runnable {
	@SuppressWarnings("javadoc")
	CheckNetworkTask(WifiConnectStrategy strategyContext) {
		strategy = strategyContext;
	}

	private final WifiConnectStrategy strategy;

	@Override
	public final void run() {
		// The message is preset so that an exception thrown by checkNetwork leaves the stage
		// reported as failed.
		strategy.netCheckMsg = new StringBuilder().append(AppUtils2.getString(R.string.txt_check_network1)).append("\n")
				.append(AppUtils2.getString(R.string.txt_check_network2)).toString();
		strategy.checkDone = false;
		if (!strategy.stopped) {
			try {
				strategy.checkNetwork();
			} catch (Exception e) {
			}
			if (!strategy.checkDone) {
				synchronized (strategy.checkLock) {
					try {
						// Gives up after 20 seconds if nothing calls notify.
						strategy.checkLock.wait(20 * 1000);
					} catch (InterruptedException e) {
					}
				}
			}
			if (!strategy.stopped) {
				strategy.handler.sendEmptyMessage(WifiConnectStrategy.MSG_CHECK_NETWORK_COMPLETED);
			}
		}
	}
}
