/*
 * Cancel-button handler for a web page's confirm dialog: it cancels the pending JsResult, then
 * dismisses the dialog.
 */
package com.zenririo.wifiplus.ui.money;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 网页confirm对话框取消按钮监听器
 * 
 */
final class JsCancelListener implements DialogInterface.OnClickListener {

	/** 取消结果 */
	private final JsResult result;

	JsCancelListener(final AlipayWebChromeClient host, JsResult result) {
		this.host = host;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The page's script waits until the JsResult is answered, and cancel makes the page's
		// confirm() return false.
		result.cancel();
		dialog.dismiss();
	}

	final AlipayWebChromeClient host;

}
