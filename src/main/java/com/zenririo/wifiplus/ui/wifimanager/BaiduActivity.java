/*
 * Shows a web page built from the shared link address, an online-time counter, and a time panel
 * whose height shrinks in four timed steps. initViews binds the views, measures the screen,
 * attaches the timer listener, configures the WebView and stores the URL. initListeners then loads
 * that URL and registers connectListener with WifiHelper. The time container's click leads to a
 * confirm dialog, logout goes through WifiHelper.logout, and connectListener is removed again
 * before exit and on destroy.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.listener.StringCallback;
import com.zenririo.wifiplus.data.ShareData;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.service.CountdownTimer;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.view.TitleBar.ButtonType;

public class BaiduActivity extends BaseActivity implements 
		Handler.Callback {

	/**
	 * Counts animation ticks from 0. handleMessage resizes the panel for steps 0 to 3 and stops
	 * once the count passes 3.
	 */
	private int animStep = 0;
	private Handler handler;
	private LinearLayout timeLayout;
	private RelativeLayout timeContainer;
	private View spacerView;
	/**
	 * Kept so each animation tick can change the height and reapply the same params object.
	 */
	private ViewGroup.LayoutParams timeLayoutParams; 
	private String url;
	private LifecycleCallback connectListener;
	
	TextView timeText;
	private WebView webView;
	private int segmentHeight;
	private int screenHeight;
	private StringCallback onlineListener = new BaiduOnlineListener(this);

	@Override
	protected final void initViews() {
		setContentView(R.layout.baidu_activity);
		setTitleBarButtonById(ButtonType.LeftBtn, R.string.app_name);
		
		timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
		timeText = (TextView) findViewById(R.id.tvTime);
		webView = (WebView) findViewById(R.id.webView);
		spacerView = findViewById(R.id.view);
		timeContainer = (RelativeLayout) findViewById(R.id.timeView);

		// The cast requires the time layout's parent to be a RelativeLayout; any other parent
		// throws a ClassCastException here.
		timeLayoutParams = (RelativeLayout.LayoutParams) timeLayout.getLayoutParams();
		
		int spacerHeight = spacerView.getLayoutParams().height;
		screenHeight = AppUtils2.getScreenHeight();
		// Splits the height above the spacer into three steps. For example, screen 1200 and spacer
		// 300 give 300, so the panel goes 1200, 900, 600, 300 and ends at the spacer height.
		// Integer division can leave the last height a few pixels off.
		segmentHeight = (screenHeight - spacerHeight) / 3;
		handler = new Handler(this);
		// A timer that isTiming reports as running gets resumeTiming, otherwise startTiming.
		// Either way, onlineListener receives the values written to timeText.
		if ( CountdownTimer.isTiming() ) {
			CountdownTimer.resumeTiming( onlineListener );
		} else {
			CountdownTimer.startTiming( onlineListener );
		}
		WebSettings webSettings = webView.getSettings();
		// 响应js代码  
		webSettings.setJavaScriptEnabled(true);  
		// 编码
		webSettings.setDefaultTextEncodingName("utf-8");
		// 新窗口链接在本页打开
		webSettings.setSupportMultipleWindows(false);
		// 支持自动开启视窗
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置缓存策略
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(false);
		webView.setHorizontalScrollBarEnabled( false );
		webView.setVerticalScrollBarEnabled( false );
		webSettings.setNeedInitialFocus( false );
		webSettings.setSavePassword( false );
		webSettings.setSaveFormData( false );
		webSettings.setGeolocationEnabled( true );
		webSettings.setDomStorageEnabled( true );
		// 获取url地址
		String address = new StringBuilder( String.valueOf( ShareData.getLinkAddress() ) ).append("AB").toString();
		// Loaded later by initListeners, so that call depends on initViews having run first.
		url = address;
		// The first animation tick comes in 100 ms, and handleMessage keeps rescheduling itself
		// from there.
		handler.sendEmptyMessageDelayed( 1, 100 );
	}

	@Override
	protected final void initListeners() {
		titleBar.leftBtn.setOnClickListener( new BaiduBackListener(this) );
		timeContainer.setOnClickListener( new BaiduLogoutListener( this ) );
		webView.setWebViewClient( new BaiduWebViewClient(this) );
		webView.loadUrl( url );
		connectListener = new BaiduFinishCallback( this );
		// Registered once here. beforeExit and onDestroy both remove it.
		WifiHelper.addListener( connectListener );
	}

	// 确认断开连接
	void confirmDisconnect() {
		showConfirmDialogById( R.string.txt_confirm_disconnect, 
				R.string.confirm, new BaiduDialogClickListener(this) );
	}
	
	protected final void logout() {
		// Hands the exit callback to WifiHelper.logout, which runs it after the portal logout, and
		// shows the logout toast.
		WifiHelper.logout( new BaiduExitCallback(this) );
		showToastById(R.string.txt_login_out);
	}

	// 退出前停止监听wifi事件
	final void beforeExit() {
		WifiHelper.removeListener( connectListener );
	}

	@Override
	protected void onDestroy() {
		WifiHelper.removeListener( connectListener );
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch ( msg.what ) {
		case 1:
			// Ticks 100 ms apart set heights for steps 0 to 3. The fifth tick sees 4, removes any
			// pending tick and stops rescheduling.
			if ( animStep > 3 ) {
				handler.removeMessages(1);
			} else {
				int offset = animStep * segmentHeight;
				timeLayoutParams.height = screenHeight - offset;
				timeLayout.setLayoutParams(timeLayoutParams);
				animStep++;
				handler.sendEmptyMessageDelayed(1, 100);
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
	public final void onMessageResult(OperateCode operateCode,
			ThreadMessage threadMessage) {

	}

}
