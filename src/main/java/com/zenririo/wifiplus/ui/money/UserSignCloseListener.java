/*
 * Close-button handler for the sign-in page: it runs the activity's onClose hook before finishing
 * the activity.
 */
package com.zenririo.wifiplus.ui.money;

import android.view.View;

/**
 * 关闭用户签到页面
 */
final class UserSignCloseListener implements View.OnClickListener {

	@Override
	public final void onClick(View arg0) {
		activity.onClose();
		activity.finish();
	}

	UserSignCloseListener(final UserSignActivity activity) {
		this.activity = activity;
	}

	final UserSignActivity activity;

}
