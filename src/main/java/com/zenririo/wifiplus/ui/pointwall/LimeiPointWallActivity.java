/*
 * Activity that places an iv of type AdType.WALL in the limeiLayout container, set up from the
 * "UserID" extra that LimeiPointWallLauncher sends. initData builds the iv, stores the id under
 * "accountname", makes this activity its listener and calls display. If the extra is empty, it
 * finishes at once instead. onAdReceived calls display again and onDismissScreen finishes the
 * activity. The onResume, onPause and onDestroy overrides forward to the iv whenever one was
 * created.
 */
package com.zenririo.wifiplus.ui.pointwall;

import android.widget.LinearLayout;

import app.webview.AdType;
import app.webview.iv;
import app.webview.ll;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.AppUtils2;

import java.util.Hashtable;

/**
 * 力美积分墙
 * 
 */
public class LimeiPointWallActivity extends BaseActivity implements ll {

	/**
	 * Stays null when no UserID arrives, which is why every callback and lifecycle method checks
	 * it before use.
	 */
	private iv adContainer = null;

	private LinearLayout wallLayout;

	private String userId;

	@Override
	protected final void initListeners() {

	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.limei_point_wall_activity);
		wallLayout = (LinearLayout) findViewById(R.id.limeiLayout);
	}

	@Override
	protected final void initData() {
		userId = getIntent().getStringExtra("UserID");
		String appID = getString(R.string.limei_id);// AppID
		// FILL_PARENT in both directions makes the iv fill the whole limeiLayout container.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		if (AppUtils2.isNotEmpty(userId)) {
			// 创建积分墙广告
			adContainer = new iv(this, appID, AdType.WALL);
			// 设置用户帐号信息，采用key-value的键值对的方式
			Hashtable<String, String> userInfo = new Hashtable<String, String>();
			userInfo.put("accountname", userId);
			adContainer.setUserInfo(userInfo);
			// 设置appWeb的LayoutParams，控制显示位置和样式
			adContainer.setLayoutParams(params);
			// 设置广告的监听接口
			adContainer.setAdListener(this);
			// layout_ad中添加上adContainer
			wallLayout.addView(adContainer);
			// 显示广告
			adContainer.display();
		} else {
			// Without a user id nothing is built and the activity closes, leaving adContainer null
			// for the lifecycle calls that still follow.
			finish();
		}
	}

	@Override
	public void onAdReceived(iv webView) {
		if (adContainer != null) {
			adContainer.display();
		}
	}

	// 广告关闭时结束页面
	@Override
	public void onDismissScreen(iv webView) {
		finish();
	}

	@Override
	public void onFailedToReceiveAd(iv webView, int errCode) {

	}

	@Override
	public void onLeaveApplication(iv webView) {

	}

	@Override
	public void onPresentScreen(iv webView) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adContainer != null) {
			adContainer.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adContainer != null) {
			adContainer.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adContainer != null) {
			adContainer.destroy();
		}
		finish();
	}

	@Override
	public final void onMessageResult(OperateCode operateCode, ThreadMessage threadMessage) {

	}

	@Override
	protected final void refreshData() {

	}

}
