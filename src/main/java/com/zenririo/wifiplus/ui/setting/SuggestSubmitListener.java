/*
 * Submit button handler for the suggestion form: sends the suggestion only when the form's input
 * check passes.
 */
package com.zenririo.wifiplus.ui.setting;

import android.view.View;

final class SuggestSubmitListener implements View.OnClickListener {

	final SuggestUsActivity activity;
	
	SuggestSubmitListener(SuggestUsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if(activity.checkInput()){
			activity.submitSuggest();					
		}
	}
	
}
