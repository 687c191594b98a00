/*
 * Each run moves the primary progress one step up: it draws startProgress, slides beforeImage to
 * that spot and raises startProgress by one, so the last drawn value is the target. Once
 * startProgress passes the target, the executor is shut down. If enforcing is set, the activity
 * first animates the signal from startProgress to startProgress plus enforceAmount; otherwise
 * afterImage is hidden.
 */
package com.zenririo.wifiplus.wifi.module;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.ScheduledExecutorService;

final class WifiSignalBarUpTask implements Runnable {
    final WifiSignalBarAnimTask owner;
    private final int target;
    private final ScheduledExecutorService executor;

    WifiSignalBarUpTask(WifiSignalBarAnimTask owner, int target, ScheduledExecutorService executor) {
        this.owner = owner;
        this.target = target;
        this.executor = executor;
    }

    @Override
    public void run() {
        if (this.owner.activity.startProgress > this.target) {
            if (!this.owner.activity.enforcing) {
                this.owner.activity.afterImage.setVisibility(View.INVISIBLE);
            } else {
                // After a normal climb, startProgress is the target plus one here; for example, a
                // target of 60 starts the signal animation at 61.
                this.owner.activity.animateSignal(this.owner.activity.startProgress, this.owner.activity.startProgress + this.owner.activity.enforceAmount);
            }
            this.executor.shutdown();
        } else {
            this.owner.activity.progressBar.setProgress(this.owner.activity.startProgress);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.owner.activity.beforeImage.getLayoutParams();
            layoutParams.leftMargin = (((this.owner.activity.progressBar.getWidth() - 10) * this.owner.activity.startProgress) / 100) - 8;
            this.owner.activity.beforeImage.setLayoutParams(layoutParams);
            this.owner.activity.beforeImage.setVisibility(View.VISIBLE);
            this.owner.activity.beforeImage.invalidate();
            this.owner.activity.startProgress = this.owner.activity.startProgress + 1;
        }
    }
}
