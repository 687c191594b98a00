package com.zenririo.wifiplus.wifi.module;

import java.util.concurrent.ScheduledExecutorService;

final class WifiSafetyImageTickTask implements Runnable {
    final WifiSafetyExamineActivity activity;
    private final ScheduledExecutorService executor;

    WifiSafetyImageTickTask(WifiSafetyExamineActivity activity, ScheduledExecutorService executor) {
        this.activity = activity;
        this.executor = executor;
    }

    @Override
    public void run() {
        // Once the scan is done or the screen is closing, further ticks stop. This tick still posts
        // its image step, because shutdown does not cancel the running task.
        if (this.activity.scanDone || this.activity.isFinishing()) {
            this.executor.shutdown();
        }
        this.activity.handler.post(new WifiSafetyRandomImageTask(this));
    }
}
