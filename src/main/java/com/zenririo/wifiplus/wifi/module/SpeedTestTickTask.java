/*
 * Each run posts one countdown step to the activity handler while state is above zero. Once state
 * reaches zero, it posts the finish step instead, unless the activity is finishing.
 */
package com.zenririo.wifiplus.wifi.module;

import java.util.concurrent.ScheduledExecutorService;

final class SpeedTestTickTask implements Runnable {
    final WifiSpeedTestActivity activity;
    private final ScheduledExecutorService executor;

    SpeedTestTickTask(WifiSpeedTestActivity activity, ScheduledExecutorService executor) {
        this.activity = activity;
        this.executor = executor;
    }

    @Override
    public void run() {
        if (this.activity.state > 0) {
            this.activity.handler.post(new SpeedTestCountdownTask(this));
        } else if (!this.activity.isFinishing()) {
            this.activity.handler.post(new SpeedTestFinishTask(this, this.executor));
        }
    }
}
