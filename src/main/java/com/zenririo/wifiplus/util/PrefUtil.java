package com.zenririo.wifiplus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenririo.wifiplus.ui.base.BaseApp;

/**
 * 本地键值存储
 */
public final class PrefUtil {
	private static final String NAME = "wifiplus";

	private static SharedPreferences prefs() {
		return BaseApp.appContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * @return 未保存时返回""
	 */
	public static String getString(String key) {
		return prefs().getString(key, "");
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}
}
