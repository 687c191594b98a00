package com.zenririo.wifiplus.ui.ticket;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.view.RefreshListView;

final class TicketRefreshListener implements RefreshListView.OnRefreshListener {
	final TicketListFragment fragment;
	TicketRefreshListener(TicketListFragment ticketListFragment) {
		fragment = ticketListFragment;
	}

	@Override
	public final void onRefresh() {
		// With no network, stop the pull indicator and show an error instead of loading.
		if(!WifiHelper.isAnyNetworkConnected()) {
			fragment.ticketListView.finishRefresh();

			fragment.mallActivity.showToast(R.string.error_netwokerror);
			return;
		}
		
		this.fragment.mallActivity.showLoading();
		this.fragment.mallActivity.loadMeals();
	}

	/**
	 * Load more is not used by this list.
	 */
	@Override
	public final void onLoadMore() {
	}

}
