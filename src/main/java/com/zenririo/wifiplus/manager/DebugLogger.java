package com.zenririo.wifiplus.manager;

import com.zenririo.wifiplus.log.LogUtil;

/**
 * 连接诊断日志：收集连接步骤、错误码、卡号和门户页面。save结束一条记录，flush把收集的内容写到日志并清空。
 */
public final class DebugLogger {
	private static final String TAG = "DebugLogger";
	private static final StringBuilder buffer = new StringBuilder();

	private static synchronized void add(String key, Object value) {
		buffer.append(key).append('=').append(value).append('\n');
	}

	public static synchronized void begin() {
		buffer.setLength(0);
	}

	public static synchronized void save() {
		buffer.append("----\n");
	}

	public static synchronized void flush() {
		if (buffer.length() > 0) {
			LogUtil.debug(TAG, buffer.toString());
		}
		buffer.setLength(0);
	}

	public static void log(String msg) { add("log", msg); }
	public static void logContent(String content) { add("content", content); }
	public static void record(int code) { add("record", code); }
	public static void logErrorCode(int code) { add("errorCode", code); }
	public static void logEventCode(int code) { add("eventCode", code); }
	public static void logExceptionName(String name) { add("exception", name); }
	public static void logCmccStart() { add("cmccStart", System.currentTimeMillis()); }
	public static void logCmccConnect(String ssid, String bssid) { add("cmccConnect", ssid + "/" + bssid); }
	public static void logCheckNetworkEnd() { add("checkNetworkEnd", System.currentTimeMillis()); }
	public static void logConnectWifiStart() { add("connectWifiStart", System.currentTimeMillis()); }
	public static void logIpAddress(String ip) { add("ip", ip); }
	public static void logConnectWifiEnd() { add("connectWifiEnd", System.currentTimeMillis()); }
	public static void logWifiPasswordError() { add("wifiPasswordError", true); }
	public static void logConnectStart() { add("connectStart", System.currentTimeMillis()); }
	public static void logLinkageCode(int code) { add("linkageCode", code); }
	public static void logConnectError(String msg) { add("connectError", msg); }
	public static void logConnectEnd() { add("connectEnd", System.currentTimeMillis()); }
	public static void logConnectReset() { add("connectReset", System.currentTimeMillis()); }
	public static void logOrderStatus(String status) { add("orderStatus", status); }
	public static void logLoginResult(String page) { add("loginResult", page); }
	public static void logCardNumber(String cardNo) { add("cardNo", cardNo); }
	public static void logLoginResponse(String page) { add("loginResponse", page); }
	public static void logProbeResponse(String page) { add("probeResponse", page); }
	public static void logLoginErrorCode(String code) { add("loginErrorCode", code); }
	public static void logProbePage(String page) { add("probePage", page); }
}
