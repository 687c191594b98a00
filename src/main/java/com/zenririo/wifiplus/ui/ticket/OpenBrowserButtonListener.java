/*
 * Opens the page for the fragment's urlCode in another app through an ACTION_VIEW intent.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zenririo.wifiplus.util.UrlBuilder;

final class OpenBrowserButtonListener implements View.OnClickListener {
	final FindFragment fragment;

	OpenBrowserButtonListener(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        int urlType = 1002;
        // Maps urlCode to the URL type: 1003 gives 1004, 1005 gives 1006, 1009 gives 1010;
        // anything else, including the default 1001, gives 1002.
        switch (fragment.urlCode) {
            case 1003:
                urlType = 1004;
                break;
            case 1005:
                urlType = 1006;
                break;
            case 1009:
                urlType = 1010;
                break;
            default:
                break;
        }
        Uri uri = Uri.parse(UrlBuilder.buildSuccessUrl(urlType));
        intent.setData(uri);
        // Started from the fragment, so the fragment must be attached.
        fragment.startActivity(intent);
	 }  
}
