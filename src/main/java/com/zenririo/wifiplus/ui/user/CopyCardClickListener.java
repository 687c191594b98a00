/*
 * Copies the owning UserOrderInfoActivity's card number or password to the clipboard when the
 * matching copy view is tapped, then shows a confirming toast. Nothing happens when the value is
 * empty.
 */
package com.zenririo.wifiplus.ui.user;

import android.view.View;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.AppUtils2;

final class CopyCardClickListener implements View.OnClickListener {
    final UserOrderInfoActivity activity;
    CopyCardClickListener(UserOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	switch (v.getId()) {
		case R.id.tvCopyCardNo:
			//复制卡号
			if (AppUtils2.isNotEmpty(activity.cardNo)) {
				// The clipboard context is the static current activity, not the activity field.
				AppUtils2.copyToClipboard(UserOrderInfoActivity.currentActivity, activity.cardNo);
				UserOrderInfoActivity.showToast("卡号已经复制");
			}
			break;
		case R.id.tvCopyCardPwd:
			//复制密码
			if (AppUtils2.isNotEmpty(activity.cardPwd)) {
				AppUtils2.copyToClipboard(UserOrderInfoActivity.currentActivity, activity.cardPwd);
				UserOrderInfoActivity.showToast("密码已经复制");
			}
		}
    }
}
