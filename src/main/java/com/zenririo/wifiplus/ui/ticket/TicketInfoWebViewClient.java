/*
 * Keeps link clicks inside the ticket info web view, loading each URL in place and logging it
 * through the activity.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 购买界面网页监听 */
final class TicketInfoWebViewClient extends WebViewClient {
	final TicketInfoActivity activity;

	TicketInfoWebViewClient(TicketInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		activity.logDebug("url="+url);
		return true;
	}
}
