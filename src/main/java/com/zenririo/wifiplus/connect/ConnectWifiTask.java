/*
 * Runs the wifi-association stage. It presets a connect-failure message, then, by network type,
 * does one of three things: marks the wifi as already connected, ends the wait early with
 * notifyWifiConnected when that network is not in range, or asks WifiHelper to connect. It then
 * blocks on wifiLock until WifiEventCallback or stopConnect wakes it, or 30 seconds pass. Next it
 * reads the current wifi, logs an error code and the IP address, and posts
 * MSG_CONNECT_WIFI_COMPLETED. wifiErrorMsg is cleared here only when the expected SSID holds a
 * non-zero IP.
 */
package com.zenririo.wifiplus.connect;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.LinkageRecordData;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.domain.WifiState.WifiType;
import com.zenririo.wifiplus.manager.DebugLogger;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DateUtil;

final class ConnectWifiTask implements Runnable {
	@SuppressWarnings("javadoc")
	ConnectWifiTask(WifiConnectStrategy strategyContext) {
		strategy = strategyContext;
	}

	private final WifiConnectStrategy strategy;

	@Override
	public final void run() {
		// A null target returns before any message is posted, so the stage chain stops here.
		if (strategy.wifiState == null) {
			return;
		}
		String ssid = strategy.wifiState.getSsid();
		String message = String.format(AppUtils2.getString(R.string.txt_conn_fail), ssid);
		String netConnError = AppUtils2.getString(R.string.net_conn_error);
		StringBuilder messages = new StringBuilder();
		messages.append(message).append("\n").append(netConnError);
		strategy.setWifiErrorMsg(messages.toString());
		// Reset so that the wait below is not skipped by a flag from an earlier run.
		strategy.wifiConnected = false;
		DebugLogger.logConnectWifiStart();
		strategy.debug("开始连接WIFI..." + DateUtil.formatTimeOfDay());
		if (WifiType.CMCC_TYPE == strategy.wifiType) {
			StatEvents.logBeginConnCmcc();
			if (WifiHelper.isConnectedToCmcc()) {
				strategy.wifiConnected = true;
			} else if (!WifiHelper.hasCmccNearby()) {
				strategy.notifyWifiConnected();
			} else {
				strategy.connectToWifi();
			}
		} else if (WifiType.CHINANET_TYPE == strategy.wifiType) {
			if (WifiHelper.isConnectedToChinaNet()) {
				strategy.wifiConnected = true;
			} else {
				strategy.connectToWifi();
			}
		} else if (WifiType.CMCC_EDU_TYPE == strategy.wifiType) {
			if (WifiHelper.isConnectedToCmccEdu()) {
				strategy.wifiConnected = true;
			} else if (!WifiHelper.hasCmccEduNearby()) {
				strategy.notifyWifiConnected();
			} else {
				strategy.connectToWifi();
			}
		} else {
			strategy.connectToWifi();
		}

		if (!strategy.stopped) {
			synchronized (strategy.wifiLock) {
				// The flag is read inside the lock, and notifyWifiConnected sets it before taking
				// the lock, so a notify sent before this point is not lost.
				if (!strategy.wifiConnected) {
					try {
						strategy.wifiLock.wait(30 * 1000);
					} catch (InterruptedException e) {
					}
				}
			}
			WifiState connectingState = WifiHelper.getCurrentWifiState();
			int errorCode;
			if (WifiHelper.isCurrentWifi(connectingState)) {
				// On another SSID, disconnect and post the wifi-completed message with the
				// preset failure.
				if (!connectingState.getSsid().equals(ssid)) {
					WifiHelper.cancelConnection();
					if (!strategy.stopped) {
						strategy.handler.sendEmptyMessage(WifiConnectStrategy.MSG_CONNECT_WIFI_COMPLETED);
					}
					return;
				}
				int ipAddress = connectingState.getIpAddress();
				// A zero address on the right SSID counts as no IP: the connection is cancelled
				// and the preset error is kept.
				if (ipAddress == 0) {
					errorCode = LinkageRecordData.STATUS_CONN_WIFI_NO_IP;
					WifiHelper.cancelConnection();
				} else {
					strategy.wifiErrorMsg = "";
					strategy.wifiConnected = true;
					errorCode = LinkageRecordData.STATUS_CONN_WIFI_SUCCESS;
				}
				StringBuilder s = new StringBuilder();
				// The int holds the address low byte first: for example, 0x0101A8C0 gives C0=192,
				// A8=168, 01=1, 01=1, which prints as 192.168.1.1.
				long ip = ipAddress;
				s.append((ip & 0xff)).append(".");
				s.append((ip >> 8 & 0xff)).append(".");
				s.append((ip >> 16 & 0xff)).append(".");
				s.append((ip >> 24 & 0xff));
				DebugLogger.logIpAddress(s.toString());
				strategy.debug("连接WIFI成功后获取的IP地址是:" + s.toString());
			} else {
				// No current wifi after the wait counts as an exception status, and the preset
				// error is kept.
				if (WifiType.CMCC_TYPE == strategy.wifiType) {
					StatEvents.logConnCmccTimeOut();
				}
				WifiHelper.cancelConnection();
				errorCode = LinkageRecordData.STATUS_CONN_WIFI_EXCEPTION;
			}
			DebugLogger.logConnectWifiEnd();
			DebugLogger.logErrorCode(errorCode);
			// Any failed outcome that still holds the preset message, including no IP, goes
			// through logWifiPasswordError.
			if (AppUtils2.isNotEmpty(strategy.wifiErrorMsg)) {
				DebugLogger.logWifiPasswordError();
			}
			if (!strategy.stopped) {
				strategy.handler.sendEmptyMessage(WifiConnectStrategy.MSG_CONNECT_WIFI_COMPLETED);
			}
			strategy.debug("当前的连接状态errorCode=" + errorCode);
		}
	}

}
