/*
 * Help button that opens the help screen with the activity's help URL as the URL extra, and does
 * nothing when that URL is empty.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.view.View;

import com.zenririo.wifiplus.ui.setting.HelpUseActivity;
import com.zenririo.wifiplus.util.AppUtils2;

final class TicketInfoHelpListener implements View.OnClickListener {
	final TicketInfoActivity activity;
	TicketInfoHelpListener(TicketInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (AppUtils2.isNotEmpty(activity.helpUrl)) {
			activity.openActivityWithExtra(HelpUseActivity.class, "URL", activity.helpUrl);	
		}
	}
}
