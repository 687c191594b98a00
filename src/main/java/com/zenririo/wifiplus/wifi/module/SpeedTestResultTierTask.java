/*
 * Picks one of four icons from the activity's current speed and plays the zoom animation on it;
 * the gauge animation task posts this step when its loop ends.
 */
package com.zenririo.wifiplus.wifi.module;

final class SpeedTestResultTierTask implements Runnable {
    final SpeedTestProgressAnimTask owner;

    SpeedTestResultTierTask(SpeedTestProgressAnimTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A speed of zero or below animates no icon; for example, 120 falls in the third band, so
        // gameImage zooms.
        if (this.owner.activity.speed > 0.0f) {
            if (this.owner.activity.speed < 50.0f) {
                WifiSpeedTestActivity.playZoomAnimation(this.owner.activity.chatImage);
            } else if (this.owner.activity.speed < 100.0f) {
                WifiSpeedTestActivity.playZoomAnimation(this.owner.activity.surfImage);
            } else if (this.owner.activity.speed < 150.0f) {
                WifiSpeedTestActivity.playZoomAnimation(this.owner.activity.gameImage);
            } else {
                WifiSpeedTestActivity.playZoomAnimation(this.owner.activity.videoImage);
            }
        }
    }
}
