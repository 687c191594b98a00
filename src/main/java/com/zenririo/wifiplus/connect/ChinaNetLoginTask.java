/*
 * Logs in through ChinaNetConnector with the card stored under key "2", and drives the order and
 * card steps when no usable card is there. executeConnectNet tries the login up to two times, then
 * sets netExecuted and notifies netLock so a thread waiting on that lock can go on. executeGetCard
 * either asks the current activity to check a saved order or shows the pending purchase page.
 * handleResponse reacts to the service replies that follow, reusing the orderId that
 * executeGetCard stored in its field.
 */
package com.zenririo.wifiplus.connect;

import com.zenririo.wifiplus.manager.DebugLogger;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.util.OrderUtils;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.ConnectionResult;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.service.chinanet.ChinaNetConnector;
import com.zenririo.wifiplus.ui.base.AppContextHolder;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.wifimanager.ConnWifiDetailActivity;

/**
 * 中国电信连接任务
 * 
 */
public final class ChinaNetLoginTask extends WifiConnectStrategy {

	/**
	 * Counts login tries in the current run; it starts at 1 and is set back to 1 at the end of
	 * executeConnectNet.
	 */
	private int attempts = 1;
	private String orderId = "";

	@Override
	public void executeConnectNet() {
		super.debug("第" + attempts + "次登陆CMCC");
		DebugLogger.logConnectStart();
		WifiState state = WifiHelper.getCurrentWifiState();
		Card loginCard = CardData
				.getLoginCard("2");
		// Compares the whole WifiState object with wifiState, not just the SSID. Without a stored
		// card for key "2" no connection is tried.
		if (wifiState.equals(state) && loginCard != null) {
			try {
				// Waits 2 seconds before connecting; an interrupt is swallowed, so the login goes
				// ahead anyway.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			// 电信连接
			ConnectionResult connRs = ChinaNetConnector
					.connectWithCard(loginCard);
			// 连接成功
			if (connRs.isConnStatus()) {
				// Saves the card back under "2" after a successful connect.
				CardData.setLoginCard("2",
						loginCard);
				this.netErrorMsg = "";
				// 日志
				DebugLogger.logLinkageCode(1);
				// 统计
				StatEvents.logLoginChinaNetSuccess();
			} else {
				// 统计
				StatEvents.logLoginChinaNetFailed();
				// 错误处理
				int linkRecordErrorCode = connRs.getLinkageRecordErrorCode();
				DebugLogger.logLinkageCode(connRs.getLinkageRecordErrorCode());
				super.debug("linkRecordErrorCode=" + linkRecordErrorCode);
				// With only a default branch, every error code takes the retry path. Example: the
				// first failure raises attempts to 2, and 2 < 3, so the method calls itself once
				// more. A second failure raises it to 3, so the card is recorded as failed and
				// cleared.
				switch (linkRecordErrorCode) {
				default:
					attempts++;
					if (attempts < 3) {
						// The nested call runs its own end steps, including the notify and setting
						// attempts to 1, before this call reaches them too.
						this.executeConnectNet();
					} else {
						// handleResponse later reads this card to decide whether a usable order
						// needs a card change.
						CardData.setLastConnChinaNetFailedCard(loginCard);
						CardData.setLoginCard(
								"2", null);
					}
					break;
				}
			}
		}
		DebugLogger.logConnectEnd();
		DebugLogger.logConnectReset();
		// 线程同步
		this.netExecuted = true;
		this.netExecuted = true;
		// netExecuted is set before notify, so a woken thread that checks the flag sees the step
		// as finished.
		synchronized (netLock) {
			netLock.notify();
		}
		// 还原attempts
		attempts = 1;
	}

	@Override
	public void executeGetCard() {
		// 判断是否有连接成功的订单
		orderId = OrderUtils
				.getOrderId("2");
		// A stored orderId for "2" leads to an order check whose i_check_order_path reply
		// handleResponse handles. With no orderId, the purchase page is offered instead.
		if (AppUtils2.isNotEmpty(orderId)) {
			if (!AppUtils2.isEmpty(orderId)) {
				((BaseActivity) AppContextHolder.currentActivity).checkOrder(orderId);
			}
		} else {
			this.showOrderPage();
		}
	}
	
	/**
	 * 显示购买页面
	 */
	private void showOrderPage() {
		// An empty URL ends the card step through notifyCardDone. Otherwise the current activity
		// must be a ConnWifiDetailActivity, or the cast throws.
		String url = OrderUtils.getPendingUrl("2");
		if (AppUtils2.isEmpty(url)) {
			// 没有购买页面
			this.notifyCardDone();
		} else {
			// 显示购买页面
			((ConnWifiDetailActivity) AppContextHolder.currentActivity).buyMeal(url);
		}
	}

	@Override
	public void handleResponse(OperateCode code, ThreadMessage threadMessage) {
		// Replies that arrive after the task is stopped, or with no message, are dropped.
		if (stopped || threadMessage == null) {
			return;
		}
		if (OperateCode.i_check_order_path == code) {
			if (OrderData.isCanUse()) {
				// A card that failed on the last connect means a usable order needs a card change,
				// sent with key "2" and the orderId kept by executeGetCard.
				boolean isNeedChangeCard = CardData
						.getLastConnChinaNetFailedCard() != null;
				if (isNeedChangeCard) {
					threadMessage = ThreadMessage
							.createThreadMessage(OperateCode.i_change_card_path);
					threadMessage.setStringData1("2");
					threadMessage.setStringData2(orderId);
					((BaseActivity) AppContextHolder.currentActivity).sendToService(threadMessage);
				} else {
					// 无需换卡，显示订单
					((ConnWifiDetailActivity) AppContextHolder.currentActivity).refreshConnection();
				}
			} else {
				// If the order can't be used, its status is set to "4" and the login card under
				// "2" is cleared. The purchase page is then offered again.
				OrderDomain domain = OrderUtils.getOrderDomain(orderId);
				domain.setIstatus("4");
				OrderData.updateDomain(domain);
				CardData.setLoginCard("2", null);
				this.showOrderPage();
			}
		} else if (OperateCode.i_get_card_path == code) {
			// cardErrorMsg is cleared only on a successful reply, but notifyCardDone runs either
			// way, so the card step still finishes.
			if (threadMessage.isReceviceIsSucces()) {
				this.cardErrorMsg = "";
			}
			this.notifyCardDone();
		}
	}
}
