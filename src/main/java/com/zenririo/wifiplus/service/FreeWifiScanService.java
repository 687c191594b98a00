/*
 * Checks for CMCC, CMCC-EDU and ChinaNet hotspots while Wi-Fi is on but not connected. A ScanTask
 * run every 30 minutes and the screen-on broadcast both call isScanNeeded and then scanAndMatch.
 * scanAndMatch compares visible access points with the BSSIDs saved in "FreeWifiScanResult" and
 * sets foundNew. On a new match the timer shows a notification and the screen-on path opens
 * FreeWifiScanDialog. Scan state lives in package fields shared with ScanTask.
 */
package com.zenririo.wifiplus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.util.AppSetup;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DateUtil;
import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.view.FreeWifiScanDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FreeWifiScanService extends LogService {
	// 类相关变量的声明
	private ScanReceiver scanReceiver;
	Handler handler = new Handler();
	WifiManager wifiManager;
	ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	List<ScanResult> scanResults;
	List<ScanResult> matchedResults;
	/**
	 * Holds entries in the form "BSSID_SSID#"; scanAndMatch reloads it before every comparison.
	 */
	String savedBssids = PrefUtil.getString("FreeWifiScanResult");
	/**
	 * Written by scanAndMatch and read right after it by ScanTask and the screen-on handler.
	 */
	boolean foundNew = false;
	boolean noneMatched = true;
	private Runnable scanRunnable = new ScanTask(this);

	// 方法的实现
	@Override
	// 开始事件
	public int onStartCommand(final Intent intent, final int flags,
			final int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	// 执行第一步，创建事件
	public void onCreate() {
		super.onCreate();
		// 创建接收器
		scanReceiver = new ScanReceiver();
		// wifiManager has to be set before the runnable is posted, because isScanNeeded returns
		// false while it is null; the first timed check runs 30 minutes after creation.
		wifiManager = (WifiManager) BaseApp.appContext
				.getSystemService(Context.WIFI_SERVICE);
		// 定时执行任务
		handler.postDelayed(scanRunnable, 30 * 60 * 1000);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_free_wifi_scan_cancel");
		filter.addAction("action_free_wifi_scan_open_app");
		// SCREEN_ON reaches only receivers registered in code, so it has to be registered here.
		filter.addAction("android.intent.action.SCREEN_ON");
		registerReceiver(scanReceiver, filter);
	}

	@Override
	// 结束事件
	public void onDestroy() {
		// 删除接收器
		unregisterReceiver(scanReceiver);
		// 取消定时任务
		handler.removeCallbacks(scanRunnable);
		super.onDestroy();
	}

	// WIFI已开启但尚未连接时才需要扫描
	static boolean isScanNeeded(FreeWifiScanService parent) {
		// True only when a WifiManager exists, Wi-Fi is enabled, a ConnectivityManager exists, and
		// the Wi-Fi network info is missing or not connected; it also stores the manager and
		// network info on the service.
		boolean isScanNeeded = false;
		isScanNeeded = (parent.wifiManager == null);
		if (isScanNeeded) {
			return false;
		}
		isScanNeeded = (parent.wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED);
		if (isScanNeeded) {
			return false;
		}
		parent.connectivityManager = (ConnectivityManager) BaseApp.appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		isScanNeeded = (parent.connectivityManager == null);
		if (isScanNeeded) {
			return false;
		}
		parent.networkInfo = parent.connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		isScanNeeded = (parent.networkInfo == null || !parent.networkInfo
				.isConnected());
		return isScanNeeded;
	}

	public static void collapseStatusBar(Context context) { // 收缩通知面板函数
		try { // 这里是定义一个状态栏操作的方法
			Object statusBarManager = context.getSystemService("statusbar");
			Method collapse;
			// 根据不同SDK版本调用不同的方法来收起状态栏
			if (Build.VERSION.SDK_INT <= 16) {
				collapse = statusBarManager.getClass().getMethod("collapse");
			} else {
				collapse = statusBarManager.getClass().getMethod(
						"collapsePanels");
			}
			collapse.invoke(statusBarManager);
		} catch (Exception localException) {
			// 抛出异常信息
			localException.printStackTrace();
		}
	}

	// 自定义内部接收器对象
	private final class ScanReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_free_wifi_scan_cancel")) {
				// 取消免费WIFI扫描
				// 参数设置
				AppSetup.clearScanRemind();
				// Wi-Fi manager settings are restored only when the "isWifiManager" preference is
				// exactly "true".
				String isWifiManager = PrefUtil.getString("isWifiManager");
				if ("true".equals(isWifiManager)) {
					AppSetup.restoreWifiManager();
				}
			} else if (intent.getAction().equals(
					"action_free_wifi_scan_open_app")) {
				// 打开免费WIFI
				// 参数设置
				AppSetup.clearScanRemind();
				// 打开主界面
				startActivity(new Intent().setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK).setClass(context,
						NavigationActivity.class));
				// 收缩状态栏
				collapseStatusBar(context);
			} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				// 息屏后再次亮屏时触发
				String nowDate = DateUtil.formatDate();
				// Scans only when "RemindFreeWifiScan" does not hold today's date from
				// DateUtil.formatDate; any exception from the check is printed and ignored.
				if (!nowDate.equals(PrefUtil.getString("RemindFreeWifiScan"))) {
					try {
						if (isScanNeeded(FreeWifiScanService.this)) {
							// 扫描WIFI
							scanAndMatch(FreeWifiScanService.this);
							if (foundNew) {
								startActivity(new Intent().setFlags(
										Intent.FLAG_ACTIVITY_NEW_TASK).setClass(
										context, FreeWifiScanDialog.class));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	static void scanAndMatch(FreeWifiScanService service) {
		// Reads the results the system already holds; no new scan is requested here.
		service.scanResults = service.wifiManager.getScanResults();
		service.matchedResults = new ArrayList<ScanResult>();
		// With no results it returns before the flags are reset, so foundNew and noneMatched keep
		// their values from the previous call.
		if (AppUtils2.isListEmpty(service.scanResults)) {
			return;
		}

		service.savedBssids = PrefUtil.getString("FreeWifiScanResult");
		service.foundNew = false;
		service.noneMatched = true;
		for (ScanResult result : service.scanResults) {
			String SSID = result.SSID;
			if (!AppUtils2.isEmpty(SSID)) {
				String BSSID = result.BSSID;
				if (!AppUtils2.isEmpty(BSSID)) {
					boolean containsSSID = "CMCC".equals(SSID)
							|| "CMCC-EDU".equals(SSID) || "ChinaNet".equals(SSID);
					if (containsSSID) {
						service.matchedResults.add(result);
						// A substring search on the saved text, so a BSSID counts as known if it
						// appears anywhere in it.
						if (!service.savedBssids.contains(result.BSSID)) {
							service.foundNew = true;
						}
						service.noneMatched = false;
					}
				}
			}
		}

		// Saved entries are cleared when no matching hotspot is visible and replaced by the full
		// current match list when a new BSSID appears; if every match was already known they stay
		// as they were. Two matches are stored as, for example, "b1_CMCC#b2_ChinaNet#".
		if (service.noneMatched) {
			PrefUtil.putString("FreeWifiScanResult", "");
		}

		if (service.foundNew) {
			String matchStr = "";
			for (ScanResult result : service.matchedResults) {
				matchStr += result.BSSID + "_" + result.SSID + "#";
			}
			PrefUtil.putString("FreeWifiScanResult", matchStr);
		}
	}

}
