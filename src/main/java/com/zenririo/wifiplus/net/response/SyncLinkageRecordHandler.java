/*
 * Handles the server's reply to a connection-log upload. It looks up the reply's operate code in a
 * table that maps each OperateCode ordinal to a fixed branch number. The table is built lazily and
 * cached in a static field after first use. When the branch number is 4 (the
 * i_sync_linkagerecord_path entry) and the send succeeded, it deletes the uploaded local record.
 * Any code not in the table reads as 0 and falls through to return false.
 */
package com.zenririo.wifiplus.net.response;

import com.zenririo.wifiplus.data.LinkageRecordData;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.HttpReturnMessage;
import com.zenririo.wifiplus.net.OperateCode;

/**
 * Description: 同步连接日志处理
 * 
 * 
 */
public final class SyncLinkageRecordHandler extends ResponseBase {

	// ----------------------------------------------------------------- 操作码与分支序号的对应表
	static private int[] operateCaseMap;

	/**
	 * Returns the ordinal-to-branch table, building it on first use and caching it in
	 * operateCaseMap; later calls return the cached array. Each slot holds the branch number for
	 * the OperateCode with that ordinal, so the table length equals OperateCode.values().length
	 * and any constant's ordinal is a valid index.
	 */
	static private int[] buildOperateCaseMap() {
		int[] cases = operateCaseMap;
		if (cases == null) {
			// Slots default to 0, a number no switch case uses, so codes left unassigned fall
			// through to the default path.
			cases = new int[OperateCode.values().length];
			// Each assignment sits in its own try so that a constant absent from OperateCode at
			// run time raises NoSuchFieldError for that one entry only; its slot stays 0 and the
			// remaining entries are still filled.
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
				// This is the only entry the switch below acts on: i_sync_linkagerecord_path maps
				// to 4.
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
			// The field is assigned after all entries are written, so later calls in this thread
			// get the complete table.
			operateCaseMap = cases;
		}
		return cases;
	}

	// ----------------------------------------------------------------- 响应处理

	static public boolean handleLinkageRecordSync(ThreadMessage tm,
			HttpReturnMessage result) {
		// The branch is chosen by the operate code inside result, but the success flag and record
		// id are read from tm; the two objects are not cross-checked here.
		OperateCode operationCode = result.getThreadMessage()
				.getOperateCode();
		switch (buildOperateCaseMap()[operationCode.ordinal()]) {
		case 4:
			// Example: for a reply to i_sync_linkagerecord_path the table gives 4. If tm reports
			// success, the local linkage record with id tm.getLongData1() is deleted and a debug
			// line is logged; on failure the record stays. Either way true is returned because the
			// code matched.
			if (tm.isReceviceIsSucces()) {
				LinkageRecordData.delete(tm.getLongData1());
				debugLog("LinkageRecordReceiveService 发送连接日志到服务器成功...");
			}
			return true;
		}
		// Every code other than the one mapped to 4, including unmapped codes that read 0, ends
		// here with false.
		return false;
	}
}
