package com.zenririo.wifiplus.util;

import com.zenririo.wifiplus.R;

/** 登录成功后展示的页面地址 */
public final class UrlBuilder {
	/**
	 * @param code 1001..1010，奇数在应用内打开，偶数为浏览器打开的同一页面
	 */
	public static String buildSuccessUrl(int code) {
		return AppUtils2.getString(R.string.i_base_http) + "/success.html?urlType=" + code;
	}
}
