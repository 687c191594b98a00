/*
 * Each run moves the primary progress one step down toward the target: it draws startProgress on
 * the bar, slides beforeImage to the matching spot and lowers startProgress by one. When
 * startProgress is already below the target, the executor is shut down instead, so after a normal
 * descent the last drawn value is the target.
 */
package com.zenririo.wifiplus.wifi.module;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.ScheduledExecutorService;

final class WifiSignalBarDownTask implements Runnable {
    final WifiSignalBarDownAnimTask owner;
    private final int target;
    private final ScheduledExecutorService executor;

    WifiSignalBarDownTask(WifiSignalBarDownAnimTask owner, int target, ScheduledExecutorService executor) {
        this.owner = owner;
        this.target = target;
        this.executor = executor;
    }

    @Override
    public void run() {
        if (this.owner.activity.startProgress < this.target) {
            this.executor.shutdown();
        } else {
            this.owner.activity.progressBar.setProgress(this.owner.activity.startProgress);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.owner.activity.beforeImage.getLayoutParams();
            // For example, a 510 px bar at progress 50 gives (500 * 50) / 100 - 8 = 242 px.
            layoutParams.leftMargin = (((this.owner.activity.progressBar.getWidth() - 10) * this.owner.activity.startProgress) / 100) - 8;
            this.owner.activity.beforeImage.setLayoutParams(layoutParams);
            this.owner.activity.beforeImage.setVisibility(View.VISIBLE);
            this.owner.activity.beforeImage.invalidate();
            this.owner.activity.startProgress = this.owner.activity.startProgress - 1;
        }
    }
}
