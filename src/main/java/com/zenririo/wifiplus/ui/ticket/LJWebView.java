package com.zenririo.wifiplus.ui.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zenririo.wifiplus.R;

/**
 * 带加载进度条的WebView：内部WebView铺满，首次加载时在顶部加入横向进度条
 */
public class LJWebView extends FrameLayout {

	static final int DEFAULT_PROGRESS_STYLE = 0;

	int progressStyle = DEFAULT_PROGRESS_STYLE;
	ProgressBar progressBar;
	int barHeight = 8;
	/**
	 * 进度条已加入布局，之后的页面只更新进度
	 */
	boolean downloadStarted = false;

	private final WebView webView;

	public LJWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new WebView(context);
		addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView.setWebChromeClient(new ProgressWebChromeClient(this));
		progressBar = (ProgressBar) LayoutInflater.from(context).inflate(R.layout.progress_horizontal, null);
	}

	void beginLoading() {
		downloadStarted = true;
	}

	public void setBarHeight(int height) {
		barHeight = height;
	}

	public void setUseWideViewPort(boolean use) {
		webView.getSettings().setUseWideViewPort(use);
	}

	public void setSupportZoom(boolean support) {
		webView.getSettings().setSupportZoom(support);
	}

	public void setBuiltInZoomControls(boolean enabled) {
		webView.getSettings().setBuiltInZoomControls(enabled);
	}

	public void setJavaScriptEnabled(boolean enabled) {
		webView.getSettings().setJavaScriptEnabled(enabled);
	}

	public void setCacheMode(int mode) {
		webView.getSettings().setCacheMode(mode);
	}

	public void setDefaultTextEncodingName(String encoding) {
		webView.getSettings().setDefaultTextEncodingName(encoding);
	}

	public void setSupportMultipleWindows(boolean support) {
		webView.getSettings().setSupportMultipleWindows(support);
	}

	public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(flag);
	}

	public void setLoadWithOverviewMode(boolean overview) {
		webView.getSettings().setLoadWithOverviewMode(overview);
	}

	public void setNeedInitialFocus(boolean flag) {
		webView.getSettings().setNeedInitialFocus(flag);
	}

	public void setSavePassword(boolean save) {
		webView.getSettings().setSavePassword(save);
	}

	public void setSaveFormData(boolean save) {
		webView.getSettings().setSaveFormData(save);
	}

	public void setGeolocationEnabled(boolean flag) {
		webView.getSettings().setGeolocationEnabled(flag);
	}

	public void setDomStorageEnabled(boolean flag) {
		webView.getSettings().setDomStorageEnabled(flag);
	}

	public void setWebViewClient(WebViewClient client) {
		webView.setWebViewClient(client);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	public void goBack() {
		webView.goBack();
	}
}
