/*
 * Back button that first steps out of the value input panel for a priced ticket, and otherwise
 * closes the screen.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.view.View;

//后退键
final class TicketInfoBackListener implements View.OnClickListener {
	final TicketInfoActivity activity;

	TicketInfoBackListener(TicketInfoActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View v){
		// With a price of exactly 0.0 the input panel is never stepped out of; the activity just
		// finishes.
		if ((0.0D != activity.price) && (View.VISIBLE == activity.inputLayout.getVisibility())) {
			activity.inputLayout.setVisibility(View.GONE);
			activity.buyLayout.setVisibility(View.VISIBLE);
		} else {
			activity.finish();
		}
    }
}
