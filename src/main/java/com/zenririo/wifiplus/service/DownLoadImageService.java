/*
 * Downloads one image to external storage as a started service. startDownload records the URL and
 * starts the service, and onStartCommand queues message 1 on the service's Handler. Message 1
 * builds the local path and hands the download to HttpUtils with a DownLoadCallback. On success
 * the callback posts message 2, which stops the service; an empty URL stops it at once.
 */
package com.zenririo.wifiplus.service;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.util.AppUtils2;

import java.io.File;

//图片下载服务类，继承LogService，实现Handler回调接口
public class DownLoadImageService extends LogService implements Handler.Callback {
	public static DownLoadImageService instance = null;
	private String localPath;
	/**
	 * Static so that a URL set through the getInstance object is seen by the instance the system
	 * creates when the service starts.
	 */
	private static String imageUrl;
	Handler handler = null;

	public static synchronized DownLoadImageService getInstance() {
		if (instance == null) {
			instance = new DownLoadImageService();
		}
		return instance;
	}
	
	public final void startDownload(String _imageUrl){
		imageUrl = _imageUrl;
		Intent intent = new Intent(BaseApp.appContext,DownLoadImageService.class);
		BaseApp.appContext.startService(intent);
		log("开始运行图片下载服务..." + imageUrl);
	}
	//开始事件
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		if (handler == null) {
			handler = new Handler(this);
		}
		// Pending message 1 is cleared first so that repeated start commands trigger a single
		// download.
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
		return super.onStartCommand(intent, flags, startId);
	}
	//删除本地文件
	protected final void deleteLocalFile(){
		if (!AppUtils2.isEmpty(localPath)) {
			File file = new File(localPath);
			if (file.exists()) {
				file.delete();
			}
		}
	}
	//完成抽象方法
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	//结束事件处理
	@Override
	public void onDestroy() {
		if (handler != null) {
			handler.removeMessages(1);
		}
		handler = null;
		super.onDestroy();
	}
	//接口方法实现
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (!AppUtils2.isEmpty(imageUrl)) {
				StringBuilder path = new StringBuilder();
				path.append(Environment.getExternalStorageDirectory() + "/wifiplus/");
				String filename = "";
				if (!AppUtils2.isEmpty(imageUrl)) {
					// The file name is the text after the last run of slashes: "a//b/c.png" gives
					// "c.png", and because split drops trailing empty pieces, "a/b/" gives "b".
					String[] params = imageUrl.split("/+");
					filename = params[params.length - 1];
				}
				path.append(filename);
				//本地保存路径
				localPath = path.toString();
				com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils();
				//执行图片下载
				httpUtils.download(imageUrl, localPath, new DownLoadCallback(this));
				log("开始下载图片..." + imageUrl);
			} else {
				BaseApp.appContext.stopService(new Intent(BaseApp.appContext, DownLoadImageService.class));
			}
			break;
		case 2:
			Intent intent = new Intent(BaseApp.appContext,DownLoadImageService.class);
			BaseApp.appContext.stopService(intent);
			break;
		}
		return false;
	}
}
