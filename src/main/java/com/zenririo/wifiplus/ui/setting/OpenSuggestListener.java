/*
 * Opens the suggestion form screen when the feedback screen's feedback row is clicked.
 */
package com.zenririo.wifiplus.ui.setting;

import android.view.View;

final class OpenSuggestListener implements View.OnClickListener {

	final FeedBackActivity activity;
	
	OpenSuggestListener(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.openActivity(SuggestUsActivity.class);
	}
	
}
