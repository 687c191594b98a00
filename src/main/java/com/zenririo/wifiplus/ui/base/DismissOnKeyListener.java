/*
 * Key listener for the shared progress dialog that closes it when Back is pressed. It returns
 * false for every key, so the dialog's normal key handling still runs afterwards.
 */
package com.zenririo.wifiplus.ui.base;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 关闭Dialog
 */
final class DismissOnKeyListener implements DialogInterface.OnKeyListener {

	final AppContextHolder activity;

	DismissOnKeyListener(final AppContextHolder activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Acts on the static field rather than the dialog argument, so it closes whichever
			// progress dialog is current; the field is not cleared here.
			if (AppContextHolder.progressDialog != null) {
				if (AppContextHolder.progressDialog.isShowing()) {
					AppContextHolder.progressDialog.dismiss();
				}
			}
			break;
		default:
			break;
		}
		return false;
	}
}
