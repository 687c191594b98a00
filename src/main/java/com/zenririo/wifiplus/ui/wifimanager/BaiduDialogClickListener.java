/*
 * Dialog button handler that closes the dialog and then logs the user out through the Baidu
 * activity, whatever button was pressed.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.content.DialogInterface;

final class BaiduDialogClickListener implements DialogInterface.OnClickListener{

    final BaiduActivity activity;
    
    BaiduDialogClickListener(BaiduActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.logout();
    }
}
