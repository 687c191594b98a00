/*
 * Dialog button listener whose click does nothing but dismiss the dialog it was pressed on.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener  {
	final TicketInfoActivity activity;
	DismissDialogListener(TicketInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
 }
