/*
 * Click listener that opens the user money detail screen through the fragment's mall activity,
 * which is only set once onAttach has run.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.view.View;

import com.zenririo.wifiplus.ui.user.UserMoneyInfoActivity;

final class OpenMoneyInfoClickListener implements View.OnClickListener {
	final TicketListFragment fragment;
	OpenMoneyInfoClickListener(TicketListFragment ticketListFragment) {
		this.fragment = ticketListFragment;
	}

	@Override
	public final void onClick(View v) {
		// 进入用户积分明细界面
		this.fragment.mallActivity.openActivity(UserMoneyInfoActivity.class);
	}
}
