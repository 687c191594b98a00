/*
 * Builds a compact list row for one WifiState that shows its signal-level icon and SSID, plus a
 * padding view shown when requested at construction.
 */
package com.zenririo.wifiplus.ui.wifimanager.item;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.ui.base.BaseApp;

public final class CommonWifiItem implements WifiItem {
	public WifiState state = null;
	private boolean showPadding = false;
	/**
	 * Resources are read from the application context when the item is created, so
	 * BaseApp.appContext must already be set by then.
	 */
	Resources resources = BaseApp.appContext.getResources();
	public CommonWifiItem(WifiState state, boolean showPadding) {
		this.state = state;
		this.showPadding = showPadding;
	}
	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.common_wifi_item, null);
		ImageView ivCommonWifiSignal = (ImageView) view.findViewById(R.id.ivCommonWifiSignal);
		TextView tvCommonWifiName = (TextView) view.findViewById(R.id.tvCommonWifiName);
		TextView tvPadding = (TextView) view.findViewById(R.id.tv_padding);
		ivCommonWifiSignal.setImageResource(state.getSignLevel().getResId());
		tvCommonWifiName.setText(state.getSsid());
		// The padding view is only made visible here and is never hidden, so the hidden default
		// has to come from the layout.
		if(showPadding) {
			tvPadding.setVisibility(View.VISIBLE);
		}
		return view;
	}
	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isSeparator() {
		return true;
	}
}
