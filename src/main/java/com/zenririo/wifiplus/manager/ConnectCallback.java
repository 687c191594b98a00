package com.zenririo.wifiplus.manager;

/**
 * 后台登出门户，结果（Boolean）经WifiHelper.connector交给logout的回调。
 */
final class ConnectCallback implements Runnable {
	@Override
	public final void run() {
		boolean ok = WifiHelper.doLogout();
		WifiHelper.connector.onValues(ok);
	}
}
