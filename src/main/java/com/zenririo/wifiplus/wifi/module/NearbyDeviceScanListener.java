/*
 * Receives progress and finish callbacks from the nearby-device discovery task and drives the
 * safety-examine screen with them. While the scan runs, each progress call puts the percent on the
 * disabled test button and shows how many devices are in nearbyDevices so far. On finish, the
 * devices are saved to the database, then bundled with the current SSID and IP string for the
 * result screen, and this screen closes.
 */
package com.zenririo.wifiplus.wifi.module;

import android.os.Bundle;
import android.view.View;

import com.zenririo.wifiplus.data.DiscoveryNearByDeviceTask;
import com.zenririo.wifiplus.data.NetInfo;
import com.zenririo.wifiplus.ui.base.BaseApp;

final class NearbyDeviceScanListener implements DiscoveryNearByDeviceTask.onProgressChangeListener {
    final WifiSafetyExamineActivity activity;

    NearbyDeviceScanListener(WifiSafetyExamineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanFinish() {
        // A finish callback that arrives after the activity has started closing does nothing, so
        // no result screen is opened from a closing screen.
        if (!this.activity.isFinishing()) {
            this.activity.clearAnimations();
            this.activity.stopScan();
            WifiSafetyExamineActivity.showScanResult(this.activity);
            this.activity.devicesCountLayout.setVisibility(View.VISIBLE);
            this.activity.testButton.setEnabled(true);
            try {
                // A database failure is only printed; the result screen still opens with the same
                // device list.
                BaseApp.dbManager.saveAll(this.activity.nearbyDevices);
            } catch (com.lidroid.xutils.exception.DbException e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("nearby_device", this.activity.nearbyDevices);
            bundle.putString("current_wifi", this.activity.wifiInfo.getSSID());
            bundle.putString("current_ip", NetInfo.getIpFromIntSigned(this.activity.wifiInfo.getIpAddress()));
            this.activity.openActivityWithBundle(WifiSafetyExamineResultActivity.class, bundle);
            this.activity.finish();
        }
    }

    @Override
    public void onProgressChange(int progress) {
        this.activity.pendingCount = progress;
        this.activity.testButton.setText("正在扫描(" + this.activity.pendingCount + "%)");
        this.activity.deviceCountView.setText(String.valueOf(this.activity.nearbyDevices.size()));
        this.activity.devicesCountLayout.setVisibility(View.VISIBLE);
        this.activity.testButton.setEnabled(false);
    }
}
