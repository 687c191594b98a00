/*
 * Logs in through CmccLogin with the account number and password of the card stored under key "1".
 * It retries up to three times for the timeout, abnormal and exception codes, and records the card
 * as failed for the other listed codes. executeGetCard checks a stored order, shows the pending
 * purchase page, or asks the service for a free order, depending on saved state. handleResponse
 * handles order-check and card replies, using the orderId field that executeGetCard sets. Like the
 * CmccEduLoginTask flow, it sets netExecuted without notifying netLock.
 */
package com.zenririo.wifiplus.connect;

import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_AUTH;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_AUTHING;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_EXCEPTION;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_LOCKED;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_NOMONEYE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_NO_WLAN;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_OTHER_ONLINE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_OVER_TRAFFIC;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_PWD_ERROR;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_THREEDEVICE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_TIME_OUT;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_UNKNOW_CODE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_UNNORMAL;

import com.zenririo.wifiplus.manager.DebugLogger;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.AppConfig;
import com.zenririo.wifiplus.util.OrderUtils;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.ConnectionResultData;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.ConnectionResult;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.service.chinanet.CmccLogin;
import com.zenririo.wifiplus.ui.base.AppContextHolder;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.wifimanager.ConnWifiDetailActivity;

/**
 * CMCC连接任务
 * 
 */
public final class CmccLoginTask extends WifiConnectStrategy {

	private int attempts = 1;
	private String orderId = "";

