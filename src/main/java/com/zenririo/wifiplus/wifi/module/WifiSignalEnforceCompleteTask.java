/*
 * Completion step of the enforce run, posted by the tick task once the item list is ready. It
 * marks every item done, stops the ticker and shows the finished texts and button. It then draws a
 * boost of 1 to 6, shows it, adds it to the signal text, saves it under wifi_signal_enforce, and
 * animates the progress bar up by that amount.
 */
package com.zenririo.wifiplus.wifi.module;

import android.view.View;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.PrefUtil;

import java.util.concurrent.ScheduledExecutorService;

final class WifiSignalEnforceCompleteTask implements Runnable {
    final WifiSignalEnforceTickTask owner;
    private final ScheduledExecutorService executor;

    WifiSignalEnforceCompleteTask(WifiSignalEnforceTickTask owner, ScheduledExecutorService executor) {
        this.owner = owner;
        this.executor = executor;
    }

    @Override
    public void run() {
        this.owner.activity.itemAdapter.setDoneIndex(this.owner.activity.itemAdapter.getCount());
        // shutdownNow also drops queued ticks and tries to interrupt a running one, so no further
        // progress steps follow.
        this.executor.shutdownNow();
        this.owner.activity.itemList.setVisibility(View.INVISIBLE);
        this.owner.activity.hintText.setText("已开启WiFi增强");
        this.owner.activity.descriptionText.setText("已为您增强");
        this.owner.activity.enforceButton.setEnabled(true);
        this.owner.activity.enforceButton.setText(R.string.wifi_signal_enforce_close);
        // random boost between 1 and 6 percent
        this.owner.activity.boostPercent = ((int) (Math.random() * 6.0d)) + 1;
        this.owner.activity.enforceValueText.setText("+" + this.owner.activity.boostPercent + "%");
        this.owner.activity.signalText.setText((this.owner.activity.signal + this.owner.activity.boostPercent) + "");
        PrefUtil.putString("wifi_signal_enforce", this.owner.activity.boostPercent + "");
        this.owner.activity.refreshSignal();
        this.owner.activity.scrollCount = 0;
        int start = this.owner.activity.progressBar.getProgress();
        // For example, progress 40 with a boost of 3 animates from 40 to 43.
        this.owner.activity.animateProgress(start, this.owner.activity.boostPercent + this.owner.activity.progressBar.getProgress());
    }
}
