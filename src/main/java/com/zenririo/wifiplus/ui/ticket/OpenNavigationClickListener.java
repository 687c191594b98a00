/*
 * Click listener that starts the navigation screen with flag index 3, building the intent itself
 * and starting it from the fragment.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.content.Intent;
import android.view.View;

import com.zenririo.wifiplus.ui.main.NavigationActivity;

final class OpenNavigationClickListener implements View.OnClickListener {
	final TicketListFragment fragment;
	OpenNavigationClickListener(TicketListFragment ticketListFragment) {
		this.fragment = ticketListFragment;
	}

	@Override
	public final void onClick(View v) {
		// The mall activity, set in onAttach, serves as the intent's context.
		Intent intent = new Intent(this.fragment.mallActivity, NavigationActivity.class);
		intent.putExtra("NavigationFlagIndex", 3);
		
		this.fragment.startActivity(intent);
	}
}
