/*
 * Renders a section header that reports itself disabled. It inflates the title layout, sets a
 * fixed index icon and shows the public title field, which callers assign before createView; a
 * null title shows as empty text.
 */
package com.zenririo.wifiplus.ui.wifimanager.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenririo.wifiplus.R;

public final class WifiTitleItem implements WifiItem {
    public String title;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.wifi_state_title, null);
        TextView tvWifiTitle = (TextView) view.findViewById(R.id.tvWifiTitle);
        ImageView ivIndex=(ImageView) view.findViewById(R.id.iv_index);
        ivIndex.setImageResource(R.drawable.key_wifi_index);
        tvWifiTitle.setText(title);
        return view;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isSeparator() {
        return false;
    }

}
