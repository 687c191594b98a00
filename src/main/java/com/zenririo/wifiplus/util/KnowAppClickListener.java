package com.zenririo.wifiplus.util;

import android.view.View;

import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.money.WebviewActivity;

/** 了解应用：打开介绍页 */
final class KnowAppClickListener implements View.OnClickListener {
	final NavigationActivity activity;

	KnowAppClickListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DialogHelper.dismissDialog();
		activity.openActivityWithExtra(WebviewActivity.class, "TASK_URL", DialogHelper.introUrl);
	}
}
