/*
 * Confirm-button handler for a web page's confirm dialog: it confirms the pending JsResult, then
 * dismisses the dialog.
 */
package com.zenririo.wifiplus.ui.money;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 网页confirm对话框确认按钮监听器
 * 
 */
final class JsConfirmListener implements DialogInterface.OnClickListener {

	/** 确认结果 */
	private final JsResult result;

	JsConfirmListener(final AlipayWebChromeClient host, JsResult result) {
		this.host = host;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The page's script waits until the JsResult is answered, and confirm makes the page's
		// confirm() return true.
		result.confirm();
		dialog.dismiss();
	}

	final AlipayWebChromeClient host;
}
