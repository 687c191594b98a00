/*
 * Help page that loads a URL from the launching intent into a WebView. initData configures the
 * WebView and, when the URL is not empty, attaches a client that keeps links in the page and
 * starts a progress dialog that the client closes when a page finishes. onDestroy releases the
 * WebView.
 */
package com.zenririo.wifiplus.ui.setting;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.view.TitleBar.ButtonType;

/**使用帮助*/
public class HelpUseActivity extends BaseActivity {
	
	private WebView webView;
	private String url = "";
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.help_use_activity);
		setTitleBarButtonById(ButtonType.LeftBtn, R.string.txt_use_help);
	}

	@Override
	protected final void initData() {
		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setDefaultTextEncodingName("utf-8");
		// New-window links and script-opened windows load in this WebView.
		webSettings.setSupportMultipleWindows(false);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		// Every load goes to the network rather than the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(false);
		
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		
		webSettings.setNeedInitialFocus(false);
		webSettings.setSavePassword(false);
		
		// The "URL" extra may be missing; then nothing loads, no client is set and no progress
		// dialog appears.
		url = getIntent().getStringExtra("URL");
		if (AppUtils2.isNotEmpty(url)) {
			webView.setWebViewClient(new HelpWebViewClient(this));
			webView.loadUrl(url);
			showProgress(R.string.txt_loading);
		}
	}

	@Override
	protected final void initListeners() {
		
	}

	@Override
	public final void onMessageResult(OperateCode operate, ThreadMessage result) {
		
	}

	@Override
	protected final void refreshData() {
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// webView stays null if initData never ran, so the guard skips destroy in that case.
		if (webView != null) {
			webView.destroy();
		}
	}
	
}
