package com.zenririo.wifiplus.callback;

public interface DownloadCallback {
	/** 下载进度（百分比） */
	void onProgress(int progress);
}
