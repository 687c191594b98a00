/*
 * Each run posts one WifiSignalBarUpTask to the activity handler, passing on the target and the
 * executor that step shuts down once startProgress passes the target.
 */
package com.zenririo.wifiplus.wifi.module;

import java.util.concurrent.ScheduledExecutorService;

final class WifiSignalBarAnimTask implements Runnable {
    final WifiSignalEnforceNewAcitivty activity;
    private final int target;
    private final ScheduledExecutorService executor;

    WifiSignalBarAnimTask(WifiSignalEnforceNewAcitivty activity, int target, ScheduledExecutorService executor) {
        this.activity = activity;
        this.target = target;
        this.executor = executor;
    }

    @Override
    public void run() {
        this.activity.handler.post(new WifiSignalBarUpTask(this, this.target, this.executor));
    }
}
