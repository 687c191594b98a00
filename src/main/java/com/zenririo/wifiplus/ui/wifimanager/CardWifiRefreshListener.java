/*
 * Pull-to-refresh handler for the card list. It always re-reads the balance and the cached cards.
 * It resets and reloads cards through the activity only when on a special Wi-Fi, or when mobile
 * data is connected. Load-more does nothing.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import com.zenririo.wifiplus.view.RefreshListView;
import com.zenririo.wifiplus.manager.WifiHelper;

final class CardWifiRefreshListener implements RefreshListView.OnRefreshListener{

    final CardWifiFragment fragment;
    
    CardWifiRefreshListener(CardWifiFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        // 刷新钱包余额
        fragment.showMoney();
        fragment.refreshCards();
        // When neither branch matches, for example on an ordinary Wi-Fi with no mobile connection,
        // only the cached list is refreshed.
        if (WifiHelper.isWifiConnected() && fragment.activity.isOnSpecialWifi()) {
            fragment.activity.resetCards();
            fragment.activity.loadCards();
        } else if (WifiHelper.isMobileConnected()) {
            fragment.activity.resetCards();
            fragment.activity.loadCards();
        }
    }

    @Override
    public final void onLoadMore() {
        
    }
}
