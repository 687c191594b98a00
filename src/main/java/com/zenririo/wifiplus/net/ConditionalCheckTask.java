/*
 * Probes connectivity only when WifiHelper reports a special network; otherwise it records false
 * without sending any request. The result goes to NetworkChecker.conditionalResult and, when
 * present, to the shared callback.
 */
package com.zenririo.wifiplus.net;

import com.zenririo.wifiplus.manager.WifiHelper;

/**
 * 特殊wifi连接检测任务
 */
final class ConditionalCheckTask implements Runnable  {
	@Override
	public final void run() {
		boolean specialLink = WifiHelper.isSpecialWifi();
		if (specialLink) {
			specialLink= NetworkChecker.testConnection();
		} else {
			specialLink = false;
		}
		
		NetworkChecker.conditionalResult = specialLink;

		if (NetworkChecker.callback != null) {
			NetworkChecker.callback.onValues(NetworkChecker.conditionalResult);
		}
	}
}
