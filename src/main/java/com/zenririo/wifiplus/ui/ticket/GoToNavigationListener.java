/*
 * Dialog button that dismisses the dialog, opens the navigation screen with flag index 3 and then
 * closes the ticket info activity.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.content.DialogInterface;
import android.os.Bundle;

import com.zenririo.wifiplus.ui.main.NavigationActivity;

final class GoToNavigationListener implements DialogInterface.OnClickListener  {
	final TicketInfoActivity activity;
	GoToNavigationListener(TicketInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();			

		//进入导航界面
		Bundle bundle = new Bundle();
		// Same key and value that OpenNavigationClickListener uses.
		bundle.putInt("NavigationFlagIndex", 3);
		activity.openActivityWithBundle(NavigationActivity.class, bundle);

		//关闭当前界面
		activity.finish();
	}
 }
