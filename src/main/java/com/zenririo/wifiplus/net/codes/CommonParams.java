/*
 * Adds six parameters to an HttpRequest: channel, device model, OS release, app version code and
 * name, and mobileType "1". A null request is ignored and nothing is added.
 */
package com.zenririo.wifiplus.net.codes;

import android.os.Build;

import com.zenririo.wifiplus.domain.BaseObject;
import com.zenririo.wifiplus.net.HttpRequest;
import com.zenririo.wifiplus.util.AppConfig;
import com.zenririo.wifiplus.util.AppInfo;

public class CommonParams extends BaseObject {

	public static void addCommonParams(HttpRequest httpRequest) {
		if (httpRequest != null) {
			String channel = AppInfo.getChannel();
			// When AppConfig.isTestHttp() is true, a fixed value replaces the AppInfo channel
			// before it is added.
			if (AppConfig.isTestHttp()) {
				channel = "1391";//默认测试渠道
			}
			httpRequest.addParam("channelId", channel);
			httpRequest.addParam("clientModel", Build.MODEL);
			httpRequest.addParam("osVersionCode", Build.VERSION.RELEASE);
			httpRequest.addParam("appVersionCode", AppInfo.getVersionCode() + "");
			httpRequest.addParam("appVersionName", AppInfo.getVersionName());
			httpRequest.addParam("mobileType", "1");
		}
	}

}
