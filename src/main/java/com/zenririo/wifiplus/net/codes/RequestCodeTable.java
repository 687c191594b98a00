package com.zenririo.wifiplus.net.codes;

import com.zenririo.wifiplus.net.OperateCode;

/**
 * 请求接口与请求码对应表
 */
public final class RequestCodeTable extends CommonParams {

	/** 所有接口请求码，按接口序号索引，首次使用时创建 */
	static int requestCodes[];

	/**
	 * Returns the table mapping each OperateCode constant, by ordinal, to its request code. Codes 1
	 * through 35 are each used exactly once, so a slot left at 0 marks a constant that has no
	 * code.
	 */
	static int[] getRequestCodes() {
		int[] codes = requestCodes;
		if (codes == null) {
			// The size comes from OperateCode at run time, so a constant added there still gets a
			// slot (holding 0) and indexing by its ordinal cannot go out of range.
			codes = new int[OperateCode.values().length];
			// If a constant named here is absent from the OperateCode loaded at run time, accessing
			// it throws NoSuchFieldError. Catching that per entry skips only this mapping and
			// keeps the rest.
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
			// The field is assigned only after every slot is filled. There is no lock, so
			// concurrent first calls may each build their own identical table.
			requestCodes = codes;
		}
		return codes;
	}

}
