/*
 * Click handler shared by the card page's map and silver areas. The map area opens the nearby
 * Wi-Fi map screen and the silver area switches the navigation activity to tab index 3. Clicks on
 * other views are ignored.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.view.View;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.ui.setting.NearbyWifiMapActivity;

final class CardWifiMapClickListener implements View.OnClickListener{
    
    final CardWifiFragment fragment;
    
    CardWifiMapClickListener(CardWifiFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.mapLayout:
            fragment.activity.openActivity(NearbyWifiMapActivity.class);
            break;
        case R.id.silver:
            fragment.activity.switchTab(3);
            break;
        }
    }
}
