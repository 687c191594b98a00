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
            // The shared flag is not per row, so each row's own scroll position decides whether
            // the click opens or closes it.
            if (holder.scrollView.getScrollX() == 0) {
                adapter.expanded = true;
                holder.scrollView.smoothScrollTo(iconWidth, 0);
            } else {
                adapter.expanded = false;
                holder.scrollView.smoothScrollTo(0, 0);
            }
        }
    }
}
