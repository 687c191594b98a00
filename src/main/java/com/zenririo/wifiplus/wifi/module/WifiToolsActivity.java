/*
 * Offers three Wi-Fi tools as a menu in which the text and the icon of each tool share one click
 * case. A click opens the speed test, the signal activity or the safety check only while
 * WifiHelper reports a Wi-Fi connection; the signal entry also needs wifiEnabled, which is read
 * from WifiManager in initViews. When a check fails, the same short toast appears. initListeners
 * registers a WifiToolsStateListener, and onDestroy removes it.
 */
package com.zenririo.wifiplus.wifi.module;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.view.TitleBar;

public class WifiToolsActivity extends BaseActivity implements Handler.Callback, View.OnClickListener
{

	private TextView speedTestText;
	private TextView signalEnforceText;
	private TextView safetyTestText;
	private ImageView speedTestIcon;
	private ImageView signalEnforceIcon;
	private ImageView safetyTestIcon;

	private boolean unusedFlag = false;

	private LifecycleCallback wifiListener;

	@Override
	public boolean handleMessage(Message msg)
	{
		// Returning false tells Handler the message was not handled here.
		return false;
	}

	@Override
	protected final void refreshData()
	{

	}

	@Override
	protected final void initViews()
	{
		setContentView(R.layout.wifi_tools_layout);
		setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.txt_tools);

		speedTestText = (TextView) findViewById(R.id.tv_wifi_speed_test);
		signalEnforceText = (TextView) findViewById(R.id.tv_wifi_signal_enforce);
		safetyTestText = (TextView) findViewById(R.id.tv_wifi_safety_test);
		speedTestIcon = (ImageView) findViewById(R.id.iv_wifi_speed_test);
		signalEnforceIcon = (ImageView) findViewById(R.id.iv_wifi_signal_enforce);
		safetyTestIcon = (ImageView) findViewById(R.id.iv_wifi_safety_test);

		// Sampled once, when the views are set up.
		WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (manager.isWifiEnabled())
		{
			wifiEnabled = true;
		}
		else
		{
			wifiEnabled = false;
		}
	}

	boolean wifiEnabled = false;

	@Override
	protected final void initListeners()
	{
		speedTestText.setOnClickListener(this);
		signalEnforceText.setOnClickListener(this);
		safetyTestText.setOnClickListener(this);
		speedTestIcon.setOnClickListener(this);
		signalEnforceIcon.setOnClickListener(this);
		safetyTestIcon.setOnClickListener(this);
        
		// Registered after the click listeners and removed again in onDestroy.
		wifiListener = new WifiToolsStateListener(this);
		WifiHelper.addListener(wifiListener);
	}

	@Override
	protected final void initData()
	{

	}

	@Override
	public final void onMessageResult(final OperateCode operateCode, final ThreadMessage msg)
	{
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_wifi_signal_enforce:
			case R.id.iv_wifi_signal_enforce:
				// Only this entry also requires wifiEnabled.
				if (wifiEnabled && WifiHelper.isWifiConnected())
				{
					openActivity(WifiSignalEnforceNewAcitivty.class);
				}
				else
				{
					// All three entries use this same fixed toast text.
					Toast.makeText(this, "\u8bf7\u5728WiFi\u73af\u5883\u4e0b\u4f7f\u7528\u6b64\u529f\u80fd", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_wifi_speed_test:
			case R.id.iv_wifi_speed_test:
				if (WifiHelper.isWifiConnected())
				{
					openActivity(WifiSpeedTestActivity.class);
				}
				else
				{
					Toast.makeText(this, "\u8bf7\u5728WiFi\u73af\u5883\u4e0b\u4f7f\u7528\u6b64\u529f\u80fd", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_wifi_safety_test:
			case R.id.iv_wifi_safety_test:
				if (WifiHelper.isWifiConnected())
				{
					openActivity(WifiSafetyExamineActivity.class);
				}
				else
				{
					Toast.makeText(this, "\u8bf7\u5728WiFi\u73af\u5883\u4e0b\u4f7f\u7528\u6b64\u529f\u80fd", Toast.LENGTH_SHORT).show();
				}
				break;
		}

	}

	@Override
	protected void onDestroy()
	{
		// Drops the listener added in initListeners before the base class tears down.
		WifiHelper.removeListener(wifiListener);
		super.onDestroy();
	}
}
