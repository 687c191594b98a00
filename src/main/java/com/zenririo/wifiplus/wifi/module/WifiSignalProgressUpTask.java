/*
 * Each run moves the secondary progress one step up toward the target: it draws startSignal,
 * slides afterImage to that spot and raises startSignal by one, so after a normal climb the last
 * drawn value is the target. When startSignal passes the target, the executor is shut down, and
 * afterImage stays visible only while enforcing is set.
 */
package com.zenririo.wifiplus.wifi.module;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.ScheduledExecutorService;

final class WifiSignalProgressUpTask implements Runnable {
    final WifiSignalForwardAnimTask owner;
    private final int target;
    private final ScheduledExecutorService executor;

    WifiSignalProgressUpTask(WifiSignalForwardAnimTask owner, int target, ScheduledExecutorService executor) {
        this.owner = owner;
        this.target = target;
        this.executor = executor;
    }

    @Override
    public void run() {
        if (this.owner.activity.startSignal > this.target) {
            this.executor.shutdown();
            if (this.owner.activity.enforcing) {
                this.owner.activity.afterImage.setVisibility(View.VISIBLE);
            } else {
                this.owner.activity.afterImage.setVisibility(View.INVISIBLE);
            }
        } else {
            this.owner.activity.progressBar.setSecondaryProgress(this.owner.activity.startSignal);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.owner.activity.afterImage.getLayoutParams();
            // For example, a 210 px bar at signal 30 places the marker at (200 * 30) / 100 - 8 =
            // 52 px.
            layoutParams.leftMargin = (((this.owner.activity.progressBar.getWidth() - 10) * this.owner.activity.startSignal) / 100) - 8;
            this.owner.activity.afterImage.setLayoutParams(layoutParams);
            this.owner.activity.afterImage.setVisibility(View.VISIBLE);
            this.owner.activity.afterImage.invalidate();
            this.owner.activity.startSignal = this.owner.activity.startSignal + 1;
        }
    }
}
