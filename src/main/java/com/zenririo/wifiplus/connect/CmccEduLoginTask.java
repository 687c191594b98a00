/*
 * Logs in through PortalConnector with the account number and password of the card stored under
 * key "8". It retries up to three times when the error code is a timeout, abnormal or exception
 * code, and records the card as failed for the other listed codes. executeGetCard and
 * requestBuyMeal send order-check or buy-meal messages to the service, and handleResponse handles
 * their replies along with card replies. This class sets netExecuted but does not notify netLock.
 */
package com.zenririo.wifiplus.connect;

import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_AUTH;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_EXCEPTION;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_NOMONEYE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_NO_WLAN;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_OVER_TRAFFIC;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_PWD_ERROR;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_THREEDEVICE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_TIME_OUT;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_UNKNOW_CODE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_UNNORMAL;

import com.zenririo.wifiplus.manager.DebugLogger;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.util.OrderUtils;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.ConnectionResultData;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.ConnectionResult;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.service.chinanet.PortalConnector;
import com.zenririo.wifiplus.ui.base.AppContextHolder;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.wifimanager.ConnWifiDetailActivity;

/**
 * orderId is written by executeGetCard and read by handleResponse for card changes and order
 * status updates.
 */
public final class CmccEduLoginTask extends WifiConnectStrategy {

	// 当前使用该联网方式尝试次数
	private int attempts = 1;
	private String orderId = "";

