package com.zenririo.wifiplus.util;

import android.view.View;

/** 关闭DialogHelper当前的dialog */
final class DialogDismissListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		DialogHelper.dismissDialog();
	}
}
