package com.zenririo.wifiplus.wifi.module;

final class SpeedTestProgressAnimTask implements Runnable {
    final WifiSpeedTestActivity activity;

    SpeedTestProgressAnimTask(WifiSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sleeps between steps, so it must run off the UI thread. It takes only 90 of 100 steps:
        // from 0 to 100 the gauge reaches 90.
        this.activity.targetSpeed = this.activity.speed;
        // moves the gauge from its last value toward the current speed in small steps
        float steps = (this.activity.targetSpeed - this.activity.gaugeSpeed) / 100.0f;
        int j = 0;
        while (true) {
            if (j >= 90) {
                break;
            }
            this.activity.gaugeSpeed += steps;
            this.activity.drawnSpeed = this.activity.gaugeSpeed;
            // Negative values are drawn as 0, and that 0 is saved back to gaugeSpeed after the
            // loop.
            if (this.activity.drawnSpeed < 0.0f) {
                this.activity.drawnSpeed = 0.0f;
            }
            this.activity.speedProgressBar.setProgress(this.activity.drawnSpeed);
            // Stops early once the test has finished.
            if (this.activity.finished) {
                break;
            }
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            j++;
        }
        this.activity.gaugeSpeed = this.activity.drawnSpeed;
        this.activity.handler.post(new SpeedTestResultTierTask(this));
    }
}
