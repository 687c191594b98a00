/*
 * Keeps a per-class lookup from OperateCode ordinal to a case number, built on first use.
 * Thirty-five listed constants get the distinct values 1 to 35, and any other ordinal reads 0.
 * apiActionSwitchTable returns the array already held in switchTable when it is set. Otherwise it
 * builds the array, caches it in that field and returns it, so repeated calls share one array.
 */
package com.zenririo.wifiplus.net.codes;

import com.zenririo.wifiplus.net.OperateCode;

/**
 * Caches a lookup from OperateCode ordinal to a small int; the only other behaviour is the
 * addCommonParams method inherited from CommonParams.
 */
public final class EndpointCodeTableD extends CommonParams{
	/**
	 * Null before the first apiActionSwitchTable call. Afterwards it is the single array handed
	 * out to all callers, so modifying the returned array modifies this cache.
	 */
	static int[] switchTable;

	// Lazily maps each OperateCode ordinal to its case number; constants missing at runtime are skipped.
	static int[] apiActionSwitchTable() {
		// The field is copied to a local so the check and the return see the same reference.
		int[] table = EndpointCodeTableD.switchTable;
		// This check has no synchronization. Two threads arriving first can both build and assign
		// a table, each holding identical values.
		if (table == null) {
			// The array length equals the number of OperateCode constants, so every ordinal
			// indexes safely. New int arrays are zero-filled, making 0 the "no case number"
			// result.
			table = new int[OperateCode.values().length];
			try {
				// If the runtime OperateCode class lacks this constant, referencing it throws
				// NoSuchFieldError. The per-entry catch lets the remaining entries still be
				// written. Example: were its ordinal 4, table[4] would become 17.
				table[OperateCode.i_add_money_91_path.ordinal()] = 17;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_alipay_pay_get_parameter.ordinal()] = 34;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_buy_meal_path.ordinal()] = 11;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_buy_wifi_pwd.ordinal()] = 22;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_change_card_path.ordinal()] = 13;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_check_order_path.ordinal()] = 29;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_common_wifi_conn_path.ordinal()] = 30;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_get_card_path.ordinal()] = 24;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_get_checkupdate.ordinal()] = 6;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_get_free_order_path.ordinal()] = 26;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_get_meals_path.ordinal()] = 10;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_get_nearby_wifi_location.ordinal()] = 5;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_get_pay_code.ordinal()] = 33;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_get_user_money_info.ordinal()] = 15;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_get_userinfo_path.ordinal()] = 3;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_hot_meal_path.ordinal()] = 14;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_link_path.ordinal()] = 28;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_message_notification.ordinal()] = 35;
			} catch (NoSuchFieldError e) {}
			try {
				// The numbering is independent of the alphabetical order of these entries.
				// i_mobilelogin_path gets 1, even though it comes after i_message_notification,
				// which gets 35.
				table[OperateCode.i_mobilelogin_path.ordinal()] = 1;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_point_list_path.ordinal()] = 18;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_share_path.ordinal()] = 8;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_share_wifi_price.ordinal()] = 25;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_show_free_cmcc_path.ordinal()] = 27;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_show_point.ordinal()] = 9;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_sign_path.ordinal()] = 7;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_submit_suggest.ordinal()] = 2;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_sync_linkagerecord_path.ordinal()] = 4;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_task_path.ordinal()] = 19;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_update_card_time.ordinal()] = 16;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_update_error_pwd.ordinal()] = 23;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_update_user_notification.ordinal()] = 31;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_update_wifi_list.ordinal()] = 20;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_user_orders_path.ordinal()] = 12;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_weixin_pay_get_parameter.ordinal()] = 32;
			} catch (NoSuchFieldError e) {}
			try {
				table[OperateCode.i_wifi_hot_info.ordinal()] = 21;
			} catch (NoSuchFieldError e) {}
			// The table is cached only after all 35 entries are tried, so this thread never caches
			// an incomplete array.
			EndpointCodeTableD.switchTable = table;
		}
		// Callers index this with an OperateCode ordinal, and a result of 0 means no case number
		// is assigned.
		return table;
	}
}
