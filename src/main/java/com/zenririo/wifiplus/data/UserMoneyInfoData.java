/*
 * Holds the user's income detail list and total income as shared static state. Callers replace
 * both wholesale through the setters, and allCount stays null until first set.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.domain.UserMoneyInfo;

import java.util.ArrayList;
import java.util.List;

public class UserMoneyInfoData extends BaseData {

	// 用户使用明细
	private static List<UserMoneyInfo> moneysList = new ArrayList<UserMoneyInfo>();

	// 用户的总收入
	private static String allCount;
	
	public static List<UserMoneyInfo> getMoneysList() {
		return moneysList;
	}

	public static void setMoneysList(List<UserMoneyInfo> moneysList) {
		UserMoneyInfoData.moneysList = moneysList;
	}

	public static String getAllCount() {
		return allCount;
	}

	public static void setAllCount(String allCount) {
		UserMoneyInfoData.allCount = allCount;
	}
	
}
