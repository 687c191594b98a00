/*
 * WebViewClient for the sign-in page that loads each clicked link in the same WebView. When a page
 * finishes, it marks the page loaded and closes the progress dialog through static
 * UserSignActivity methods.
 */
package com.zenririo.wifiplus.ui.money;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 用户签到 WebViewClent
 * 
 */
final class UserSignWebViewClient extends WebViewClient {

	/*
	 * 当WebView加载的页面中，有链接时，系统默认是打开浏览器加载
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.logDebug("url=" + url);
		view.loadUrl(url);
		// Returning true tells WebView the app handled the URL itself, so the loadUrl above is
		// what actually loads it.
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		UserSignActivity.markPageLoaded();
		UserSignActivity.dismissProgressDialog();
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	UserSignWebViewClient(final UserSignActivity activity) {
		this.activity = activity;
	}

	final UserSignActivity activity;

}
