/*
 * Finishes a welcome-image download started by DownLoadImageService. On success it stores the
 * downloaded file's path under "hasWelcomeImage" and posts message 2, which stops the service. On
 * failure it deletes the local file unless an earlier image path is already stored.
 */
package com.zenririo.wifiplus.service;

import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.PrefUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class DownLoadCallback extends RequestCallBack<File> {
	final DownLoadImageService service;
	DownLoadCallback(DownLoadImageService  service){
		this.service = service;
	}
	@Override
	public final void onSuccess(final ResponseInfo<File> resonseInfo) {
		String imageUrl = resonseInfo.result.getPath();
		PrefUtil.putString("hasWelcomeImage", imageUrl);
		service.handler.removeMessages(2);
		service.handler.sendEmptyMessage(2);
		service.log("下载图片成功..." + imageUrl);
	}
	@Override
	public final void onFailure(final HttpException error, final String arg) {
		service.log("HttpException=" + arg);
		
		if (AppUtils2.isEmpty(PrefUtil.getString("hasWelcomeImage"))) {
			service.deleteLocalFile();
		}
	}
}
