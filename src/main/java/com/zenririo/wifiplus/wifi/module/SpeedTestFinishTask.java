/*
 * Last step of the speed test, posted by the tick task once the countdown state is no longer above
 * zero. It stops the test, ends the ticks, and shows the saved result speed, the result view and a
 * toast, then enables the button again.
 */
package com.zenririo.wifiplus.wifi.module;

import android.util.Log;
import android.widget.Toast;

import java.util.concurrent.ScheduledExecutorService;

final class SpeedTestFinishTask implements Runnable {
    final SpeedTestTickTask owner;
    private final ScheduledExecutorService executor;

    SpeedTestFinishTask(SpeedTestTickTask owner, ScheduledExecutorService executor) {
        this.owner = owner;
        this.executor = executor;
    }

    @Override
    public void run() {
        Log.i("aa", this.owner.activity.downloadedBytes + "file length");
        WifiSpeedTestActivity.stopTest(this.owner.activity);
        // Ends the ticks; otherwise state stays at zero and the tick task would post this step
        // again on each later tick.
        this.executor.shutdown();
        this.owner.activity.testButton.setText("重新测速");
        Toast.makeText(this.owner.activity.context, "测速完成", Toast.LENGTH_SHORT).show();
        // Shows resultSpeed, the value captured at state 1, not the latest speed.
        this.owner.activity.showSpeed(this.owner.activity.resultSpeed);
        this.owner.activity.showResult();
        this.owner.activity.testButton.setEnabled(true);
    }
}
