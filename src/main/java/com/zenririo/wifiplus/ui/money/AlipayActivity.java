package com.zenririo.wifiplus.ui.money;

import android.os.Bundle;
import android.webkit.WebView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.view.TitleBar;

/**
 * 支付宝充值网页：页面中的订单链接(aiwuxian://orderinfo/)进入购买确认
 */
public class AlipayActivity extends BaseActivity {

	/**
	 * 从SELECT_TICKET传入，随订单链接带到购买确认页
	 */
	Ticket selectedTicket;
	private WebView webView;

	@Override
	protected void initViews() {
		setContentView(R.layout.alipay_activity);
		setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.txt_alipay_rechange);
		webView = (WebView) findViewById(R.id.web);
	}

	@Override
	protected void initData() {
		Bundle extras = getIntent().getExtras();
		selectedTicket = (Ticket) extras.getSerializable("SELECT_TICKET");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AlipayWebViewClient(this));
		webView.setWebChromeClient(new AlipayWebChromeClient(this));
		webView.loadUrl(extras.getString("URL"));
		showProgress(R.string.txt_loading);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void refreshData() {
	}

	@Override
	public void onMessageResult(OperateCode operateCode, ThreadMessage message) {
	}
}
