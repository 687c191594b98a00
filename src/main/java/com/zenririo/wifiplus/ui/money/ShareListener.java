/*
 * ShareSDK callback for shares started from MakeMoneyFragment. On completion it maps the platform
 * name to a path code and passes it to the fragment's reportShare; cancel and error do nothing.
 */
package com.zenririo.wifiplus.ui.money;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zenririo.wifiplus.R;

import java.util.HashMap;

final class ShareListener implements PlatformActionListener {

	final MakeMoneyFragment context;

	ShareListener(MakeMoneyFragment fragment) {
		this.context = fragment;
	}

	@Override
	public final void onCancel(Platform arg0, int arg1) {

	}

	@Override
	public final void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
		String name = platform.getName();
		// A platform name other than the three listed leaves this empty string, which is still
		// reported.
		String sharePath = "";

		if ("SinaWeibo".equals(name)) {// 新浪微博
			sharePath = "1";
		} else if ("WechatMoments".equals(name)) {// 微信朋友圈
			sharePath = "2";
		} else if ("QZone".equals(name)) {// QQ空间
			sharePath = "3";
		}

		context.baseActivity.showToastById(R.string.share_completed);
		context.reportShare(sharePath);
	}

	@Override
	public final void onError(Platform arg0, int arg1, Throwable arg2) {

	}
}
