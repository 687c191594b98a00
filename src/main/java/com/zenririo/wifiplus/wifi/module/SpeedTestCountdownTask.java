package com.zenririo.wifiplus.wifi.module;

final class SpeedTestCountdownTask implements Runnable {
    final SpeedTestTickTask owner;

    SpeedTestCountdownTask(SpeedTestTickTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WifiSpeedTestActivity wifiSpeedTestActivity = this.owner.activity;
        // Runs on the handler's thread and decrements state once per tick. At zero nothing is
        // updated here; the next tick posts the finish step.
        wifiSpeedTestActivity.state--;
        // Example: state 7 means 9 - 7 = 2 seconds elapsed, so 204800 bytes gives 204800 / 2048 =
        // 100.
        if (this.owner.activity.state > 0) {
            // downloaded KB divided by the seconds elapsed so far
            this.owner.activity.speed = this.owner.activity.downloadedBytes / ((9 - this.owner.activity.state) * 1024);
            this.owner.activity.testButton.setText("正在测试WIFI网速(" + this.owner.activity.state + "s)");
            this.owner.activity.showSpeed(this.owner.activity.speed);
            this.owner.activity.runSpeedTestAsync();
            // State 1 is the last countdown step. Its speed is kept in resultSpeed for the finish
            // step.
            if (this.owner.activity.state == 1) {
                this.owner.activity.resultSpeed = this.owner.activity.speed;
            }
            this.owner.activity.testButton.setEnabled(false);
        }
    }
}
