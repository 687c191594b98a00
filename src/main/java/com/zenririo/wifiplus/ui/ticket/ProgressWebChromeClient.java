/*
 * Drives the LJWebView's progress bar from page load progress: below 100 it shows and updates the
 * bar, and at 100 it hides it.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressWebChromeClient extends WebChromeClient{
	final LJWebView ljWebView;

	ProgressWebChromeClient(LJWebView ljWebView) {
		this.ljWebView = ljWebView;
	}
    @Override
    public final void onProgressChanged(WebView webview, int i){
    super.onProgressChanged(webview, i);
    // 8 is View.GONE; the bar is hidden only in the default style and only when it exists.
    if (i == 100)
    {
        if (ljWebView.progressStyle == LJWebView.DEFAULT_PROGRESS_STYLE && ljWebView.progressBar != null)
            ljWebView.progressBar.setVisibility(8);
    }
    else
    {
    // Until downloadStarted is set, the bar is reset to 0 of 100, attached at full width and
    // barHeight, and beginLoading is called.
    if (!ljWebView.downloadStarted)
    {
        if (ljWebView.progressStyle == LJWebView.DEFAULT_PROGRESS_STYLE)
        {
            ljWebView.progressBar.setMax(100);
            ljWebView.progressBar.setProgress(0);
            ljWebView.addView(ljWebView.progressBar, android.view.ViewGroup.LayoutParams.MATCH_PARENT, ljWebView.barHeight);
        }
        ljWebView.beginLoading();
    }
    if (ljWebView.progressStyle == LJWebView.DEFAULT_PROGRESS_STYLE)
    {
        // 0 is View.VISIBLE.
        ljWebView.progressBar.setVisibility(0);
        ljWebView.progressBar.setProgress(i);
    }
    }
    }
}
