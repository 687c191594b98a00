/*
 * WebView client for the certification screen. It loads every requested URL in the same WebView
 * and returns true, so links stay inside that view.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WifiCertifyWebViewClient extends WebViewClient{

    final WifiCertifyActivity activity;
    
    WifiCertifyWebViewClient(WifiCertifyActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
