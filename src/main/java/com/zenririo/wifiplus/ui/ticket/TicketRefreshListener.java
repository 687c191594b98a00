/*
 * Pull to refresh for the ticket list. When offline it stops the refresh animation and shows a
 * network error; otherwise it shows progress and asks the mall activity to request meals.
 */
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
		if(!WifiHelper.isNetworkConnected()) {
			fragment.ticketListView.finishRefresh();

			fragment.mallActivity.showToastById(R.string.error_netwokerror);
			return;
		}
		
		this.fragment.mallActivity.showProgress(R.string.txt_get_meals);
		this.fragment.mallActivity.requestMeals();
	}

	/**
	 * Load more has no effect.
	 */
	@Override
	public final void onLoadMore() {
	}

}
