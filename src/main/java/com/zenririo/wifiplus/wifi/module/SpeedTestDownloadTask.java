/*
 * Runnable that starts the speed test's download of one fixed remote file through the activity's
 * downloadTestFile method.
 */
package com.zenririo.wifiplus.wifi.module;

final class SpeedTestDownloadTask implements Runnable {
    final WifiSpeedTestActivity activity;

    SpeedTestDownloadTask(WifiSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.downloadTestFile(
                "http://dlsw.baidu.com/sw-search-sp/soft/3a/12350/QQ6.5.12968.0.1415778572.exe");
    }
}
