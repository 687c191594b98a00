/*
 * Drives a wifi connection as a chain of stages run on a shared thread pool: network check, card
 * fetch, wifi association, then login. Each stage task presets an error message, does its work,
 * and blocks on its own lock until notified, stopped or timed out. It then posts a completion
 * message to this Handler. handleMessage reports the result to the BooleanStringCallback and may
 * start the next stage. An empty error message means success at every stage. Subclasses returned
 * by create supply executeGetCard, executeConnectNet and handleResponse. stopConnect sets stopped,
 * drops pending messages and wakes waiting tasks.
 */
package com.zenririo.wifiplus.connect;

import android.os.Handler;
import android.os.Message;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.LinkageRecordData;
import com.zenririo.wifiplus.domain.BaseObject;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.domain.WifiState.WifiType;
import com.zenririo.wifiplus.listener.BooleanStringCallback;
import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.manager.DebugLogger;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.net.NetworkChecker;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DateUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class WifiConnectStrategy extends BaseObject implements Handler.Callback {
	/**
	 * Copied from the target state in startConnect; it picks the per-type branches in the tasks
	 * and in handleMessage.
	 */
	WifiType wifiType;
	protected WifiState wifiState;
	private BooleanStringCallback listener;
	private LifecycleCallback wifiListener;

	/**
	 * Each stage's result text: the task presets a failure message, and an empty string means that
	 * stage succeeded.
	 */
	String wifiErrorMsg;
	String cardErrorMsg;
	String netErrorMsg;
	String netCheckMsg = "";
	protected String wifiPassword;
	/**
	 * Each flag is set to true before its lock is notified, so a task that sees it true does not
	 * start waiting.
	 */
	boolean wifiConnected;
	boolean cardDone;
	// 网络检测是否完成
	boolean checkDone;
	boolean netExecuted;

	/**
	 * Volatile so that worker threads see stopConnect's write; tasks check it before waiting and
	 * before posting.
	 */
	volatile boolean stopped;

	/**
	 * Static and shared by all strategies. It is set in startConnect and cleared when a stage
	 * fails or login finishes. WifiEventCallback ignores events while it is false.
	 */
	static boolean connecting;

	/**
	 * A static pool shared by all strategies, so at most five stage tasks run at once.
	 */
	protected static final ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * Handler(Callback) binds to the Looper of the constructing thread, so handleMessage runs
	 * there and the strategy must be built on a thread that has a Looper.
	 */
	Handler handler = new Handler(this);
	private Runnable checkNetworkTask = new CheckNetworkTask(this);
	private Runnable getCardTask = new GetCardTask(this);
	private Runnable connectWifiTask = new ConnectWifiTask(this);
	private Runnable connectNetTask = new ConnectNetTask(this);
	final static int MSG_CONNECT_WIFI_COMPLETED = 0x2;
	final static int MSG_CONNECT_NET_COMPLETED = 0x3;
	final static int MSG_GET_CARD_COMPLETED = 0x01;
	final static int MSG_CHECK_NETWORK_COMPLETED = 0x05;
	private static final int MSG_UPDATE_PROGRESS_DELAY = 99;
	/**
	 * Added by registerListeners and removed by stopConnect; without it the wifi stage is released
	 * only by timeout or stop.
	 */
	private LifecycleCallback eventListener = new WifiEventCallback(this);

	public final void setListener(BooleanStringCallback listener) {
		this.listener = listener;
	}

	/**
	 * Returns as soon as the request is issued; completion arrives through WifiEventCallback and
	 * wifiLock.
	 */
	protected final void connectToWifi() {
		String password = wifiPassword;
		WifiHelper.connect(WifiHelper.createWifiConfig(wifiState, password));
		debug("正在连接wifi时间:" + DateUtil.formatTimeOfDay());
	}

	public final void registerListeners() {
		WifiHelper.addListener(eventListener);
		if (wifiListener != null) {
			WifiHelper.addListener(wifiListener);
		}
	}

	/**
	 * The state and password are stored even when null. A null state returns before connecting is
	 * set or any task runs. Only the check stage starts here; later stages follow from
	 * handleMessage or the public start methods.
	 */
	public final void startConnect(WifiState wifiState, String wifiPassword) {
		this.wifiState = wifiState;
		this.wifiPassword = wifiPassword;
		debug("正在连接" + "wifistate=" + wifiState);
		if (wifiState == null) {
			return;
		}
		if (WifiState.WifiType.CMCC_TYPE == wifiState.getWifiType()) {
			DebugLogger.logCmccStart();
			String wifiName = wifiState.getSsid();
			String macAddress = wifiState.getBssid();
			wifiState.getSignLevelValue();
			wifiState.getWifiType().getType();
			DebugLogger.logCmccConnect(wifiName, macAddress);

			StatEvents.logBeginConnectCmcc();
		} else if (WifiState.WifiType.CMCC_EDU_TYPE == wifiState.getWifiType()) {
			StatEvents.logBeginConnectCmccEdu();
		} else if (WifiState.WifiType.CHINANET_TYPE == wifiState.getWifiType()) {
			StatEvents.logBeginConnectChinaNet();
		}
		// Set before the first task runs so that WifiEventCallback acts on events from this
		// attempt.
		connecting = true;
		wifiType = wifiState.getWifiType();
		executor.execute(checkNetworkTask);
		StatEvents.logBeginConnectWifi();
	}

	/**
	 * Pending messages are removed and stopped is set before the locks are notified, so a woken
	 * task sees stopped and posts nothing. Each notify wakes at most one waiter on that lock.
	 */
	public final void stopConnect() {
		WifiHelper.removeListener(eventListener);
		if (wifiListener != null) {
			WifiHelper.removeListener(wifiListener);
		}

		handler.removeMessages(4);
		handler.removeMessages(MSG_CONNECT_NET_COMPLETED);
		handler.removeMessages(MSG_CHECK_NETWORK_COMPLETED);
		handler.removeMessages(MSG_CONNECT_WIFI_COMPLETED);
		handler.removeMessages(MSG_GET_CARD_COMPLETED);
		handler.removeMessages(MSG_UPDATE_PROGRESS_DELAY);
		wifiErrorMsg = "";
		cardErrorMsg = "";
		netErrorMsg = "";
		netExecuted = false;
		wifiConnected = false;
		cardDone = false;
		stopped = true;
		if (cardLock != null) {
			synchronized (cardLock) {
				cardLock.notify();
			}
		}
		if (wifiLock != null) {
			synchronized (wifiLock) {
				wifiLock.notify();
			}
		}
		if (netLock != null) {
			synchronized (netLock) {
				netLock.notify();
			}
		}
		if (checkLock != null) {
			synchronized (checkLock) {
				checkLock.notify();
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Once stopped, or with no listener, every message is dropped without a callback.
		if (stopped || listener == null) {
			return false;
		}
		switch (msg.what) {
		case MSG_CHECK_NETWORK_COMPLETED:
			// Only COMMON_TYPE moves on to the card stage automatically; for other types,
			// startGetCard starts it.
			if (AppUtils2.isEmpty(netCheckMsg)) {
				if (WifiType.COMMON_TYPE == wifiType) {
					executor.execute(getCardTask);
				}
			} else {
				connecting = false;
			}
			// onNetworkChecked gets the check result: true with an empty message on success.
			listener.onNetworkChecked(AppUtils2.isEmpty(netCheckMsg), netCheckMsg);
			break;
		case MSG_CONNECT_WIFI_COMPLETED:
			debug("WifiConnectStrategy 连接wifi完成:" + DateUtil.formatTimeOfDay());
			// The wifi stage has reported, so the remaining progress polls are cancelled.
			handler.removeMessages(MSG_UPDATE_PROGRESS_DELAY);
			if (AppUtils2.isEmpty(wifiErrorMsg)) {
				executor.execute(connectNetTask);
			} else {
				connecting = false;
			}
			// onWifiConnected gets the wifi result in the same form.
			listener.onWifiConnected(AppUtils2.isEmpty(wifiErrorMsg), wifiErrorMsg);
			debug("errorConnectWifiMsg = " + wifiErrorMsg);
			break;
		case MSG_CONNECT_NET_COMPLETED:
			// onLoginFinished gets the net result; connecting ends either way.
			listener.onLoginFinished(AppUtils2.isEmpty(netErrorMsg), netErrorMsg);
			connecting = false;
			debug("errorConnectNetMsg = " + netErrorMsg);
			break;
		case MSG_GET_CARD_COMPLETED:
			// COMMON_TYPE leaves the code empty for the card lookup.
			String net = "";
			if (WifiType.CMCC_TYPE == wifiType) {
				net = "1";
			} else if (WifiType.CHINANET_TYPE == wifiType) {
				net = "2";
			} else if (WifiType.CMCC_EDU_TYPE == wifiType) {
				net = "8";
			}
			// an existing login card for this network clears the card error
			if (CardData.getLoginCard(net) != null) {
				cardErrorMsg = "";
			}
			debug("errorGetCardMsg=" + cardErrorMsg);
			if (AppUtils2.isEmpty(cardErrorMsg)) {
				if (WifiType.COMMON_TYPE == wifiType) {
					// Only COMMON_TYPE starts the wifi stage here; startConnectWifi starts it
					// otherwise.
					executor.execute(connectWifiTask);
				}
				// poll the connection state while the wifi connects
				handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS_DELAY, 500);
				handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS_DELAY, 1500);
				handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS_DELAY, 2000);
				handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS_DELAY, 2500);
				handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS_DELAY, 3000);
				handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS_DELAY, 3500);
				handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS_DELAY, 4000);
			} else {
				connecting = false;
			}
			boolean cardOk = AppUtils2.isEmpty(cardErrorMsg);
			String cardMsg = cardErrorMsg;
			CardData.getLoginCard(net);
			listener.onCardFetched(cardOk, cardMsg);
			break;
		case MSG_UPDATE_PROGRESS_DELAY:
			WifiState currentWifiState = WifiHelper.getCurrentWifiState();
			// A poll that finds the target wifi current but with no address yet cancels all
			// remaining polls.
			if (currentWifiState.equals(wifiState) && currentWifiState.getIpAddress() <= 0) {
				handler.removeMessages(MSG_UPDATE_PROGRESS_DELAY);
			}
			break;
		}
		return false;
	}

	/**
	 * Returns null for any type not listed, so callers get no strategy for it.
	 */
	public static WifiConnectStrategy create(WifiType wifiType) {
		WifiConnectStrategy strategy = null;
		switch (wifiType) {
		case CMCC_TYPE:
			strategy = new CmccLoginTask();
			break;
		case CHINANET_TYPE:
			strategy = new ChinaNetLoginTask();
			break;
		case CMCC_EDU_TYPE:
			strategy = new CmccEduLoginTask();
			break;
		case COMMON_TYPE:
			strategy = new IdleLoginTask();
			break;
		default:
			break;
		}
		return strategy;
	}

	public final void setWifiErrorMsg(String errorMsg) {
		this.wifiErrorMsg = errorMsg;
	}

	public final void setCardErrorMsg(String errorMsg) {
		cardErrorMsg = errorMsg;
	}

	public final void setNetErrorMsg(String errorMsg) {
		netErrorMsg = errorMsg;
	}

	/**
	 * Each lock pairs with a done flag, and the matching task waits on it; a notify wakes one
	 * waiting thread.
	 */
	Object cardLock = new Object();
	Object wifiLock = new Object();
	Object netLock = new Object();
	Object checkLock = new Object();

	/**
	 * Releases GetCardTask's wait; the flag is set first so a task that checks it later does not
	 * wait.
	 */
	public final void notifyCardDone() {
		cardDone = true;
		synchronized (cardLock) {
			cardLock.notify();
		}
	}

	public final void notifyWifiConnected() {
		wifiConnected = true;
		synchronized (wifiLock) {
			wifiLock.notify();
		}
	}

	/**
	 * 检测网络的可用性
	 */
	protected final void checkNetwork() {
		// COMMON_TYPE skips the connectivity test and always passes. For other types, a failed
		// test disconnects the wifi, opens mobile data and leaves the preset message, so the check
		// reports failure.
		if (WifiType.COMMON_TYPE == wifiType) {
			netCheckMsg = "";
		} else if (NetworkChecker.testConnection()) {
			netCheckMsg = "";
		} else {
			WifiHelper.disconnectCurrent();
			WifiHelper.openMobileData();
			if (WifiType.CMCC_TYPE == wifiType) {
				StatEvents.logCheckNetworkError();
				DebugLogger.logErrorCode(LinkageRecordData.STATUS_NETWORK_ERROR);
				DebugLogger.logCheckNetworkEnd();
			}
		}
		// Set before notify so that CheckNetworkTask skips its wait if it checks after this point.
		checkDone = true;
		synchronized (checkLock) {
			checkLock.notify();
		}
	}

	public final void startGetCard() {
		executor.execute(getCardTask);
	}

	public final void startConnectWifi() {
		executor.execute(connectWifiTask);
	}

	/**
	 * Clears the card error and releases GetCardTask, which then posts the card result.
	 */
	public final void onGetCardSuccess() {
		cardErrorMsg = "";
		notifyCardDone();
		debug("通知后台取卡成功...");
	}

	/**
	 * Restores the failure text before releasing GetCardTask, so the stage reports failure.
	 */
	public final void onGetCardFail() {
		cardErrorMsg = AppUtils2.getString(R.string.txt_get_card_fail);
		notifyCardDone();
		debug("通知后台取卡失败...");
	}

	/**
	 * Called on an executor thread by ConnectNetTask, which waits on netLock afterwards unless
	 * netExecuted is true; the result must be left in netErrorMsg.
	 */
	public abstract void executeConnectNet();

	/**
	 * Called on an executor thread by GetCardTask; the result is reported through onGetCardSuccess
	 * or onGetCardFail, or by the 30-second timeout.
	 */
	public abstract void executeGetCard();

	public abstract void handleResponse(OperateCode code, ThreadMessage msg);

}
