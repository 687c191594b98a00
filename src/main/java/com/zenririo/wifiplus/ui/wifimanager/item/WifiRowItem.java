/*
 * Builds the main row for one WifiState: a signal icon, the SSID title, a status line and a type
 * icon chosen by its WifiType. The row also has a go button whose click opens the Wi-Fi dialog
 * through WifiRowClickListener. The item reports itself enabled and not a separator.
 */
package com.zenririo.wifiplus.ui.wifimanager.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.WifiState;

public final class WifiRowItem implements WifiItem {
    public  WifiState state;

    /**
     * Leaves state null, but createView dereferences state, so it must be assigned before the view
     * is built.
     */
    public WifiRowItem() {
        state = null;
    }

    public WifiRowItem(WifiState state) {
        this.state = null;
        this.state = state;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.wifi_item_row, null);
        ImageView ivWifiSignal = (ImageView) view.findViewById(R.id.ivWifiSignal);
        ImageView ivWifiType = (ImageView) view.findViewById(R.id.ivWifiType);
        TextView tvConnTitle = (TextView) view.findViewById(R.id.tvConnTitle);
        TextView tvConnContent = (TextView) view.findViewById(R.id.tvConnContent);
        ImageView ivConnGo = (ImageView) view.findViewById(R.id.ivConnGo);
        ivWifiSignal.setImageResource(state.getSignLevel().getResId());
        tvConnTitle.setText(state.getSsid());
        tvConnContent.setText(R.string.txt_special_wifi_link);
        // CMCC and CMCC_EDU share one icon; a type that matches no branch keeps the layout's
        // default icon and the special-link text set above.
        WifiState.WifiType wifiType = state.getWifiType();
        if (WifiState.WifiType.CMCC_TYPE == wifiType) {
            ivWifiType.setImageResource(R.drawable.ic_cmcc_index);
        } else if (WifiState.WifiType.CHINANET_TYPE == wifiType) {
            ivWifiType.setImageResource(R.drawable.ic_chinaet_index);
        } else if (WifiState.WifiType.CMCC_EDU_TYPE == wifiType) {
            ivWifiType.setImageResource(R.drawable.ic_cmcc_index);
        } else if (WifiState.WifiType.COMMON_TYPE == wifiType) {
            // Common networks only unhide the type icon and set no image on it; the text switches
            // to the plain link string, or to the alternate special string when the connection
            // type string is "3".
            ivWifiType.setVisibility(View.VISIBLE);
            tvConnContent.setText(R.string.txt_link_wifi);
            if("3".equals(state.getiConnType())) {
                tvConnContent.setText(R.string.txt_special_wifi_link1);
            }
        }
        // Only the go button gets the listener, so tapping elsewhere on the row does not open the
        // dialog.
        ivConnGo.setOnClickListener(new WifiRowClickListener(this));
        return view;
    }


    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isSeparator() {
        return false;
    }
}
