/*
 * Loads more items into the enforce screen's list when scrolling comes to rest with the last item
 * on screen; other scroll states and onScroll events are ignored.
 */
package com.zenririo.wifiplus.wifi.module;

import android.widget.AbsListView;

final class WifiSignalScrollListener implements AbsListView.OnScrollListener {
    final WifiSignalEnforceNewAcitivty activity;

    WifiSignalScrollListener(WifiSignalEnforceNewAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // The last visible position equals count - 1 only when the final item is shown;
                // for example, position 19 of a 20-item list.
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    WifiSignalEnforceNewAcitivty.loadMoreItems(this.activity);
                    break;
                }
                break;
        }
    }
}
