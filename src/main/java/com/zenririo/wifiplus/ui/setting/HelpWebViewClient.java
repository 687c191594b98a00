/*
 * Keeps navigation inside the help WebView and closes the loading dialog once a page has loaded.
 */
package com.zenririo.wifiplus.ui.setting;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class HelpWebViewClient extends WebViewClient {

	final HelpUseActivity activity;
	
	HelpWebViewClient(HelpUseActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {  
        activity.logDebug("url=" + url);  
        // Every link is loaded in the same view; returning true stops the system from opening it
        // elsewhere.
        view.loadUrl(url);  
        return true;  
    }
	
	@Override  
    public final void onPageFinished(WebView view, String url) {
		HelpUseActivity.dismissProgressDialog();
		super.onPageFinished(view, url);
    }
	
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
	
}
