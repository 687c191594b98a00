/*
 * Each run posts one WifiSignalProgressDownTask to the activity handler, passing on the target and
 * the executor that step shuts down once startSignal drops below the target.
 */
package com.zenririo.wifiplus.wifi.module;

import java.util.concurrent.ScheduledExecutorService;

final class WifiSignalBackAnimTask implements Runnable {
    final WifiSignalEnforceNewAcitivty activity;
    private final int target;
    private final ScheduledExecutorService executor;

    WifiSignalBackAnimTask(WifiSignalEnforceNewAcitivty activity, int target, ScheduledExecutorService executor) {
        this.activity = activity;
        this.target = target;
        this.executor = executor;
    }

    @Override
    public void run() {
        this.activity.handler.post(new WifiSignalProgressDownTask(this, this.target, this.executor));
    }
}
