/*
 * Snaps a nearby-device row's horizontal scroll view either fully open or fully closed when the
 * finger lifts. It uses the row's view holder, which the device adapter stores as the row's tag.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

final class HorizontalScrollTouchListener implements View.OnTouchListener {
    final NearbyDeviceAdapter adapter;

    HorizontalScrollTouchListener(NearbyDeviceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean ret = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // The tag is the holder that NearbyDeviceAdapter.getView stored on the row view.
                NearbyDeviceAdapter.NearbyDeviceViewHolder holder = (NearbyDeviceAdapter.NearbyDeviceViewHolder) view.getTag();
                if (holder != null) {
                    int offx = holder.scrollView.getScrollX();
                    int width = holder.trustIcon.getWidth();
                    // The row snaps by the half-width rule. With an icon 80 wide, a release at
                    // offset 30 (below 40) scrolls back to 0, and a release at 50 scrolls fully
                    // open to 80.
                    if (offx < (width / 2)) {
                        holder.scrollView.smoothScrollTo(0, 0);
                    } else {
                        holder.scrollView.smoothScrollTo(width, 0);
                    }
                    // Only a handled lift returns true. All other events return false, so normal
                    // touch handling still runs for them.
                    ret = true;
                }
                break;

        }
        return ret;
    }
}
