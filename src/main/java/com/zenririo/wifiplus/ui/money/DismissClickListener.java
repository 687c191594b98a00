/*
 * Click handler for the neutral button of AlipayWebChromeClient's alert dialog; a click only
 * dismisses the dialog, since the JsResult was already cancelled.
 */
package com.zenririo.wifiplus.ui.money;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	final AlipayWebChromeClient owner;

	DismissClickListener(AlipayWebChromeClient client) {
		this.owner = client;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
