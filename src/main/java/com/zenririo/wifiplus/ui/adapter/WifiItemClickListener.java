/*
 * Handles a tap on a general Wi-Fi list row by sorting the item into a path and acting on it. A
 * disabled item only shows a toast, and a separator item opens the Wi-Fi dialog. An ordinary row's
 * state becomes the adapter's selectedWifi and then follows its network type. A common network
 * uses its encryption and connection code to choose a password state and connect path. The carrier
 * types go to the detail screen or the list adapter's balance check and connect dialog.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.view.View;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.wifimanager.item.CommonWifiItem;
import com.zenririo.wifiplus.ui.wifimanager.item.WifiItem;
import com.zenririo.wifiplus.ui.wifimanager.item.WifiRowItem;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.OrderUtils;

final class WifiItemClickListener implements View.OnClickListener {

	final WifiListAdapter adapter;
	private final int position;
	
	WifiItemClickListener(WifiListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	public void onClick(View v) {
		WifiItem wifiItem = null;
		// If getItemAt throws, for example for a position no longer in the list, the tap does
		// nothing.
		try {
			wifiItem = adapter.getItemAt(position);
		} catch (Exception e) {
			return;
		}

		// A disabled item is treated as a heading: only a toast is shown.
		if (!wifiItem.isEnabled()) {
			adapter.activity.showToast("点击的是标题...");
		} else {
			// A separator item is cast to CommonWifiItem and opens the Wi-Fi dialog. Any other
			// enabled item is cast to WifiRowItem.
			if (wifiItem.isSeparator()) {
				CommonWifiItem commonWifi = (CommonWifiItem) wifiItem;
				adapter.selectedWifi = commonWifi.state;
				adapter.activity.showWifiDialog(adapter.selectedWifi);
			} else {
				WifiRowItem wifiRowItem = (WifiRowItem) wifiItem;
				adapter.selectedWifi = wifiRowItem.state;
				
				WifiState.WifiType wifiType = adapter.selectedWifi.getWifiType();
				// A string code checked below as empty, "4", "3" or anything else to choose how to
				// connect.
				String wifiIntType = adapter.selectedWifi.getiConnType();
				
				// 处理通用WiFi
				if (WifiState.WifiType.COMMON_TYPE.equals(wifiType)){
					// Encrypted network: an empty code opens the Wi-Fi dialog, and "4" connects
					// with the saved configuration. Any other code sets HAS_PWD and hands the
					// state to the activity.
					if (WifiHelper.isEncrypted(adapter.selectedWifi)) {
						if (AppUtils2.isEmpty(wifiIntType)) {
							adapter.activity.showWifiDialog(adapter.selectedWifi);
						} else if ("4".equals(wifiIntType)) {
							adapter.activity.setPwdState(AppUtils2.PwdState.HAS_CONFIG);
							WifiHelper.connectSaved(adapter.selectedWifi);
							// 统计事件
							StatEvents.logBeginConnectWifi();
						} else {
							adapter.activity.setPwdState(AppUtils2.PwdState.HAS_PWD);
							adapter.activity.handleWifiState(adapter.selectedWifi);
							// 统计事件
							StatEvents.logHasPwd();
						}
					} else {
						// Open network: both branches do the same thing, setting NO_PWD and
						// handing the state to the activity.
						if ("3".equals(wifiIntType)) {
							adapter.activity.setPwdState(AppUtils2.PwdState.NO_PWD);
							adapter.activity.handleWifiState(adapter.selectedWifi);
						} else {
							adapter.activity.setPwdState(AppUtils2.PwdState.NO_PWD);
							adapter.activity.handleWifiState(adapter.selectedWifi);
						}
					}
					// Set after every common-type path, whichever branch ran.
					adapter.activity.locationReady = true;
				} else {
					// These carrier branches have no login or nearby check. Their connectByType is
					// the list adapter's, which checks only whether a ticket can be bought and
					// never looks for an unpaid order.
					if (WifiState.WifiType.CMCC_TYPE.equals(wifiType)) {
						if (WifiHelper.isConnectedToCmcc() && 
								NavigationActivity.isNetworkReady()) {
							adapter.openWifiDetail(true);
							return;
						}
						
						if (OrderUtils.hasValidOrder("1")) {
							adapter.openWifiDetail(false);
						} else {
							if (UserData.isGetFreeCMCC()) {
								adapter.connectByType("1");
							} else {
								adapter.showReconnectDialog(R.string.toast_cmcc_free_1hour);
							}
						}
					} else if (WifiState.WifiType.CMCC_EDU_TYPE.equals(wifiType)) {
						if (WifiHelper.isConnectedToCmccEdu() && 
								NavigationActivity.isNetworkReady()) {
							adapter.openWifiDetail(true);
							return;
						}
						
						if (OrderUtils.hasValidOrder("8")) {
							adapter.openWifiDetail(false);
						} else {
							adapter.connectByType("8");
						}
					} else if (WifiState.WifiType.CHINANET_TYPE.equals(wifiType)) {
						if (WifiHelper.isConnectedToChinaNet() && 
								NavigationActivity.isNetworkReady()) {
							adapter.openWifiDetail(true);
							return;
						}
						
						if (OrderUtils.hasValidOrder("2")) {
							adapter.openWifiDetail(false);
						} else {
							adapter.connectByType("2");
						}
					}
				}
			}
		}
	}
}
