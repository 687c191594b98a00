/*
 * Runs the login stage on an executor thread. It presets a login-failure message naming the SSID
 * and calls the subclass's executeConnectNet. Unless netExecuted is already true, it waits up to
 * 20 seconds on netLock, then posts MSG_CONNECT_NET_COMPLETED unless the strategy was stopped.
 */
package com.zenririo.wifiplus.connect;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.AppUtils2;

final class ConnectNetTask implements Runnable {
	@SuppressWarnings("javadoc")
	ConnectNetTask(WifiConnectStrategy strategyContext) {
		strategy = strategyContext;
	}

	private final WifiConnectStrategy strategy;

	@Override
	public final void run() {
		String message = String.format(AppUtils2.getString(R.string.txt_login_fail), strategy.wifiState.getSsid());
		String netConnError = AppUtils2.getString(R.string.net_conn_error);
		StringBuilder messages = new StringBuilder();
		messages.append(message).append("\n").append(netConnError);
		// handleMessage treats a non-empty netErrorMsg as failure, so the login fails unless
		// setNetErrorMsg is later called with an empty string.
		strategy.setNetErrorMsg(messages.toString());
		// Reset before executeConnectNet so that a flag left over from an earlier run cannot skip
		// the wait.
		strategy.netExecuted = false;
		strategy.executeConnectNet();
		if (!strategy.stopped) {
			strategy.debug("isExecuteConnectNetMsg = " + strategy.netExecuted);
			if (!strategy.netExecuted) {
				synchronized (strategy.netLock) {
					try {
						strategy.netLock.wait(20 * 1000);
					} catch (InterruptedException e) {
					}
				}
			}
			if (!strategy.stopped) {
				strategy.handler.sendEmptyMessage(WifiConnectStrategy.MSG_CONNECT_NET_COMPLETED);
			}
		}
	}
}
