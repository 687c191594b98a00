/*
 * Dispatches clicks from MakeMoneyFragment's five items by view id. The sign, task and buy items
 * open activities through the fragment's host. The share-WiFi item switches the NavigationActivity
 * tab. The share item posts to WeChat Moments through ShareSDK, with ShareListener reporting the
 * result. Every branch goes through the fragment's baseActivity, so a click needs the fragment to
 * be attached.
 */
package com.zenririo.wifiplus.ui.money;

import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.ticket.ChangeTicketActivity;
import com.zenririo.wifiplus.util.AppUtils2;

import java.util.Random;

final class MoneyClickListener implements View.OnClickListener {

	final MakeMoneyFragment context;

	MoneyClickListener(MakeMoneyFragment fragment) {
		this.context = fragment;
	}

	@Override
	public final void onClick(View view) {

		switch (view.getId()) {
		case R.id.signView:// 签到
			context.baseActivity.openActivity(UserSignActivity.class);
			break;

		case R.id.shareView:
			// 未安装微信
			boolean result = AppUtils2.getPackageInfo("com.tencent.mm") == null;

			if (result) {
				context.baseActivity.showToastById(R.string.txt_no_weixin);
			} else {
				// This default stays in place when the random draw matches no branch.
				int content = R.string.share_content1;
				ShareSDK.initSDK(context.baseActivity);

				Platform.ShareParams sp = new Platform.ShareParams();
				Random random = new Random();
				// nextInt(4) returns 0 to 3; a 0 keeps the default share_content1, so content1 is
				// used for both 0 and 1.
				int randomResult = random.nextInt(4);

				if (randomResult == 1) {
					content = R.string.share_content1;
				} else if (randomResult == 2) {
					content = R.string.share_content2;
				} else if (randomResult == 3) {
					content = R.string.share_content3;
				} else if (randomResult == 4) {
					content = R.string.share_content4;
				}

				// The same string serves as both title and text.
				sp.setTitle(AppUtils2.getString(content));
				sp.setText(AppUtils2.getString(content));
				sp.setShareType(4);
				sp.setUrl("http://wx.share.example");

				sp.setImageData(BitmapFactory.decodeResource(context.baseActivity.getResources(), R.drawable.ic_icon));
				Platform qq = ShareSDK.getPlatform("WechatMoments");

				// The listener is set before share() is called, so the completion callback reaches
				// ShareListener, which maps this platform to path "2".
				qq.setPlatformActionListener(new ShareListener(context));
				qq.share(sp);
				break;
			}

			break;

		case R.id.taskView:// 任务
			context.baseActivity.openActivity(MakeTaskActivity.class);
			break;

		case R.id.shareWifiView:// 分享wifi
			// Switches the host NavigationActivity (baseActivity, set in onAttach) to tab index 1.
			((NavigationActivity) context.baseActivity).switchTab(1);
			break;

		case R.id.buyView:// 购买
			context.baseActivity.openActivity(ChangeTicketActivity.class);
			break;

		default:
			break;
		}
	}
}
