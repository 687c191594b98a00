/*
 * Title-bar left-button action that finishes the activity it was created for, closing only that
 * screen.
 */
package com.zenririo.wifiplus.ui.base;

import android.view.View;

/**
 * 关闭Activity
 */
final class FinishOnClickListener implements View.OnClickListener {

	final AppContextHolder activity;

	FinishOnClickListener(final AppContextHolder activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
