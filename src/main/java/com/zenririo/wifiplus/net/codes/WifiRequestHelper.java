/*
 * Builds a lazily cached table that maps each OperateCode constant, by ordinal, to an integer
 * request code, and fills an HttpRequest with the parameters shared by many requests. These are
 * the logged-in user id, the BSSID, SSID and security level of the common Wi-Fi list joined into
 * comma-separated strings, and the current latitude, longitude and address. The table is held in
 * the static field and built on the first call to getRequestCodes. attachWifiInfo returns null
 * instead of the request when the user id or the Wi-Fi list is empty.
 */
package com.zenririo.wifiplus.net.codes;

import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.net.HttpRequest;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.setting.NearbyWifiMapActivity;
import com.zenririo.wifiplus.util.AppUtils2;

import java.util.List;

/**
 * 配置请求码、请求参数的帮助类
 */
public final class WifiRequestHelper extends CommonParams {

	// 所有接口请求码，按接口序号索引，首次使用时创建
	static int requestCodes[];

	/**
	 * Codes 1 through 35 are each assigned exactly once, so a slot still at 0 marks a constant
	 * with no request code.
	 */
	static int[] getRequestCodes() {
		int[] codes = requestCodes;
		if (codes == null) {
			// Sizing from OperateCode at run time gives every constant a slot, so indexing by any
			// ordinal stays in range.
			codes = new int[OperateCode.values().length];
			// Each mapping has its own catch, so a constant absent from the loaded OperateCode
			// throws NoSuchFieldError that skips only that entry.
			try {
				codes[OperateCode.i_add_money_91_path.ordinal()] = 17;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_alipay_pay_get_parameter.ordinal()] = 34;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_buy_meal_path.ordinal()] = 11;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_buy_wifi_pwd.ordinal()] = 22;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_change_card_path.ordinal()] = 13;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_check_order_path.ordinal()] = 29;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_common_wifi_conn_path.ordinal()] = 30;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_get_card_path.ordinal()] = 24;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_get_checkupdate.ordinal()] = 6;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_get_free_order_path.ordinal()] = 26;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_get_meals_path.ordinal()] = 10;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_get_nearby_wifi_location.ordinal()] = 5;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_get_pay_code.ordinal()] = 33;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_get_user_money_info.ordinal()] = 15;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_get_userinfo_path.ordinal()] = 3;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_hot_meal_path.ordinal()] = 14;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_link_path.ordinal()] = 28;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_message_notification.ordinal()] = 35;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_mobilelogin_path.ordinal()] = 1;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_point_list_path.ordinal()] = 18;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_share_path.ordinal()] = 8;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_share_wifi_price.ordinal()] = 25;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_show_free_cmcc_path.ordinal()] = 27;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_show_point.ordinal()] = 9;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_sign_path.ordinal()] = 7;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_submit_suggest.ordinal()] = 2;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_sync_linkagerecord_path.ordinal()] = 4;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_task_path.ordinal()] = 19;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_update_card_time.ordinal()] = 16;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_update_error_pwd.ordinal()] = 23;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_update_user_notification.ordinal()] = 31;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_update_wifi_list.ordinal()] = 20;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_user_orders_path.ordinal()] = 12;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_weixin_pay_get_parameter.ordinal()] = 32;
			} catch (NoSuchFieldError e) {
			}
			try {
				codes[OperateCode.i_wifi_hot_info.ordinal()] = 21;
			} catch (NoSuchFieldError e) {
			}
			// The field is written only after the array is complete; two threads racing here each
			// build identical contents, and the last write wins.
			requestCodes = codes;
		}
		return codes;
	}

	/**
	 * 添加共用参数(userId、wifi列表信息和位置信息)
	 * 
	 * @param request
	 * @return 如果userId为空或wifi列表为空,返回null.
	 */
	static HttpRequest attachWifiInfo(HttpRequest request) {
		String userId;
		// Without a logged-in user id, no parameter is added and the caller gets null.
		if (AppUtils2.isEmpty((userId = UserData.getLoginUserID()))) {
			return null;
		}
		List<WifiState> wifis;
		wifis = WifiHelper.getCommonWifiStates();
		// An empty Wi-Fi list also yields null, with the request left untouched.
		if (AppUtils2.isListEmpty(wifis)) {
			return null;
		}
		String BSSID = "";
		String SSID = "";
		String securityLevel = "";
		WifiState wifi;
		// The three strings are joined in the same list order, so the n-th items of BSSID, SSID
		// and securityLevel describe the same network. For two networks with BSSIDs a and b, BSSID
		// becomes "a,b".
		for (int i = 0, size = wifis.size(); i < size; i++) {
			wifi = wifis.get(i);
			if (i == 0) {
				BSSID = wifi.getBssid();
			} else {
				BSSID += "," + wifi.getBssid();
			}

			if (i == 0) {
				SSID = wifi.getSsid();
			} else {
				SSID += "," + wifi.getSsid();
			}
			if (i == 0) {
				securityLevel = wifi.getSecurityLevel();
			} else {
				securityLevel += "," + wifi.getSecurityLevel();
			}
		}

		// These parameters are added only after both null checks pass, so a null return never
		// leaves a half-filled request.
		request.addParam("BSSID", BSSID);
		request.addParam("SSID", SSID);
		request.addParam("securityLevel", securityLevel);

		// 增加位置信息
		String lat = NearbyWifiMapActivity.getCurrentLatitude() + "";
		String lon = NearbyWifiMapActivity.getCurrentLongitude() + "";
		String userAddress = NearbyWifiMapActivity.getCurrentAddress();
		request.addParam("userId", userId);
		request.addParam("lat", lat);
		request.addParam("lng", lon);
		request.addParam("vcAddress", userAddress);

		// The same request object is returned, so callers can chain it or test the result for
		// null.
		return request;
	}

}
