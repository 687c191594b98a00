/*
 * Keeps every link opened in the order page's WebView loading in that same WebView, and logs each
 * URL through the activity.
 */
package com.zenririo.wifiplus.ui.user;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OrderWebViewClient extends WebViewClient {
    final UserOrderInfoActivity activity;
    OrderWebViewClient(UserOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        activity.logDebug("url="+url);
        // Returning true tells WebView that the load was handled here.
        return true;
    }
}
