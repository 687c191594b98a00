package com.zenririo.wifiplus.callback;

public interface DownloadCallback {
}
