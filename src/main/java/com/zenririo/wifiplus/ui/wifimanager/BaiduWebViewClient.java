/*
 * WebView client for the Baidu screen that keeps navigation inside the same WebView. Each
 * requested URL is loaded into the view itself and true is returned, so the link is not handed to
 * another app. Page start and page finish only defer to the base class.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class BaiduWebViewClient extends WebViewClient{

    final BaiduActivity activity;
    
    BaiduWebViewClient(BaiduActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