	@Override
	public void executeConnectNet() {
		super.debug("第" + attempts + "次登陆CMCC");
		DebugLogger.logConnectStart();
		WifiState state = WifiHelper.getCurrentWifiState();
		// A missing card, empty credentials or no connected SSID only mark the net step done, with
		// no login or end logging.
		Card loginCard = CardData.getLoginCard("1");
		if (loginCard == null) {
			this.netExecuted = true;
		} else {
			// 账号密码
			String userName = loginCard.getCardNo();
			String password = loginCard.getCardPwd();
			if (AppUtils2.isEmpty(userName)
					|| AppUtils2.isEmpty(password)) {
				// 用户没有CMCC帐号密码情况
				this.netExecuted = true;
			} else {
				if (state == null || AppUtils2.isEmpty(state.getSsid())) {
					// Wifi未连接情况
					this.netExecuted = true;
				} else {
					// Only the SSIDs of the expected and current Wi-Fi state are compared. On a
					// mismatch, the code skips straight to the end logging.
					if (wifiState.getSsid().equals(state.getSsid()) && loginCard != null) {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException ignore) {}
						ConnectionResult connectResult = CmccLogin.login(
								userName, password);
						if (connectResult.isConnStatus()) {
							// The result's errMsg is stored as the card's usable time, but only
							// for a normal connection. logLoginCmccSuccess below fires for any
							// connStatus of true.
							if (connectResult.isNormalConn()) {
								// 开口使用成功
								loginCard
										.setCanUseCardTime(connectResult
												.getErrMsg());
								CardData.setLoginCard(
										"1",
										loginCard);
								// 统计
								StatEvents.logCmccLoginSuccess();
							}
							CardData.setCmccCardHasUse(true);
							this.netErrorMsg = "";
							// 日志
							DebugLogger.logLinkageCode(connectResult.getLinkageRecordErrorCode());
							StatEvents.logLoginCmccSuccess();
						} else {
							DebugLogger.logConnectError(connectResult.getErrMsg());
							// 记录用户使用中国移动该卡
							CardData
									.setLastFailCardName(loginCard
											.getCardNo());
							// 保存失败原因
							CardData
									.setLastFailErrorCode(connectResult
											.getLinkageRecordErrorCode());
							CardData
									.setCmccCardHasUse(false);
							// 错误处理
							int linkRecordErrorCode = connectResult
									.getLinkageRecordErrorCode();
							DebugLogger.logLinkageCode(connectResult
									.getLinkageRecordErrorCode());
							super.debug("linkRecordErrorCode=" + linkRecordErrorCode);
							switch (linkRecordErrorCode) {
							case STATUS_LOGIN_WIFI_TIME_OUT:
							case STATUS_LOGIN_WIFI_UNNORMAL:
							case STATUS_LOGIN_WIFI_EXCEPTION:
								// Example: failures at attempts 1, 2 and 3 give two nested calls,
								// then 4 stops the recursion. logLoginCmccFailed runs once per
								// failed try as the calls unwind, innermost first.
								attempts++;
								// 最多尝试登录3次
								if (attempts < 4) {
									this.executeConnectNet();
								}
								StatEvents.logLoginCmccFailed();
								break;
							case STATUS_LOGIN_WIFI_PWD_ERROR:
							case STATUS_LOGIN_WIFI_NOMONEYE:
							case STATUS_LOGIN_WIFI_OVER_TRAFFIC:
							case STATUS_LOGIN_WIFI_AUTH:
							case STATUS_LOGIN_WIFI_THREEDEVICE:
							case STATUS_LOGIN_WIFI_NO_WLAN:
							case STATUS_LOGIN_WIFI_UNKNOW_CODE:
							// These codes, on top of the list used by CmccEduLoginTask, also end
							// retries at once. The card is marked as last failed, cleared from
							// "1", and its result kept in ConnectionResultData.
							case STATUS_LOGIN_WIFI_AUTHING:
							case STATUS_LOGIN_WIFI_LOCKED:
							case STATUS_LOGIN_WIFI_OTHER_ONLINE:
								CardData.setLastConnCmccFailedCard(loginCard);
								CardData.setLoginCard("1", null);
								ConnectionResultData.setResult(connectResult);
								StatEvents.logLoginCmccFailed();
								break;
							}
						}
					}
					// Reached after a login attempt or an SSID mismatch. The nested retry call has
					// already set attempts back to 1.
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
		orderId = OrderUtils.getOrderId("1");
		AppConfig.isTestHttp();
		if (AppUtils2.isNotEmpty(orderId)) {
			if (!AppUtils2.isEmpty(orderId)) {
				((BaseActivity) AppContextHolder.currentActivity).checkOrder(orderId);
			}
		} else {
			// With no stored orderId, isGetFreeCMCC() decides between showing the pending purchase
			// page and sending an i_get_free_order_path request. handleResponse has no branch for
			// that reply.
			if (UserData.isGetFreeCMCC()) {
				this.showOrderPage();
			} else {
				ThreadMessage threadMessage = ThreadMessage
						.createThreadMessage(OperateCode.i_get_free_order_path);
				((BaseActivity) AppContextHolder.currentActivity).sendToService(threadMessage);
			}
		}
	}
	
	/**
	 * 显示购买页面
	 */
	private void showOrderPage() {
		String url = OrderUtils.getPendingUrl("1");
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
		// Only stopped is checked, so the i_get_card_path branch needs a non-null threadMessage.
		if (stopped) {
			return;
		}
		if (OperateCode.i_check_order_path == code) {
			if (OrderData.isCanUse()) {
				boolean isNeedChangeCard = CardData.getLastConnCmccFailedCard() != null;
				if (isNeedChangeCard) {
					threadMessage = ThreadMessage
							.createThreadMessage(OperateCode.i_change_card_path);
					threadMessage.setStringData1("1");
					threadMessage.setStringData2(orderId);
					((BaseActivity) AppContextHolder.currentActivity).sendToService(threadMessage);
					// The change-card stat is logged after the request is sent, with orderId and
					// key "1".
					StatEvents.logChangeCardBegin();
					super.debug("需要换卡...");
				} else {
					// 无需换卡，显示订单
					((ConnWifiDetailActivity) AppContextHolder.currentActivity).refreshConnection();
				}
			} else {
				StatEvents.logCheckOrderNotUse();
				DebugLogger.logOrderStatus("1007");
				// An unusable order gets status "4", the login card under "1" is cleared, and the
				// purchase page is offered again.
				OrderDomain domain = OrderUtils.getOrderDomain(orderId);
				domain.setIstatus("4");
				OrderData.updateDomain(domain);
				CardData.setLoginCard("1", null);
				this.showOrderPage();
			}
		} else if (OperateCode.i_get_card_path == code) {
			// notifyCardDone runs whether or not the card reply succeeded. Success only decides
			// whether cardErrorMsg is cleared.
			if (threadMessage.isReceviceIsSucces()) {
				this.cardErrorMsg = "";
			}
			this.notifyCardDone();
		}
	}
}
