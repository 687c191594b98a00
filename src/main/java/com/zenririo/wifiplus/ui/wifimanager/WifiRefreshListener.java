/*
 * Adapts pull-to-refresh to the fragment: a refresh calls scanWifi, which also ends the refresh,
 * and load-more does nothing.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.view.RefreshListView;

final class WifiRefreshListener implements RefreshListView.OnRefreshListener {
	final WifiFragment fragment;
	@Override
	public void onLoadMore() {
	}
	@Override
	public void onRefresh() {
		fragment.scanWifi();
	}
	WifiRefreshListener(WifiFragment fragment) {
		this.fragment = fragment;
	}
}
