/*
 * Pull-to-refresh listener for SilverExchangeRecordActivity's transaction list. With a network
 * connection it reloads the records through the activity. Without one it ends the list's refresh
 * and shows the network error toast. Load-more does nothing.
 */
package com.zenririo.wifiplus.ui.money;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.view.RefreshListView;

/**
 * 交易明细列表刷新更多监听器
 * 
 */
final class ExchangeRecordRefreshListener implements RefreshListView.OnRefreshListener {

	@Override
	public final void onRefresh() {
		if (WifiHelper.isNetworkConnected()) {
			activity.loadExchangeRecords();
		} else {
			activity.refreshListView.finishRefresh();
			activity.showToastById(R.string.error_netwokerror);
		}
	}

	@Override
	public final void onLoadMore() {

	}

	ExchangeRecordRefreshListener(final SilverExchangeRecordActivity activity) {
		this.activity = activity;
	}

	final SilverExchangeRecordActivity activity;

}
