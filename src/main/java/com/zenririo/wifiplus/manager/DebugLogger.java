package com.zenririo.wifiplus.manager;

import com.zenririo.wifiplus.data.LinkageRecordData;
import com.zenririo.wifiplus.domain.LinkageRecord;
import com.zenririo.wifiplus.log.LogUtil;
import com.zenririo.wifiplus.util.DateUtil;

/**
 * 连接诊断日志：收集连接步骤、错误码、卡号和门户页面，填入本次连接的联动记录（LinkageRecord）。
 * save结束一条记录并存到本地（由LinkageRecordService上传），flush把收集的内容写到日志并清空。
 */
public final class DebugLogger {
	private static final String TAG = "DebugLogger";
	private static final StringBuilder buffer = new StringBuilder();
	private static LinkageRecord record;

	private static void add(String key, Object value) {
		buffer.append(key).append('=').append(value).append('\n');
	}

	/** 本次连接的联动记录，没有时新建 */
	private static LinkageRecord record() {
		if (record == null) {
			record = new LinkageRecord();
		}
		return record;
	}

	private static String now() {
		return DateUtil.formatDateTime();
	}

	public static synchronized void begin() {
		buffer.setLength(0);
		record().setChangeCardBeggin(now());
	}

	public static synchronized void save() {
		buffer.append("----\n");
		if (record != null) {
			LinkageRecordData.add(record);
			record = null;
		}
	}

	public static synchronized void flush() {
		if (buffer.length() > 0) {
			LogUtil.debug(TAG, buffer.toString());
		}
		buffer.setLength(0);
	}

	public static synchronized void log(String msg) { add("log", msg); record().setChangeCardParam(msg); }
	public static synchronized void logContent(String content) { add("content", content); record().setChangeCardResult(content); }
	public static synchronized void record(int code) { add("record", code); record().setFailReason(String.valueOf(code)); }
	public static synchronized void logErrorCode(int code) { add("errorCode", code); record().setConnTestWifiCode(String.valueOf(code)); }
	public static synchronized void logEventCode(int code) { add("eventCode", code); record().setChangeCardSuccess(String.valueOf(code)); record().setChangeCardEnd(now()); }
	public static synchronized void logExceptionName(String name) { add("exception", name); record().setFailReason(name); }
	public static synchronized void logCmccStart() { add("cmccStart", now()); }
	public static synchronized void logCmccConnect(String ssid, String bssid) { add("cmccConnect", ssid + "/" + bssid); record().setWifiName(ssid); record().setBssid(bssid); }
	public static synchronized void logCheckNetworkEnd() { add("checkNetworkEnd", now()); }
	public static synchronized void logConnectWifiStart() { add("connectWifiStart", now()); record().setConnWifiBeggin(now()); }
	public static synchronized void logIpAddress(String ip) { add("ip", ip); record().setIpAddress(ip); }
	public static synchronized void logConnectWifiEnd() { add("connectWifiEnd", now()); record().setConnWifiEnd(now()); }
	public static synchronized void logWifiPasswordError() { add("wifiPasswordError", true); }
	public static synchronized void logConnectStart() { add("connectStart", now()); record().setPostCardBeggin(now()); }
	/** 登录结果码：1（登录成功）和3001（已能上网）记为成功 */
	public static synchronized void logLinkageCode(int code) { add("linkageCode", code); record().setIsSuccess(code == LinkageRecordData.STATUS_SUCCESS || code == LinkageRecordData.STATUS_TEST_WIFI_SUCCESS ? 1 : 0); }
	public static synchronized void logConnectError(String msg) { add("connectError", msg); record().setFailReason(msg); }
	public static synchronized void logConnectEnd() { add("connectEnd", now()); if (record != null) record.setPostCardEnd(now()); }
	/** 一次登录结束：保存本次的联动记录 */
	public static synchronized void logConnectReset() { add("connectReset", now()); save(); }
	public static synchronized void logOrderStatus(String status) { add("orderStatus", status); record().setSendGetCardRequest(status); }
	public static synchronized void logLoginResult(String page) { add("loginResult", page); record().setLoginCMCCHtml(page); }
	public static synchronized void logCardNumber(String cardNo) { add("cardNo", cardNo); record().setCardName(cardNo); }
	public static synchronized void logLoginResponse(String page) { add("loginResponse", page); record().setLoginCMCCHtml(page); }
	public static synchronized void logProbeResponse(String page) { add("probeResponse", page); record().setGetLoginParamDomain(page); }
	public static synchronized void logLoginErrorCode(String code) { add("loginErrorCode", code); }
	public static synchronized void logProbePage(String page) { add("probePage", page); record().setGetLoginParamDomain(page); }
}
