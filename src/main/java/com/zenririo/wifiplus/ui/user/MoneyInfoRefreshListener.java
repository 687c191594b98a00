/*
 * Pages UserMoneyInfoActivity's list. Pull-to-refresh only ends the refresh indicator. Load-more
 * widens the requested window by ten rows while endIndex is below the reported total.
 */
package com.zenririo.wifiplus.ui.user;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.view.RefreshListView;

final class MoneyInfoRefreshListener implements RefreshListView.OnRefreshListener {
    final UserMoneyInfoActivity activity;
    MoneyInfoRefreshListener(UserMoneyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
    	activity.moneyListView.finishRefresh();
    }

    @Override
    public final void onLoadMore() {
        if (activity.endIndex < activity.totalCount) {
        	// Example with totalCount 25: 10 becomes 20, then 30, each time with a reload. The
        	// next attempt at 30 shows the no-more toast.
        	activity.endIndex = activity.endIndex + 10;
        	activity.loadMoneyInfo();
        } else {
            activity.showToastById(R.string.txt_no_more);
        }
    }
}
