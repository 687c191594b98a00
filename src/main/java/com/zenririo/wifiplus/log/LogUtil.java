package com.zenririo.wifiplus.log;

import android.util.Log;

public final class LogUtil {
	private static final String TAG = "wifiplus";

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
