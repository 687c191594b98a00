package com.zenririo.wifiplus.util;

import android.view.View;

import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.setting.HelpUseActivity;

/** 使用方法：打开帮助页 */
final class UseAppClickListener implements View.OnClickListener {
	final NavigationActivity activity;

	UseAppClickListener(NavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		DialogHelper.dismissDialog();
		activity.openActivityWithExtra(HelpUseActivity.class, "URL", DialogHelper.helpUrl);
	}
}
