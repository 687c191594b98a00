package com.zenririo.wifiplus.ui.money;

import android.webkit.WebView;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.TaskData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.TaskDomain;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DateUtil;

/**
 * 用户签到：签到一次（当天已签则提示），显示签到结果和签到任务页面
 */
public class UserSignActivity extends BaseActivity {

	/**
	 * 签到页面是否已加载完
	 */
	private static boolean pageLoaded;

	private WebView webView;
	private TextView messageText;

	static void markPageLoaded() {
		pageLoaded = true;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.user_sign_activity);
		webView = (WebView) findViewById(R.id.webView);
		messageText = (TextView) findViewById(R.id.tvContent);
	}

	@Override
	protected void initData() {
		pageLoaded = false;
		if (DateUtil.formatDate().equals(UserData.getSignTime())) {
			messageText.setText(R.string.txt_has_sign);
		} else {
			requestSign();
			showProgress(R.string.txt_user_signing);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new UserSignWebViewClient(this));
		// 签到任务的页面
		for (TaskDomain task : TaskData.getAllTaskList()) {
			if (TaskDomain.CONFIGTYPE_INSIDE.equals(task.getiConfigType()) && TaskDomain.DETAILTYPE_SIGN.equals(task.getIDetailType())) {
				webView.loadUrl(task.getVcGoUrl() + "?userId=" + UserData.getLoginUserID());
			}
		}
	}

	@Override
	protected void initListeners() {
		findViewById(R.id.btn_close).setOnClickListener(new UserSignCloseListener(this));
	}

	@Override
	protected void refreshData() {
	}

	@Override
	public void onMessageResult(OperateCode operateCode, ThreadMessage message) {
		if (OperateCode.i_sign_path == operateCode) {
			if (message.isReceviceIsSucces()) {
				UserData.saveSignTime();
				messageText.setText(UserData.getSignMsg());
			} else if (AppUtils2.isNotEmpty(message.getReceviceMessage())) {
				messageText.setText(message.getReceviceMessage());
			} else {
				messageText.setText(R.string.txt_sign_fail);
			}
			// 页面还在加载时继续显示加载框，页面加载完后关闭
			if (!pageLoaded && webView.getUrl() != null) {
				showProgress(R.string.txt_loading);
			}
		}
	}

	/**
	 * 关闭签到页：刷新用户银元余额
	 */
	void onClose() {
		requestUserInfo();
	}
}
