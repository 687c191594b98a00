/*
 * Click listener that switches the find fragment's static host activity to tab index 1.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.view.View;

final class SwitchTabClickListener implements View.OnClickListener {
	final FindFragment fragment;

	SwitchTabClickListener(FindFragment findFragment) {
		this.fragment = findFragment;
	}
	@Override
	public final void onClick(View v){
		FindFragment.activity.switchTab(1);
	}
}
