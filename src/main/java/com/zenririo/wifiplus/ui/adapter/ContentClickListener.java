package com.zenririo.wifiplus.ui.adapter;

import android.view.View;

/**
 * Clicking a row's content toggles it between closed and scrolled open by one trust-icon width.
 */
final class ContentClickListener implements View.OnClickListener {
    final NearbyDeviceAdapter adapter;
    private final NearbyDeviceAdapter.NearbyDeviceViewHolder holder;

    ContentClickListener(NearbyDeviceAdapter adapter, NearbyDeviceAdapter.NearbyDeviceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (holder != null) {
            int iconWidth = holder.trustIcon.getWidth();
            // The flag is shared by all rows, so opening one row and then clicking another closes
            // that other row instead of opening it.
            if (adapter.expanded == false) {
                adapter.expanded = true;
                holder.scrollView.smoothScrollTo(iconWidth, 0);
            } else {
                adapter.expanded = false;
                holder.scrollView.smoothScrollTo(0, 0);
            }
        }
    }
}
