/*
 * An adapter for the general Wi-Fi list. Each row's view is built by the item itself through
 * createView and gets a WifiItemClickListener for its position. That listener sets selectedWifi,
 * which openWifiDetail then passes to the detail screen. connectByType and showReconnectDialog
 * give carrier rows a balance check and a confirm dialog whose button ends in
 * openWifiDetail(false).
 */
package com.zenririo.wifiplus.ui.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.wifimanager.ConnWifiDetailActivity;
import com.zenririo.wifiplus.ui.wifimanager.item.WifiItem;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.OrderUtils;

import java.util.List;

/** <pre>
 * WiFi列表Adapter
 * </pre>
 */
public final class WifiListAdapter extends BaseListAdapter<WifiItem>{
	
	NavigationActivity activity;
	private LayoutInflater inflater;
	WifiState selectedWifi;
	
	public WifiListAdapter(NavigationActivity activity,
		List<WifiItem> list){
		super(list);
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * The id of each item is simply its position.
	 */
	public long getItemId(int posistion){
		return posistion;
	}

	@Override
	final public View getView(int position, View layout, ViewGroup parent) {
		WifiItem wifiItem = getItemAt(position);
		View view = wifiItem.createView(inflater);
		view.setOnClickListener(new WifiItemClickListener(this, position));
		return view;
	}
	
	/**
	 * Always opens the detail activity, unlike the special adapter's version, which switches tabs
	 * when online.
	 */
	final void openWifiDetail(boolean isOnline) {
		// 跳转到WiFi详情界面
		Bundle bundle = new Bundle();
		bundle.putSerializable("SELECT_WIFI", selectedWifi);
		bundle.putBoolean("WIFI_ONLINE", isOnline);
		this.activity.openActivityWithBundle(ConnWifiDetailActivity.class, bundle);
	}
	
	/**
	 * 检查余额并显示连接提示框
	 * @param wifiType WiFi类型
	 */
	final void connectByType(String wifiType) {
		if (AppUtils2.isEmpty(wifiType)) {
			return;
		}
		
		// Stays 0 for codes other than "1", "8" and "2".
		int txtRes = 0;
		if("1".equals(wifiType)){
			txtRes = R.string.toast_cmcc_4hour;
		} else if("8".equals(wifiType)){
			txtRes = R.string.toast_cmcc_edu_4hour;
		} else if("2".equals(wifiType)){
			txtRes = R.string.toast_chinanet_4hour;
		}
		
		// canBuyTicket takes a meal id: the card meal of this type.
		if (AppUtils2.canBuyTicket(OrderUtils.getPendingUrl(wifiType))) {
			showReconnectDialog(txtRes);
		} else {
			activity.showToastById(R.string.txt_money_not_enough);
		}
	}
	
	/**
	 * 显示连接提示框
	 * @param txtRes 提示文字资源
	 */
	final void showReconnectDialog(int txtRes) {
		// The dialog's button runs ReconnectDialogListener, which opens the detail screen for
		// selectedWifi as offline.
		activity.showConfirmDialogById(txtRes, R.string.connnect, new ReconnectDialogListener(this));
	}
}
