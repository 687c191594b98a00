package com.zenririo.wifiplus.util;

import com.zenririo.wifiplus.R;

/** 运行环境配置（取自资源） */
public final class AppConfig {
	/** 是否使用测试服务器 */
	public static boolean isTestHttp() {
		return Boolean.parseBoolean(AppUtils2.getString(R.string.isTestHttp));
	}

	/** 请求和返回是否加密 */
	public static boolean isSecurity() {
		return Boolean.parseBoolean(AppUtils2.getString(R.string.isSecurity));
	}
}
