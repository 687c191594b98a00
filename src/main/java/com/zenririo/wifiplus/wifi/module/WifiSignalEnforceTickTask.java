/*
 * Each tick posts the completion step once listReady is set and the activity is not finishing.
 * Otherwise, including while the activity is finishing, it posts another scroll-and-mark progress
 * step.
 */
package com.zenririo.wifiplus.wifi.module;

import java.util.concurrent.ScheduledExecutorService;

final class WifiSignalEnforceTickTask implements Runnable {
    final WifiSignalEnforceNewAcitivty activity;
    private final ScheduledExecutorService executor;

    WifiSignalEnforceTickTask(WifiSignalEnforceNewAcitivty activity, ScheduledExecutorService executor) {
        this.activity = activity;
        this.executor = executor;
    }

    @Override
    public void run() {
        if (this.activity.listReady && !this.activity.isFinishing()) {
            this.activity.handler.post(new WifiSignalEnforceCompleteTask(this, this.executor));
        } else {
            this.activity.handler.post(new WifiSignalEnforceProgressTask(this));
        }
    }
}