	@Override
	public void executeConnectNet() {
		super.debug("第" + attempts + "次登陆CMCC-EDU");
		DebugLogger.logConnectStart();
		WifiState state = WifiHelper.getCurrentWifiState();
		Card loginCard = CardData
				.getLoginCard("8");
		// Each early exit (no card, empty account or password, no Wi-Fi) only marks the net step
		// done, with no login and no end logging.
		if (loginCard == null) {
			// 没有CMCC-EDU卡情况
			this.netExecuted = true;
		} else {
			// 账号密码
			String nameStr = loginCard.getCardNo();
			String pwdStr = loginCard.getCardPwd();
			if (AppUtils2.isEmpty(nameStr)
					|| AppUtils2.isEmpty(pwdStr)) {
				// 用户没有CMCC-EDU帐号密码情况
				this.netExecuted = true;
			} else {
				if (state == null || AppUtils2.isEmpty(state.getSsid())) {
					// Wifi未连接情况
					this.netExecuted = true;
				} else {
					// Only the SSIDs are compared here. If they differ, no login is tried, but the
					// end logging below still runs and the step is still marked done.
					if (wifiState.getSsid().equals(state.getSsid())
							&& loginCard != null) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException ignore) {
						}
						ConnectionResult tmpResult = PortalConnector.login(
								nameStr, pwdStr);
						// A null result marks the step done and returns before the end logging.
						if (tmpResult == null) {
							this.netExecuted = true;
							return;
						}
						if (tmpResult.isConnStatus() == true) {
							// Only a normal connection stores the result's errMsg as the card's
							// usable time and saves the card. Any connStatus of true still clears
							// netErrorMsg and marks the card as used.
							if (tmpResult.isNormalConn() == true) {
								// 开口使用成功
								loginCard
										.setCanUseCardTime(tmpResult
												.getErrMsg());
								CardData.setLoginCard(
										"8",
										loginCard);
							}
							this.netErrorMsg = "";
							// 日志
							DebugLogger.logLinkageCode(tmpResult.getLinkageRecordErrorCode());
							// 设置CMCC-EDU卡已经使用成功
							CardData.setCmccEduCardHasUse(true);
						} else {
							// Before the error code is sorted, the account number and error code
							// are saved as the last failure, and the card is marked unused.
							DebugLogger.logConnectError(tmpResult.getErrMsg());
							// 记录用户使用中国移动该卡
							CardData.setLastFailCardName(nameStr);
							// 保存失败原因
							CardData.setLastFailErrorCode(tmpResult
									.getLinkageRecordErrorCode());
							CardData.setCmccEduCardHasUse(false);
							// 错误处理
							int linkRecordErrorCode = tmpResult
									.getLinkageRecordErrorCode();
							DebugLogger.logLinkageCode(tmpResult
									.getLinkageRecordErrorCode());
							super.debug("linkRecordErrorCode=" + linkRecordErrorCode);
							// Example: three retryable failures move attempts 1→2→3→4. The fourth
							// value fails attempts < 4, so three logins were made. When retries
							// run out, the card is neither marked failed nor cleared. Codes not
							// listed in either group change nothing here.
							switch (linkRecordErrorCode) {
							case STATUS_LOGIN_WIFI_TIME_OUT:
							case STATUS_LOGIN_WIFI_UNNORMAL:
							case STATUS_LOGIN_WIFI_EXCEPTION:
								attempts++;
								if (attempts < 4) {
									this.executeConnectNet();
								}
								break;
							case STATUS_LOGIN_WIFI_PWD_ERROR:
							case STATUS_LOGIN_WIFI_NOMONEYE:
							case STATUS_LOGIN_WIFI_OVER_TRAFFIC:
							case STATUS_LOGIN_WIFI_AUTH:
							case STATUS_LOGIN_WIFI_THREEDEVICE:
							case STATUS_LOGIN_WIFI_NO_WLAN:
							case STATUS_LOGIN_WIFI_UNKNOW_CODE:
								// The non-retryable codes mark the card as last failed, remove it
								// from key "8" and keep the whole result in ConnectionResultData.
								CardData.setLastConnCmccEduFailedCard(loginCard);
								CardData.setLoginCard("8", null);
								ConnectionResultData.setResult(tmpResult);
								break;
							}
						}
					}
					// The nested retry call has already reset attempts to 1 before this outer call
					// gets here.
					DebugLogger.logConnectEnd();
					DebugLogger.logConnectReset();
					this.netExecuted = true;
					attempts = 1;
				}
			}
		}
	}

	@Override
	public void executeGetCard() {
		// 判断是否有连接成功的订单
		orderId = OrderUtils
				.getOrderId("8");
		if (AppUtils2.isNotEmpty(orderId)) {
			if (!AppUtils2.isEmpty(orderId)) {
				// Unlike the other tasks, the order check goes to the service as an
				// i_check_order_path message carrying orderId.
				ThreadMessage msg = ThreadMessage.createThreadMessage(OperateCode.i_check_order_path);
				msg.setStringData1(orderId);
				((BaseActivity) AppContextHolder.currentActivity).sendToService(msg);
			}
		} else {
			requestBuyMeal();
		}
	}
	
	/**
	 * An empty pending URL ends the card step. Otherwise an i_buy_meal_path message carrying the
	 * URL goes to the service, and handleResponse handles its reply.
	 */
	private void requestBuyMeal() {
		String url = OrderUtils.getPendingUrl("8");
		if (AppUtils2.isEmpty(url)) {
			// 没有购买页面
			this.notifyCardDone();
		} else {
			ThreadMessage threadMessage = ThreadMessage
					.createThreadMessage(OperateCode.i_buy_meal_path);
			threadMessage.setStringData1(url);
			((BaseActivity) AppContextHolder.currentActivity).sendToService(threadMessage);
		}
	}

	@Override
	public void handleResponse(OperateCode code, ThreadMessage threadMessage) {
		if (stopped || threadMessage == null) {
			return;
		}
		if (OperateCode.i_check_order_path == code) {
			// A usable order plus a failed card leads to a card change with key "8" and the
			// orderId kept by executeGetCard.
			if (OrderData.isCanUse()) {
				boolean isNeedChangeCard = CardData
						.getLastConnCmccEduFailedCard() != null;
				if (isNeedChangeCard) {
					threadMessage = ThreadMessage.createThreadMessage(OperateCode.i_change_card_path);
					threadMessage.setStringData1("8");
					threadMessage.setStringData2(orderId);
					((BaseActivity) AppContextHolder.currentActivity).sendToService(threadMessage);
				} else {
					// 无需换卡，显示订单
					((ConnWifiDetailActivity) AppContextHolder.currentActivity).refreshConnection();
				}
			} else {
				// An unusable order gets status "4" and a new buy-meal request. The login card
				// under "8" is left in place here.
				StatEvents.logCheckOrderNotUse();
				OrderDomain domain = OrderUtils.getOrderDomain(orderId);
				domain.setIstatus("4");
				OrderData.updateDomain(domain);
				requestBuyMeal();
			}
		} else if (OperateCode.i_get_card_path == code) {
			if (threadMessage.isReceviceIsSucces()) {
				this.cardErrorMsg = "";
			}
			this.notifyCardDone();
		} else if (OperateCode.i_buy_meal_path == code) {
			// Even a successful buy-meal reply clears cardErrorMsg only if a card with a non-empty
			// number is now stored under "8". notifyCardDone runs in every case.
			if (threadMessage.isReceviceIsSucces()) {
				Card loginCard = CardData.getLoginCard("8");
				if (loginCard != null && AppUtils2.isNotEmpty(loginCard.getCardNo())) {
					this.cardErrorMsg = "";
				}
			}
			this.notifyCardDone();
		}
	}
}
