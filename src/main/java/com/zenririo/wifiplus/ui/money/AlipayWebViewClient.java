/*
 * Intercepts navigation inside the Alipay page. A URL containing the aiwuxian order-info scheme
 * opens BuyTicketConfirmActivity with the selected ticket and that URL, then closes this activity.
 * Any other URL is loaded back into the same WebView, and the activity's progress dialog is
 * dismissed when a page finishes loading.
 */
package com.zenririo.wifiplus.ui.money;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenririo.wifiplus.ui.ticket.BuyTicketConfirmActivity;

/**
 * @Description 网络拦截客户端
 */
final class AlipayWebViewClient extends WebViewClient {

	final AlipayActivity activity;

	AlipayWebViewClient(AlipayActivity activity) {
		this.activity = activity;
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.logDebug("url=" + url);

		// This is a substring test, so the scheme is matched anywhere in the URL, including inside
		// a query string.
		if (url.contains("aiwuxian://orderinfo/")) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("SELECT_TICKET", activity.selectedTicket);
			bundle.putString("FROM_ACTIVITY", url);

			activity.openActivityWithBundle(BuyTicketConfirmActivity.class, bundle);
			// Finishing after the confirmation screen opens keeps the payment page out of the back
			// stack.
			activity.finish();
		} else {
			view.loadUrl(url);
		}

		// Returning true stops WebView from loading the URL itself, so the explicit loadUrl in the
		// else branch is what keeps ordinary links inside this view.
		return true;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		AlipayActivity.dismissProgressDialog();
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
