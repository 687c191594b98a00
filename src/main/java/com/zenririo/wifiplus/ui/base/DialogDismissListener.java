/*
 * Cancel-button listener for the confirm dialog; it dismisses the clicked dialog but leaves the
 * static alertDialog field set.
 */
package com.zenririo.wifiplus.ui.base;

import android.content.DialogInterface;

/**
 * 关闭Dialog
 */
final class DialogDismissListener implements DialogInterface.OnClickListener {

	final AppContextHolder activity;

	DialogDismissListener(final AppContextHolder activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
