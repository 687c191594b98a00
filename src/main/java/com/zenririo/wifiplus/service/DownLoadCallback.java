package com.zenririo.wifiplus.service;

import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.PrefUtil;

import java.io.File;

final class DownLoadCallback extends com.lidroid.xutils.d.a.d_2<File> {
	final DownLoadImageService service;
	DownLoadCallback(DownLoadImageService  service){
		this.service = service;
	}
	@Override
	public final void a(final com.lidroid.xutils.d.d_2<File> resonseInfo) {
		String imageUrl = resonseInfo.a.getPath();
		PrefUtil.putString("hasWelcomeImage", imageUrl);
		service.handler.removeMessages(2);
		service.handler.sendEmptyMessage(2);
		service.log("下载图片成功..." + imageUrl);
	}
	@Override
	public final void a(final String arg) {
		service.log("HttpException=" + arg);
		
		if (AppUtils2.isEmpty(PrefUtil.getString("hasWelcomeImage"))) {
			service.deleteLocalFile();
		}
	}
}
