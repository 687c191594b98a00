/*
 * Runs the connectivity probe, stores the result in NetworkChecker.baiduResult, and reports it
 * through the shared callback if one exists.
 */
package com.zenririo.wifiplus.net;

/**
 * 百度连接检测任务
 */
final class BaiduCheckTask implements Runnable  {
	@Override
	public final void run() {

		boolean baiduLink= NetworkChecker.testConnection();

		NetworkChecker.baiduResult = baiduLink;

		if (NetworkChecker.callback != null) {
			NetworkChecker.callback.onValues(NetworkChecker.baiduResult);
		}
	}
}
