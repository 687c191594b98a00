package com.zenririo.wifiplus.net.codes;

import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.net.HttpRequest;

/**
 * 检查升级、签到共用的请求参数
 */
final class OrderHelper extends CommonParams {

	static void addParams(HttpRequest request) {
		request.addParam("userId", UserData.getLoginUserID());
	}
}
