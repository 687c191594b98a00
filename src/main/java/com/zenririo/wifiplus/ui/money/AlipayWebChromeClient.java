/*
 * Shows the page's JavaScript alerts and confirms as native dialogs on the AlipayActivity it is
 * given. An alert gets a single neutral button, and its JsResult is cancelled as soon as the
 * dialog is shown. A confirm is passed to DialogHelper, with two listeners that both hold the
 * JsResult.
 */
package com.zenririo.wifiplus.ui.money;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.DialogHelper;

/**
 * @Description 网页客户端
 */
final class AlipayWebChromeClient extends WebChromeClient {

	final AlipayActivity activity;

	AlipayWebChromeClient(AlipayActivity activity) {
		this.activity = activity;

	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {

		new AlertDialog.Builder(activity).setMessage(message).setNeutralButton(activity.getString(R.string.confirm), new DismissClickListener(this)).create().show();

		// Cancelling here, right after show(), lets the page's script go on at once instead of
		// waiting for the button, so the button only closes the dialog.
		result.cancel();
		return true;
	}

	@Override
	public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

		final String confirm = activity.getString(R.string.confirm);
		final String cancel = activity.getString(R.string.cancel);

		// Returning true tells WebView that this client handles the confirm, so no default dialog
		// appears; the JsResult reaches both listeners so either button can complete it.
		DialogHelper.showConfirmDialog(activity, message, confirm, cancel, new JsConfirmListener(this, result), new JsCancelListener(this, result));
		return true;
	}

}
