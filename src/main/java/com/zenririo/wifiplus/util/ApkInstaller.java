package com.zenririo.wifiplus.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import com.zenririo.wifiplus.ui.base.BaseApp;

/** 调起系统安装已下载的apk */
public final class ApkInstaller {
	public static void install(String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		BaseApp.appContext.startActivity(intent);
	}
}
