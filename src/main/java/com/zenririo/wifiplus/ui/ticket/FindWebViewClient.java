/*
 * Keeps link navigation inside the find page's web view. Each clicked URL is loaded in place,
 * after two fixed URLs are swapped for fixed replacements. Each one is also recorded in the
 * fragment's static back history.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FindWebViewClient extends WebViewClient {
	final FindFragment fragment;

	FindWebViewClient(FindFragment findFragment) {
		this.fragment = findFragment;
	}
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webview, String s){
        // The rewrite happens before loading, so the replacement is what gets loaded, logged and
        // stored.
        if (s.equals("http://info.3g.qq.com/"))
            s = "http://xw.qq.com/index.htm";
        if (s.equals("mqzone://arouse/passivityfeed?source=webview&version=1"))
            s = "http://ui.ptlogin2.qzone.com/cgi-bin/login?style=9&appid=549000929&pt_ttype=1&s_url=http%3A%2F%2Fm.qzone.com%2Finfocenter%3Fg_f%3D";
            // Despite the indentation, these lines run for every URL, not only a rewritten one.
            webview.loadUrl(s);
            Log.d("\u8DF3\u8F6C\u7F51\u9875", "\u6253\u5370\u7684url\u5730\u5740\uFF1A  " + s);
            fragment.urlLoaded = true;
            // Appends the URL to the static history list and makes it the current back target
            // before the history state is refreshed.
            FindFragment.backList.add(s);
            FindFragment.backUrl = s;
            FindFragment.updateHistoryState();
        // Returning true tells the web view that this client has already handled the navigation.
        return true;
       }
        @Override
        public final void onPageFinished(WebView webview, String s){
       super.onPageFinished(webview, s);
    }

        @Override
        public final void onPageStarted(WebView webview, String s, Bitmap bitmap){
       super.onPageStarted(webview, s, bitmap);
    }
}
