package com.zenririo.wifiplus.service;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

//APK下载回调：记录进度（并交给调用方的DownloadCallback），成功发消息2（安装），失败发消息3（释放）
final class DownloadListener extends RequestCallBack<File> {
	final DownLoadAPKService service;

	DownloadListener(DownLoadAPKService service) {
		this.service = service;
	}

	@Override
	public final void onLoading(long total, long current, boolean isUploading) {
		if (total > 0) {
			service.progress = (int) (current * 100 / total);
		}
		if (DownLoadAPKService.callback != null) {
			DownLoadAPKService.callback.onProgress(service.progress);
		}
	}

	@Override
	public final void onSuccess(ResponseInfo<File> responseInfo) {
		service.handler.sendEmptyMessage(2);
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		service.handler.sendEmptyMessage(3);
	}
}
