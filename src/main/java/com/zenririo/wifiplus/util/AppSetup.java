package com.zenririo.wifiplus.util;

import android.app.NotificationManager;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.zenririo.wifiplus.ui.base.BaseApp;

/**
 * WiFi管理工具：登录后持有WifiLock，保持WiFi连接不休眠；关闭时释放
 */
public final class AppSetup {
	private static WifiManager.WifiLock wifiLock;

	/** 登录成功后开启管理 */
	public static synchronized void apply() {
		if (wifiLock == null) {
			WifiManager manager = (WifiManager) BaseApp.appContext.getSystemService(Context.WIFI_SERVICE);
			wifiLock = manager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "wifiplus");
		}
		if (!wifiLock.isHeld()) {
			wifiLock.acquire();
		}
	}

	/** 关闭管理 */
	public static synchronized void stopWifiManager() {
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
	}

	/** 恢复管理 */
	public static void restoreWifiManager() {
		apply();
	}

	/** 取消免费WiFi扫描的通知 */
	public static void clearScanRemind() {
		((NotificationManager) BaseApp.appContext.getSystemService(Context.NOTIFICATION_SERVICE))
				.cancel(NotificationHelper.SCAN_NOTIFY_ID);
	}
}
