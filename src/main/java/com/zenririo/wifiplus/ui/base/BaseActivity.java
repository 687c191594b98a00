/*
 * Request layer for screens. Each public method wraps one operation as a ThreadMessage built from
 * an OperateCode, puts its arguments into the message's string slots and passes it to
 * sendToService, which broadcasts it to the background side. Replies arrive later through
 * MessageActivity's receiver and onMessageResult, never as return values. Several methods send
 * nothing when a required string is empty, and findWifiByType maps a type code to one of the
 * special networks held by WifiHelper.
 */
package com.zenririo.wifiplus.ui.base;

import android.view.Menu;
import android.view.MenuItem;

import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.manager.WifiHelper;

/**
 * 基础Activity父类，处理Activity公共逻辑
 */
public abstract class BaseActivity extends MessageActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 // The superclass result is ignored and true is returned, so every menu item counts as
		 // handled.
		 super.onOptionsItemSelected(item);

	     return true;
	}

	/**
	 * 请求用户信息
	 */
	public final void requestUserInfo() {
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_get_userinfo_path);
		this.sendToService(message);
	}
	
	/**
	 * 购买套餐（带附加参数）
	 *@param mealId
	 */
	public final void buyMealWithExtra(String mealId, String extra) {
		// An empty meal id sends nothing; extra goes into the second slot unchecked and may be
		// null.
		if (AppUtils2.isEmpty(mealId)) {
			return;
		}
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_buy_meal_path);

		message.setStringData1(mealId);
		message.setStringData2(extra);
		this.sendToService(message);
	}
	
	/**
	 * 请求用户的交易记录
	 */
	public final void requestUserOrders() {
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_user_orders_path);
		// This request always carries the fixed values "1" and "100" in its two slots.
		message.setStringData1("1");
		message.setStringData2("100");
		this.sendToService(message);
	}
	
	public final void requestMeals() {
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_get_meals_path);
		this.sendToService(message);
	}
	
	/**
	 * 请求显示免费的cmcc连接
	 */
	public final void requestFreeCmcc() {
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_show_free_cmcc_path);
		this.sendToService(message);
	}
	
	/**
	 * 签到
	 */
	public final void requestSign() {
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_sign_path);
		this.sendToService(message);
	}
	
	/**
	 * 更新卡时长
	 * 
	 * @param timeCost
	 */
	public final void updateCardTime(String timeCost) {
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_update_card_time);
		message.setStringData1(timeCost);
		this.sendToService(message);
	}
	

	/**
	 * 请求显示积分
	 */
	public final void requestPoints() {
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_show_point);
		this.sendToService(message);
	}
	

	/**
	 * 请求wifi热点详细信息
	 * 
	 * @param wifiState
	 */
	public final void requestWifiHotInfo(WifiState wifiState) {
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_wifi_hot_info);
		// Password goes in the first slot and the share flag in the second; wifiState must not be
		// null.
		message.setStringData1(wifiState.getPassword());
		message.setStringData2(wifiState.getIsShare());
		this.sendToService(message);
		
	}
	
	/**
	 * 请求WIFI热点列表更新
	 */
	public final void refreshWifiList() {
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_update_wifi_list);
		this.sendToService(message);
		// Logged even when sendToService dropped the message because there was no network.
		logDebug("刷新Wifi热点信息...");
	}
	
	/**
	 * 向服务器更新错误的密码
	 * 
	 * @param errorPwd
	 */
	public final void updateErrorPwd(String errorPwd) {
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_update_error_pwd);
		message.setStringData1(errorPwd);
		this.sendToService(message);
	}
	
	public final void requestTask() {
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_task_path);
		this.sendToService(message);
	}
	
	/**
	 * 获取卡
	 * 
	 * @param userPwd
	 */
	public final void requestCard(String userPwd) {
		if (AppUtils2.isEmpty(userPwd)) {
			return;
		}
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_get_card_path);
		message.setStringData1(userPwd);
		this.sendToService(message);
	}

	/**
	 * 普通wifi连接
	 * 
	 * @param networkSSID
	 * @param networkPassword
	 */
	public final void connectCommonWifi(String networkSSID, String networkPassword) {
		// Both values are required, so a network with an empty password sends nothing.
		if (AppUtils2.isEmpty(networkSSID) || AppUtils2.isEmpty(networkPassword)) {
			return;
		}
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_common_wifi_conn_path);

		message.setStringData1(networkSSID);
		message.setStringData2(networkPassword);
		this.sendToService(message);
	}

	/**
	 * 检测订单
	 * @param orderNum
	 */
	public final void checkOrder(String orderNum) {
		if (AppUtils2.isEmpty(orderNum)) {
			return;
		}
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_check_order_path);

		message.setStringData1(orderNum);
		this.sendToService(message);
	}

	/**
	 * 购买
	 * @param mealId
	 */
	public final void buyMeal(String mealId) {
		if (AppUtils2.isEmpty(mealId)) {
			return;
		}
		// Same operation code as buyMealWithExtra, but the second slot is left unset.
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_buy_meal_path);

		message.setStringData1(mealId);
		this.sendToService(message);
	}

	/**
	 * 购买成功后刷新余额和交易记录（可在网络线程调用）
	 */
	public void onOrderPurchased() {
		// Two separate requests, each answered through onMessageResult or its named callback.
		requestUserInfo();
		requestUserOrders();
	}

	/**
	 * 卡时长已更新，在UI线程刷新界面（可在网络线程调用）
	 */
	public void refreshCardTime() {
		// refreshData touches views, so it is posted to the UI thread when called from another
		// thread.
		runOnUiThread(() -> refreshData());
	}

	/**
	 * Returns the first special network whose type matches the code: "1" for CMCC_TYPE, "2" for
	 * CHINANET_TYPE, "8" for CMCC_EDU_TYPE. For example, "2" skips every CMCC entry and stops at
	 * the first CHINANET_TYPE state. Any other code, a null code or no match gives null.
	 */
	public static WifiState findWifiByType(String type) {
		WifiState current = null;
		for (WifiState state : WifiHelper.getSpecialWifiStates()) {
			boolean isCmcc = "1".equals(type) && WifiState.WifiType.CMCC_TYPE == state.getWifiType();
			boolean isChinaNet = "2".equals(type) && WifiState.WifiType.CHINANET_TYPE == state.getWifiType();
			boolean isCmccEdu = "8".equals(type) && WifiState.WifiType.CMCC_EDU_TYPE == state.getWifiType();
			if (isCmcc || isChinaNet || isCmccEdu) {
				current = state;
				break;
			}
		}
		return current;
	}
	

}
