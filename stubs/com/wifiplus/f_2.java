// Stand-in for the Dianle offer-wall SDK entry point: shows nothing offline; it only records the
// app id, the user and whether the offers were opened, so that they can be read back.
package com.wifiplus;

import android.app.Activity;
import android.content.Context;

public class f_2 {
	public static String appId;
	public static String userId;
	public static boolean offersShown;

	// 显示积分墙
	public static void a(Context context) {
		offersShown = true;
	}

	// 初始化
	public static void a(Activity activity, String id) {
		appId = id;
	}

	// 设置用户
	public static void a(Context context, String user) {
		userId = user;
	}
}
