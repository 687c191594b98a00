/*
 * Toggles a nearby device's trust between the trusted and untrusted display strings when its trust
 * icon is tapped. It then closes the row, redraws the list and copies the new value to the first
 * stored record with the same IP address. Finally it notifies the adapter's listener.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.view.View;

import com.zenririo.wifiplus.data.NearbyDeviceBean;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

final class TrustClickListener implements View.OnClickListener {
    final NearbyDeviceAdapter adapter;
    private final NearbyDeviceAdapter.NearbyDeviceViewHolder holder;
    private final NearbyDeviceBean device;

    TrustClickListener(NearbyDeviceAdapter adapter, NearbyDeviceBean device, NearbyDeviceAdapter.NearbyDeviceViewHolder holder) {
        this.adapter = adapter;
        this.device = device;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Any value other than the trusted string, including the untrusted one, switches to
        // trusted.
        if (this.device.getTrust().equals("已被信任")) {
            this.holder.trustText.setText("未被信任");
            this.device.setTrust("未被信任");
        } else {
            this.holder.trustText.setText("已被信任");
            this.device.setTrust("已被信任");
        }
        // The row is snapped shut at once rather than animated, before the list is redrawn.
        if (this.holder.scrollView.getScrollX() != 0) {
            this.holder.scrollView.scrollTo(0, 0);
        }
        adapter.notifyDataSetChanged();
        adapter.expanded = false;

        try {
            // Only the first stored row with this IP is updated. If no row exists, nothing is
            // saved and the new value lives only in the in-memory device.
            NearbyDeviceBean bean = (NearbyDeviceBean) BaseApp.dbManager.findFirst(Selector.from(NearbyDeviceBean.class).where("ipAddress", "=", this.device.getIpAddress()));
            if (bean != null) {
                bean.setTrust(this.device.getTrust());
                BaseApp.dbManager.update(bean);
            }
        } catch (DbException e) {
            // A database error is only printed, and the listener below is still called.
            e.printStackTrace();
        }
        if (adapter.listener != null) {
            adapter.listener.onTrustChanged();
        }
    }
}
