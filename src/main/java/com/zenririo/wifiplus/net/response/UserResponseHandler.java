/*
 * Parses the JSON bodies of user-related HTTP replies and stores the results in the static holders
 * UserData, OrderData, UserMoneyInfoData and MessageNotificationData. handleResponse reads the
 * operate code from the reply's thread message and switches on it. The two list replies go through
 * saveOrderList and saveMoneyInfoList, which share one pattern: they parse the top-level "result"
 * array element by element with Gson, then publish the list only if it is non-empty. Parse errors
 * are printed and swallowed, so a bad reply leaves the earlier stored values in place. The
 * message-notification case is the exception, because it stores whatever it parsed, even null.
 */
package com.zenririo.wifiplus.net.response;

import com.google.gson.Gson;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.data.MessageNotificationData;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.data.UserMoneyInfoData;
import com.zenririo.wifiplus.domain.MessageNotification;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.User;
import com.zenririo.wifiplus.domain.UserMoneyInfo;
import com.zenririo.wifiplus.net.HttpReturnMessage;
import com.zenririo.wifiplus.net.OperateCode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理用户部分返回数据
 * 
 */
public final class UserResponseHandler extends ResponseBase {

	/**
	 * Returns true when the op code belongs to this handler. i_message_notification returns true
	 * once its data is handled.
	 */
	public static boolean handleResponse(HttpReturnMessage httpReturnMessage) {

		String resultString = null;
		JSONObject jsonObject = null;
		// Every listed case leaves this true and only the default branch sets it false, so the
		// caller can tell that the code was not recognised here.
		boolean isImplRequest = true;
		OperateCode processCode = httpReturnMessage.getThreadMessage().getOperateCode();
		switch (processCode) {
		case i_mobilelogin_path:// 手机登录数据处理
			resultString = httpReturnMessage.getResultContent();
			if (!AppUtils2.isEmpty(resultString)) {
				User loginUser = null;
				try {
					jsonObject = new JSONObject(resultString)
							.getJSONObject("result");
					loginUser = new Gson()
							.fromJson(jsonObject.toString(), User.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The user is stored only when parsing succeeded and the object carries a
				// non-empty userId, so an error reply without an id keeps the current login user.
				if (null != loginUser && AppUtils2.isNotEmpty(loginUser.getUserId())) {
					UserData.setLoginUser(loginUser);
				}
			}
			isImplRequest = true;
			break;

		case i_get_userinfo_path:// 用户信息数据处理
			resultString = httpReturnMessage.getResultContent();
			if (!AppUtils2.isEmpty(resultString)) {
				User userInfo = null;
				try {
					jsonObject = new JSONObject(resultString)
							.getJSONObject("result");
					userInfo = new Gson()
							.fromJson(jsonObject.toString(), User.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Same rule as login: the fetched profile replaces the stored login user only when
				// it has a userId.
				if (null != userInfo && AppUtils2.isNotEmpty(userInfo.getUserId())) {
					UserData.setLoginUser(userInfo);
				}
			}

			break;

		case i_sign_path:
			String signMsg = "";
			resultString = httpReturnMessage.getResultContent();
			if (!AppUtils2.isEmpty(resultString)) {

				try {
					JSONObject returnSignObj = new JSONObject(resultString);
					String iRet = returnSignObj.getString("iRet");
					// Only an iRet of "1" leads to result.ScoreMsg being read. Any other value
					// leaves signMsg empty, and then the stored sign message is not touched.
					if ("1".equals(iRet)) {
						JSONObject resultObj = returnSignObj
								.getJSONObject("result");
						signMsg = resultObj.getString("ScoreMsg");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (AppUtils2.isNotEmpty(signMsg)) {
					UserData.setSignMsg(signMsg);
				}
			}
			break;

		case i_show_point:
			String point = "";
			resultString = httpReturnMessage.getResultContent();
			if (!AppUtils2.isEmpty(resultString)) {
				try {
					JSONObject returnPointObj = new JSONObject(resultString);
					// The whole "result" value is read as a string; if it is missing, getString
					// throws and setHidePoint is skipped.
					point = returnPointObj.getString("result");
					UserData.setHidePoint(point);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			break;

		case i_user_orders_path:
			saveOrderList(httpReturnMessage);
			break;
		case i_get_user_money_info:// 资金流水记录
			saveMoneyInfoList(httpReturnMessage);
			break;

		case i_message_notification:
			resultString = httpReturnMessage.getResultContent();
			MessageNotification msgNofity = null;
			if (!AppUtils2.isEmpty(resultString)) {
				try {
					jsonObject = new JSONObject(resultString)
							.getJSONObject("result");
					msgNofity = new Gson()
							.fromJson(jsonObject.toString(),
									MessageNotification.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Logging needs a non-null notification, but the two calls below run even after a
				// failed parse, so the stored notification can become null before
				// saveNotifyMessage runs.
				if (null != msgNofity) {
					fillLogTag(new UserResponseHandler());
					debugLog("msgNofity=" + msgNofity.toString());
				}
				MessageNotificationData.setMsgNotify(msgNofity);
				MessageNotificationData.saveNotifyMessage();
			}
			break;
		default:
			isImplRequest = false;
			break;
		}
		return isImplRequest;
	}

	private static void saveMoneyInfoList(HttpReturnMessage httpReturnMessage) {
		String resultString = httpReturnMessage.getResultContent();
		if (!AppUtils2.isEmpty(resultString)) {
			ArrayList<UserMoneyInfo> userList = new ArrayList<UserMoneyInfo>();
			try {
				JSONObject jsonObject = new JSONObject(resultString);
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				UserMoneyInfo user = null;
				Gson gson = new Gson();
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						user = gson.fromJson(object.toString(),
								UserMoneyInfo.class);
						userList.add(user);
					}

				}
				// AllRowCount is read after the loop, so if it is missing, only the count is
				// skipped. For example, if three rows parse and AllRowCount is absent,
				// setMoneysList still gets three items and the count keeps its old value.
				UserMoneyInfoData.setAllCount(jsonObject
						.getString("AllRowCount"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// An empty array leaves the previous list in place rather than clearing it. A
			// JSONException at element i still publishes elements 0 to i-1.
			if (AppUtils2.isListNotEmpty(userList)) {
				UserMoneyInfoData.setMoneysList(userList);
			}
		}
	}

	private static void saveOrderList(HttpReturnMessage httpReturnMessage) {
		String resultString = httpReturnMessage.getResultContent();
		if (!AppUtils2.isEmpty(resultString)) {
			ArrayList<OrderDomain> orderList = new ArrayList<OrderDomain>();
			try {
				JSONObject jsonObject = new JSONObject(resultString);
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				OrderDomain order = null;
				Gson gson = new Gson();
				if (jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						order = gson
								.fromJson(object.toString(),
										OrderDomain.class);
						orderList.add(order);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// As with money info, an empty order array does not clear OrderData, and rows parsed
			// before a failing element are still stored.
			if (AppUtils2.isListNotEmpty(orderList)) {
				OrderData.setAllOrderList(orderList);
			}
		}
	}
}
