/*
 * Processes server replies for Wi-Fi package listing, package purchase and free-offer requests,
 * and writes the parsed results into the app's static data stores. handleTicketOrderResponse maps
 * the reply's OperateCode through a cached ordinal-to-branch table. It acts on branches 10, 11,
 * 14, 26 and 27, returning true for those and false for any other code. JSON bodies are parsed
 * with org.json, and single objects are converted with Gson. Parse failures are caught and
 * dropped, so a bad reply leaves stored data untouched or only partly updated.
 */
package com.zenririo.wifiplus.net.response;

import com.google.gson.Gson;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.data.TicketData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.net.HttpReturnMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.service.SecuritySvc;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.OrderUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 有关在线票务及相关一切处理
 * 
 * 
 */

public final class TicketOrderResponseHandler extends ResponseBase {

	// ----------------------------------------------------------------- 操作码与分支序号的对应表
	static {
		// Runs once when the class is initialized, before any handler call, passing a new instance
		// to the base class's fillLogTag.
		fillLogTag(new TicketOrderResponseHandler());
	}

	static private int[] operateCaseMap;

	/**
	 * Lazily builds and caches the ordinal-to-branch table. Unassigned slots stay 0, and each
	 * entry has its own try, so a constant missing at run time leaves only its own slot at 0.
	 */
	static private int[] buildOperateCaseMap() {
		int[] cases = operateCaseMap;
		if (cases == null) {
			cases = new int[OperateCode.values().length];
			try {
				cases[OperateCode.i_add_money_91_path.ordinal()] = 17;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_alipay_pay_get_parameter.ordinal()] = 34;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_buy_meal_path.ordinal()] = 11;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_buy_wifi_pwd.ordinal()] = 22;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				cases[OperateCode.i_change_card_path.ordinal()] = 13;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_check_order_path.ordinal()] = 29;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_common_wifi_conn_path.ordinal()] = 30;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_get_card_path.ordinal()] = 24;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_get_checkupdate.ordinal()] = 6;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				cases[OperateCode.i_get_free_order_path.ordinal()] = 26;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_get_meals_path.ordinal()] = 10;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_get_nearby_wifi_location.ordinal()] = 5;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_get_pay_code.ordinal()] = 33;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_get_user_money_info.ordinal()] = 15;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				cases[OperateCode.i_get_userinfo_path.ordinal()] = 3;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_hot_meal_path.ordinal()] = 14;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_link_path.ordinal()] = 28;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_message_notification.ordinal()] = 35;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_mobilelogin_path.ordinal()] = 1;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_point_list_path.ordinal()] = 18;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_share_path.ordinal()] = 8;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_share_wifi_price.ordinal()] = 25;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_show_free_cmcc_path.ordinal()] = 27;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_show_point.ordinal()] = 9;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				cases[OperateCode.i_sign_path.ordinal()] = 7;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_submit_suggest.ordinal()] = 2;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_sync_linkagerecord_path.ordinal()] = 4;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_task_path.ordinal()] = 19;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_update_card_time.ordinal()] = 16;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				cases[OperateCode.i_update_error_pwd.ordinal()] = 23;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_update_user_notification.ordinal()] = 31;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_update_wifi_list.ordinal()] = 20;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_user_orders_path.ordinal()] = 12;
			} catch (NoSuchFieldError ignored) {
			}
			try {
				cases[OperateCode.i_weixin_pay_get_parameter.ordinal()] = 32;
			} catch (NoSuchFieldError ignored) {
			}

			try {
				cases[OperateCode.i_wifi_hot_info.ordinal()] = 21;
			} catch (NoSuchFieldError ignored) {
			}

			operateCaseMap = cases;
		}
		return cases;
	}

	// ----------------------------------------------------------------- 响应处理
	static public boolean handleTicketOrderResponse(HttpReturnMessage result) {
		OperateCode operationCode = result.getThreadMessage()
				.getOperateCode();
		// Only branches 10, 11, 14, 26 and 27 act here; the table's other numbers, and 0, fall
		// through to return false.
		switch (buildOperateCaseMap()[operationCode.ordinal()]) {
	
		case 10:
			/**
			 * 获取所有Wifi套餐列表
			 */
			String strResult1 = result.getResultContent();
			// An empty body skips parsing, but the code still counts as handled and true is
			// returned.
			if (!AppUtils2.isEmpty(strResult1)) {
				ArrayList<Ticket> tl = new ArrayList<Ticket>();
				try {
					JSONObject entity = new JSONObject(strResult1);
					JSONArray ja = entity.getJSONArray("result");
					Gson gson = new Gson();
					if (ja.length() > 0) {
						// Items are appended one by one. If item 3 of 5 fails to convert, the
						// exception ends the loop, and the two already parsed are still stored
						// below.
						for (int i = 0; i < ja.length(); i++) {
							JSONObject jo = ja.getJSONObject(i);
							String job = jo.toString();
							Ticket ticketBean = gson.fromJson(job, Ticket.class);
							tl.add(ticketBean);
						}
					}
				} catch (Exception e) {
				}
				// An empty list, from an empty array or a failure on the first item, leaves the
				// previously stored full list unchanged rather than clearing it.
				if (AppUtils2.isListNotEmpty(tl)) {
					TicketData.setAllTicketList(tl);
				}
			}
			return true;

		case 11:
			/**
			 * 购买套餐
			 */
			String strResult2 = result.getResultContent();
			if (!AppUtils2.isEmpty(strResult2)) {
				try {
					JSONObject entity = new JSONObject(strResult2);
					JSONObject jo = entity.getJSONObject("result");
					Gson gson = new Gson();
					OrderDomain order = gson.fromJson(jo.toString(), OrderDomain.class);
					
					//更新卡库
					Card card = new Card();
					card.setCardNo(order.getCardNo());
					String cardPwd = order.getCardPwd();
					// The password is stored only in encoded form via SecuritySvc.encode; an empty
					// password leaves the card password unset.
					if (AppUtils2.isNotEmpty(cardPwd)) {
						card.setCardPwd(SecuritySvc.encode(cardPwd));
					}
					card.setItype(order.getiItemType());
					card.setVcOrderNo(order.getVcOrderNo());
					
					String iItemType = order.getiItemType();
					String iFaType = order.getiFaType();
					// iFaType "1" marks a card order. The item type picks the login-card slot
					// ("1", "2" or "8") and clears that network's last failed card, while any
					// other pair stores no card. Only slot "1" also records the order number in
					// OrderUtils.vcOrderNo.
					if ("1".equals(iItemType) && "1".equals(iFaType)) {
						//移动卡
						CardData.setLoginCard("1", card);
						CardData.setLastConnCmccFailedCard(null);
						OrderUtils.vcOrderNo = order.getVcOrderNo();
					} else if ("2".equals(iItemType) && "1".equals(iFaType)) {
						//电信卡
						CardData.setLoginCard("2", card);
						CardData.setLastConnChinaNetFailedCard(null);
						
					} else if ("8".equals(iItemType) && "1".equals(iFaType)) {
						//教育卡
						CardData.setLoginCard("8", card);
						CardData.setLastConnCmccEduFailedCard(null);
					}
					
					//更新电信订单
					if("2".equals(iItemType) && "3".equals(iFaType)) {
						OrderData.setChinaNetOrder(order);
					}  else {
						OrderData.setChinaNetOrder(null);
					}
					
					// The order is stored before the activity is notified. The callback fails
					// silently unless BaseActivity.currentActivity is a non-null BaseActivity.
					OrderData.add(order);
					((BaseActivity) BaseActivity.currentActivity).onOrderPurchased();					
				} catch (Exception e1) {
				}
			}
			// A failure anywhere in the try ends processing silently. Steps already done, such as
			// setting the login card, remain in place, and true is still returned.
			return true;

		case 14:
			/**
			 * 获取热门Wifi套餐列表
			 */
			parseHotTicketList(result);
			// The hot list is parsed by parseHotTicketList, which follows the same partial-result
			// rules as branch 10.
			return true;

		case 26:
			/**
			 * 获取可申请免费中国移动Wifi套餐订单
			 */
			String strResult5 = result.getResultContent();
			if (!AppUtils2.isEmpty(strResult5)) {
				try {
					JSONObject entity = new JSONObject(strResult5);
					JSONObject jo = entity.getJSONObject("result");
					Gson gson = new Gson();
					OrderDomain order = gson.fromJson(jo.toString(), OrderDomain.class);
					//更新卡库
					Card card = new Card();
					card.setCardNo(order.getCardNo());
					String cardPwd = order.getCardPwd();
					if (AppUtils2.isNotEmpty(cardPwd)) {
						card.setCardPwd(SecuritySvc.encode(cardPwd));
					}
					card.setItype(order.getiItemType());
					card.setVcOrderNo(order.getVcOrderNo());
					
					// This is the same card update as branch 11, except that no order number is
					// written to OrderUtils and the stored ChinaNet order is left untouched.
					String iItemType = order.getiItemType();
					String iFaType = order.getiFaType();
					if ("1".equals(iItemType) && "1".equals(iFaType)) {
						//移动卡
						CardData.setLoginCard("1", card);
						CardData.setLastConnCmccFailedCard(null);
					} else if ("2".equals(iItemType) && "1".equals(iFaType)) {
						//电信卡
						CardData.setLoginCard("2", card);
						CardData.setLastConnChinaNetFailedCard(null);
						
					} else if ("8".equals(iItemType) && "1".equals(iFaType)) {
						//教育卡
						CardData.setLoginCard("8", card);
						CardData.setLastConnCmccEduFailedCard(null);
					}
					
					// After the order is added, the free-CMCC flag is set to "1"; both steps are
					// skipped if an earlier step threw.
					if (order != null) {
						OrderData.add(order);
						UserData.setGetFreeCMCC("1");
					}
				} catch (Exception e1) {
				}
			}
			return true;

		case 27:
			/**
			 * Description: 返回是否可以领取免费移动Wifi套餐
			 */
			String strResult6 = result.getResultContent();
			if (!AppUtils2.isEmpty(strResult6)) {
				try {
					JSONObject jo = new JSONObject(strResult6);
					String result2 = jo.getString("result");
					// Both keys are read before either setter runs, so a reply missing "time"
					// raises JSONException and neither the flag nor the time changes.
					String time = jo.getString("time");
					UserData.setGetFreeCMCC(result2);
					UserData.setFreeCMCCtime(time);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Mirrors branch 10 but writes to the hot ticket list. Tickets parsed before any failure are
	 * kept, and an empty result leaves the stored hot list as it was.
	 */
	static private void parseHotTicketList(HttpReturnMessage result) {
		String strResult2 = result.getResultContent();
		if (!AppUtils2.isEmpty(strResult2)) {
			ArrayList<Ticket> tl = new ArrayList<Ticket>();
			try {
				JSONObject entity = new JSONObject(strResult2);
				JSONArray ja = entity.getJSONArray("result");

				Gson gson = new Gson();
				
				if (ja.length() > 0) {
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jo = ja.getJSONObject(i);
						String job = jo.toString();
						Ticket ticketBean = gson.fromJson(job, Ticket.class);
						tl.add(ticketBean);
					}
				}
			} catch (Exception e) {
			}
			if (AppUtils2.isListNotEmpty(tl)) {
				TicketData.setHotTicketList(tl);
			}
		}
	}
}
