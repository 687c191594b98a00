/*
 * Static helpers shared across the app: blank-string and list checks, lenient number parsing that
 * falls back to 0, resource and device lookups through BaseApp.appContext, and clipboard copy. Two
 * checks build on stored data. canBuyTicket compares OrderUtils' ticket price with the logged-in
 * user's fraction, and getShareWifiPriceName falls back to a string resource when no price is
 * stored. Methods that dereference BaseApp.appContext directly need the application context set
 * first; getString alone tolerates its absence.
 */
package com.zenririo.wifiplus.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.ShareWifiPriceData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.ShareWifiPrice;
import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.domain.User;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.ui.base.BaseApp;

import java.util.List;
import java.util.Random;

/**
 * APP公共方法
 */
public final class AppUtils2 {
	/**
	 * 是否为空
	 *
	 * @param str
	 * @return 空返回true
	 */
	public static boolean isEmpty(String str) {
		// trim strips every character up to U+0020, so null, "" and "  \t" count as empty while "
		// a " does not.
		if (str == null || "".equals(str.trim())) {
			return true;
		} else {
			String s = str.replaceAll(" ", "").trim();
			if (s == null || "".equals(s.trim())) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 是否不为空
	 *
	 * @param str
	 * @return 空返回false
	 */
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 是否为非空List
	 *
	 * @param list
	 * @return 非空返回true
	 */
	public static boolean isListNotEmpty(List<?> list) {
		return list != null && list.size() > 0;
	}

	/**
	 * 是否为空List
	 *
	 * @param list
	 * @return 空返回true
	 */
	public static boolean isListEmpty(List<?> list) {
		return !isListNotEmpty(list);
	}

	/**
	 * 获取string
	 *
	 * @param resId
	 * @return
	 */
	public static String getString(int resId) {
		// Returns "" instead of throwing when the application context is not yet set.
		String s = "";
		if (BaseApp.appContext != null) {
			s = BaseApp.appContext.getString(resId);
		}
		return s;
	}

	@SuppressLint("NewApi")
	public static void copyToClipboard(Context ctx, String text) {
		// Above HONEYCOMB it uses the content ClipboardManager with a label-less plain ClipData;
		// older systems use the deprecated text ClipboardManager.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager) ctx
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText(null, text);
			clipboard.setPrimaryClip(clipData);
		} else {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ctx
					.getSystemService(ctx.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		}
	}

	static Random random;

	/**
	 * String 转 Int
	 *
	 * @param str
	 * @return
	 */
	public static int parseInt(String str) {
		int result = 0;
		try {
			if (isNotEmpty(str)) {
				// Parsing as a double first accepts decimals and exponents and truncates toward
				// zero: "12.9" -> 12, "1e3" -> 1000, "-2.5" -> -2; values beyond int range clamp
				// to Integer.MAX_VALUE or MIN_VALUE, and blank or unparsable text gives 0.
				result = Double.valueOf(Double.parseDouble(str)).intValue();
			}
		} catch (Exception e) {
		}
		return result;
	}

	public static double parseDouble(String str) {
		double result = 0L;
		try {
			if (isNotEmpty(str)) {
				// Blank or unparsable text gives 0.0.
				result = Double.parseDouble(str);
			}
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获取分享WiFi价格的显示名称
	 *
	 * @return
	 */
	public static String getShareWifiPriceName() {
		String result;
		ShareWifiPrice shareWifiPrice = ShareWifiPriceData.getShareWifiPrice();
		if (shareWifiPrice == null) {
			result = AppUtils2.getString(R.string.txt_share_wifi);
		} else {
			result = shareWifiPrice.getNcItemName();
		}
		return result;
	}

	/**
	 * 购买是否可用
	 *
	 * @param itemId
	 * @return
	 */
	public static boolean canBuyTicket(String itemId) {
		boolean result = false;
		Ticket ticket = OrderUtils.getTicket(itemId);
		if (ticket != null) {
			// An unparsable price counts as 0, so the ticket is affordable whenever a user is
			// logged in; e.g. price "30" with fraction "30.5" gives 30 >= 30, true.
			int price = parseInt(ticket.getiPrice());
			User user = UserData.getLoginUser();
			if (user != null && parseInt(user.getFraction()) >= price) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 登录用户的账号，未登录返回""
	 */
	public static String getUserAccount() {
		return UserData.getLoginUserID();
	}

	/**
	 * 设备标识（新系统不再开放IMEI，取ANDROID_ID）
	 */
	public static String getImei() {
		// ANDROID_ID is returned in place of an IMEI.
		return Settings.Secure.getString(BaseApp.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getIpAddress() {
		return WifiHelper.getIpAddress();
	}

	/**
	 * 已安装应用的包信息，未安装返回null
	 */
	public static PackageInfo getPackageInfo(String packageName) {
		try {
			return BaseApp.appContext.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 像素值换算为sp
	 */
	public static int convertSize(Context ctx, float px) {
		// Adding 0.5 before the cast rounds to nearest: 44 px at scaledDensity 3.0 gives 14.67 +
		// 0.5 = 15.17, then 15.
		return (int) (px / ctx.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static int getScreenWidth() {
		return BaseApp.appContext.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return BaseApp.appContext.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 密码的状态
	 *
	 */
	public static enum PwdState {
		INPUT_PWD, BUY_PWD, HAS_PWD, HAS_CONFIG, NO_PWD
	}
}
