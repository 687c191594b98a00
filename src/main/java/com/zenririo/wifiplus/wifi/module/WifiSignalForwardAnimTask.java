/*
 * Each run posts one WifiSignalProgressUpTask to the activity handler, passing on the target and
 * the executor that step shuts down once startSignal passes the target.
 */
package com.zenririo.wifiplus.wifi.module;

import java.util.concurrent.ScheduledExecutorService;

final class WifiSignalForwardAnimTask implements Runnable {
    final WifiSignalEnforceNewAcitivty activity;
    private final int target;
    private final ScheduledExecutorService executor;

    WifiSignalForwardAnimTask(WifiSignalEnforceNewAcitivty activity, int target, ScheduledExecutorService executor) {
        this.activity = activity;
        this.target = target;
        this.executor = executor;
    }

    @Override
    public void run() {
        this.activity.handler.post(new WifiSignalProgressUpTask(this, this.target, this.executor));
    }
}
