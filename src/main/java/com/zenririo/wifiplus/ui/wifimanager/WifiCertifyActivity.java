/*
 * Loads a success page built by UrlBuilder from the url_type extra into a portal web view, then
 * counts down ten seconds in the title before opening the navigation screen. initViews configures
 * the view, loads the page and sends the first countdown message at once. handleMessage updates
 * the text and reschedules itself every second, and onDestroy drops any pending tick.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.ticket.LJWebView;
import com.zenririo.wifiplus.util.UrlBuilder;
import com.zenririo.wifiplus.view.TitleBar.ButtonType;

public class WifiCertifyActivity extends BaseActivity implements Handler.Callback {
	
	private LJWebView portalWebView = null;
	private int urlType;
	private int countdown = 10;
	private TextView countdownText;
	private Handler handler;

	@Override
	protected final void initViews() {
		setContentView(R.layout.wifi_certify);
		setTitleBarButtonById(ButtonType.NoBtn,R.string.app_name);
		// 打开的URL地址类型
		urlType = getIntent().getIntExtra("url_type", 1001);
		portalWebView = (LJWebView) findViewById(R.id.wbPortal);
		portalWebView.setWebViewClient(new WifiCertifyWebViewClient(this));
		portalWebView.setBarHeight(8);
		portalWebView.setClickable(true);
		
		portalWebView.setUseWideViewPort(true);
		portalWebView.setSupportZoom(false);
		portalWebView.setBuiltInZoomControls(true);
		portalWebView.setJavaScriptEnabled(true);
		portalWebView.setCacheMode(WebSettings.LOAD_NO_CACHE);
		portalWebView.setDefaultTextEncodingName("utf-8");
		portalWebView.setSupportMultipleWindows(false);
		portalWebView.setJavaScriptCanOpenWindowsAutomatically(true);
		portalWebView.setLoadWithOverviewMode(false);
		portalWebView.setHorizontalScrollBarEnabled( false );
		portalWebView.setVerticalScrollBarEnabled( false );
		portalWebView.setNeedInitialFocus( false );
		portalWebView.setSavePassword( false );
		portalWebView.setSaveFormData( false );
		portalWebView.setGeolocationEnabled( true );
		portalWebView.setDomStorageEnabled(true);
		countdownText = (TextView) findViewById(R.id.tv_title);
		portalWebView.loadUrl(UrlBuilder.buildSuccessUrl(urlType));
		handler = new Handler(this);
		handler.sendEmptyMessage( 1 );
	}

	@Override
	protected final void initListeners() {
		
	}

	@Override
	public final void onMessageResult(OperateCode operateCode,
			ThreadMessage threadMessage) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch( msg.what ) {
		case 1:
			// Starting from 10, the title shows 10 down to 1 at one-second steps. The eleventh
			// tick, about 10 s in, sees 0 and opens the navigation screen with index 2.
			if ( this.countdown > 0 ) {
				String msgs = getString(R.string.txt_treebear_success);
				msgs = String.format( msgs, this.countdown );
				countdownText.setText( msgs );
				countdown--;
				// Removing first keeps only one pending tick.
				handler.removeMessages(1);
				handler.sendEmptyMessageDelayed(1, 1000);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("NavigationFlagIndex", 2);
				openActivityWithBundle( NavigationActivity.class, bundle );
				finish();
			}
			break;
		}
		return false;
	}

	@Override
	protected final void initData() {
		

	}

	@Override
	protected final void refreshData() {
		

	}

	@Override
	protected void onDestroy() {
		 // Removing the pending tick stops a later tick from opening the navigation screen after
		 // the page is destroyed.
		 if ( handler != null ) {
			 handler.removeMessages(1);
		 }
		 super.onDestroy();
	}


}
