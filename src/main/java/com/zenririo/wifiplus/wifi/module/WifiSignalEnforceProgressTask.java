/*
 * One in-progress step of the enforce run. It shows the enforcing hint and layout and scrolls the
 * list by a third of its height over one second. It then counts that scroll and marks items up to
 * scrollCount + 1 as done.
 */
package com.zenririo.wifiplus.wifi.module;

import android.view.View;

final class WifiSignalEnforceProgressTask implements Runnable {
    final WifiSignalEnforceTickTask owner;

    WifiSignalEnforceProgressTask(WifiSignalEnforceTickTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.hintText.setText("正在开启WiFi增强");
        this.owner.activity.enforceLayout.setVisibility(View.VISIBLE);
        this.owner.activity.itemList.smoothScrollBy(this.owner.activity.itemList.getHeight() / 3, 1000);
        WifiSignalEnforceNewAcitivty wifiSignalEnforceNewAcitivty = this.owner.activity;
        wifiSignalEnforceNewAcitivty.scrollCount++;
        this.owner.activity.itemAdapter.setDoneIndex(this.owner.activity.scrollCount + 1);
    }
}
