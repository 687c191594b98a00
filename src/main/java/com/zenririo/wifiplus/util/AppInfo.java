package com.zenririo.wifiplus.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenririo.wifiplus.ui.base.BaseApp;

/** 应用的版本和渠道 */
public final class AppInfo {
	private static PackageInfo packageInfo() {
		return AppUtils2.getPackageInfo(BaseApp.appContext.getPackageName());
	}

	public static int getVersionCode() {
		return packageInfo().versionCode;
	}

	public static String getVersionName() {
		return packageInfo().versionName;
	}

	/** 清单 meta-data UMENG_CHANNEL，没有返回"" */
	public static String getChannel() {
		try {
			ApplicationInfo info = BaseApp.appContext.getPackageManager().getApplicationInfo(
					BaseApp.appContext.getPackageName(), PackageManager.GET_META_DATA);
			Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
			return channel == null ? "" : channel.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
