/*
 * Settings screen with three on/off image switches: auto share, Wi-Fi manage tool and free Wi-Fi
 * scan. Each state is stored in PrefUtil as the text "true" or "false"; initData finds the buttons
 * and applies the stored states, and each click flips one state through its apply method. Turning
 * a switch off also stops the related tool or service, while turning it on only stores the state.
 */
package com.zenririo.wifiplus.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.service.FreeWifiScanService;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.AppSetup;
import com.zenririo.wifiplus.util.DialogHelper;
import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.view.TitleBar.ButtonType;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	
	private boolean shareEnabled = false;
	private boolean freeWifiScanEnabled = false;
	private boolean manageToolEnabled = false;
	
	private ImageButton shareButton;
	private ImageButton manageToolButton;
	private ImageButton freeWifiScanButton;
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.mine_setting);
		setTitleBarButtonById(ButtonType.LeftBtn, R.string.mine_setting);
	}

	/**
	 * The buttons are found in initData, so this must run after initData or these calls hit null
	 * fields.
	 */
	@Override
	protected final void initListeners() {
		shareButton.setOnClickListener(this);
		manageToolButton.setOnClickListener(this);
		freeWifiScanButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		shareButton = (ImageButton) findViewById(R.id.ib_share);
		manageToolButton = (ImageButton) findViewById(R.id.ib_manage_tool);
		freeWifiScanButton = (ImageButton) findViewById(R.id.ib_free_wifi_scan);
		// Any stored value other than "false" turns the switch on. Applying the stored state also
		// writes it back and, for an off switch, repeats the stop call.
		applyShareSwitch(!PrefUtil.getString("isAutoShare").equals("false"));
		applyManageToolSwitch(!PrefUtil.getString("isWifiManager").equals("false"));
		applyFreeWifiScanSwitch(!PrefUtil.getString("isFreeWifiScan").equals("false"));
	}

	@Override
	public final void onMessageResult(OperateCode operate, ThreadMessage result) {
		
	}
	
	@Override
	protected final void refreshData() {
		
	}
	
	/**
	 * Keeps the field, the button background and the stored preference in step; the field is what
	 * the next click negates.
	 */
	private void applyShareSwitch(boolean enabled) {
		shareEnabled = enabled;
		if (shareEnabled) {
			shareButton.setBackgroundResource(R.drawable.switch_open_selector);
		} else {
			shareButton.setBackgroundResource(R.drawable.switch_close_selector);
		}
		PrefUtil.putString("isAutoShare", shareEnabled + "");
	}
	
	private void applyManageToolSwitch(boolean enabled) {
		manageToolEnabled = enabled;
		if (manageToolEnabled) {
			manageToolButton.setBackgroundResource(R.drawable.switch_open_selector);
		} else {
			manageToolButton.setBackgroundResource(R.drawable.switch_close_selector);
			// Only the off path stops anything; turning the switch on starts nothing here.
			AppSetup.stopWifiManager();
		}
		PrefUtil.putString("isWifiManager", manageToolEnabled + "");
	}
	
	private void applyFreeWifiScanSwitch(boolean enabled) {
		freeWifiScanEnabled = enabled;
		if (freeWifiScanEnabled) {
			freeWifiScanButton.setBackgroundResource(R.drawable.switch_open_selector);
		} else {
			freeWifiScanButton.setBackgroundResource(R.drawable.switch_close_selector);
			// Stops the scan service; stopService has no effect when it is not running.
			stopService(new Intent(SettingActivity.this, FreeWifiScanService.class));
		}
		PrefUtil.putString("isFreeWifiScan", freeWifiScanEnabled + "");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) { 
		case R.id.ib_share:
			// 快速点击不允许操作
			if (DialogHelper.isRapidClick()) {
				// Ignores a tap that DialogHelper judges too soon after the previous one, leaving
				// the switch unchanged.
				return;
			}
			applyShareSwitch(!shareEnabled);
			break;
			
		case R.id.ib_manage_tool:
			// 快速点击不允许操作
			if (DialogHelper.isRapidClick()) {
				return;
			}
			applyManageToolSwitch(!manageToolEnabled);
			break;
			
		case R.id.ib_free_wifi_scan:
			// 快速点击不允许操作
			if (DialogHelper.isRapidClick()) {
				return;
			}
			applyFreeWifiScanSwitch(!freeWifiScanEnabled);
			break;

		default:
			break;
		}
	}
	
}
