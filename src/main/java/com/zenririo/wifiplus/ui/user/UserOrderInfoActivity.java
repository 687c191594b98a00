/*
 * Shows one order's card number and password, taken from the OrderDomain passed under
 * SELECT_ORDER. It adds tap-to-copy views and a WebView showing the order's help URL. cardNo and
 * cardPwd are package-private because CopyCardClickListener reads them. OrderWebViewClient keeps
 * link clicks inside the WebView, and onDestroy destroys it.
 */
package com.zenririo.wifiplus.ui.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.view.TitleBar;

/**
 * 我的钱包积分/流量兑换信息
 */
public class UserOrderInfoActivity extends BaseActivity {
	
	
	private TextView cardNoView;
	private TextView cardPwdView;
	private TextView copyCardNoView;
	private TextView copyCardPwdView;
	private WebView webView;
	private OrderDomain orderInfo;
	
	String cardNo;
	String cardPwd;

	@Override
	public final void onMessageResult(OperateCode o, ThreadMessage msg) {
		
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.user_order_info_activity);
		setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.wifi_detail_title);
		cardNoView = (TextView) findViewById(R.id.tvCardNo);
		cardPwdView = (TextView) findViewById(R.id.tvCardPwd);
		copyCardNoView = (TextView) findViewById(R.id.tvCopyCardNo);
		copyCardPwdView = (TextView) findViewById(R.id.tvCopyCardPwd);
		webView = (WebView) findViewById(R.id.webConnect);
	}

	@Override
	protected final void initListeners() {
		copyCardNoView.setOnClickListener(copyListener);
		copyCardPwdView.setOnClickListener(copyListener);
	}
	
	
	/**
	 * A field initializer runs at construction, before any lifecycle method, so the listener
	 * already exists when initListeners assigns it.
	 */
	private View.OnClickListener copyListener = new CopyCardClickListener(this); 
	@Override
	protected final void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without extras or an order, the card fields stay null, the views keep their layout text
		// and the WebView loads nothing.
		if (bundle==null) {return;}
		orderInfo = (OrderDomain) bundle.getSerializable("SELECT_ORDER");
		if(orderInfo==null){
			return;
		}
		
		cardNo = orderInfo.getCardNo();
		cardPwd = orderInfo.getCardPwd();
		
		// Each label is a string resource used as a format pattern with the value substituted in.
		this.cardNoView.setText(String.format(getString(R.string.txt_card_no), cardNo));
		cardPwdView.setText(String.format(getString(R.string.txt_card_pwd), cardPwd));
		
		WebSettings settings = webView.getSettings();
		// JavaScript is enabled for the help page.
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setSupportMultipleWindows(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE makes each load fetch from the network instead of the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(false);
		webView.setHorizontalScrollBarEnabled(false);// 隐藏 横向滚动条
		webView.setVerticalScrollBarEnabled(false);// 隐藏纵向滚动条
		settings.setNeedInitialFocus(false);
		settings.setSavePassword(false);
		
		webView.setWebViewClient(new OrderWebViewClient(this));
		// The help URL from the order is loaded as it is.
		webView.loadUrl(orderInfo.getVcHelpUrl());
		
		
	}

	@Override
	protected final void refreshData() {
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the WebView when the activity is destroyed.
		if (webView != null) {
			webView.destroy();
		}
	} 
}
