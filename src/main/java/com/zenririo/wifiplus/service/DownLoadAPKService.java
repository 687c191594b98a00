/*
 * Downloads an APK in a started service and installs it once the download completes. A caller gets
 * the singleton through getInstance, which also captures the application context, then calls
 * startDownload; that stores the URL, file name and callback in static fields and starts the
 * service. The service's handler drives the rest: message 1 begins the HTTP download, message 2
 * releases state and installs the file, and message 3 only releases. release() resets the
 * downloading and pending flags, drops the callback and queued messages, and stops the service.
 */
package com.zenririo.wifiplus.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zenririo.wifiplus.callback.DownloadCallback;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.util.ApkInstaller;
import com.lidroid.xutils.HttpUtils;

public class DownLoadAPKService extends Service implements Handler.Callback {
	
	
	private static String downloadUrl;
	private static String apkName; 

	/**
	 * Singleton used to trigger downloads; the system creates its own service object for
	 * onStartCommand, so the two share state mainly through the static fields.
	 */
	public static DownLoadAPKService instance = null;
	static DownloadCallback callback;

	/**下载APK需要对handler监控各种事件，初始化handler  */
	Handler handler = null;
	static boolean downloading = false;
	private static Context appContext;
	int progress = 0;
	private String apkPath;
	private boolean pending = false;

	public static synchronized DownLoadAPKService getInstance() {
		if (instance == null) {
			instance = new DownLoadAPKService();
		}
		appContext = BaseApp.appContext;
		return instance;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (null == handler) {
			handler = new Handler(this);
		}
		// Dropping any queued start message before posting a new one means repeated start commands
		// leave at most one download request in the queue.
		handler.removeMessages(1);
		handler.sendEmptyMessage(1);
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 开始下载
	 */
	public final void startDownload(String pay_name, String url,
			DownloadCallback downloadCallback) {
		// Both flags are checked so a second call made between startService and the actual
		// download start is ignored.
		if (!downloading && !pending && null != url) {
			downloadUrl = url;
			apkName = pay_name;
			// The first caller's callback is kept until release() clears it, so later callbacks
			// are not stored while one is held.
			if (null == callback) {
				callback = downloadCallback;
			}
			pending = true;
			Intent intent = new Intent(appContext, DownLoadAPKService.class);
			appContext.startService(intent);
		}
	}
	
	private void release() {
		callback = null;
		downloading = false;
		if (null != instance) {
			instance.pending = false;
		}
		if (null != handler) {
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(3);
			handler = null;
		}
		Intent intent = new Intent(appContext, DownLoadAPKService.class);
		appContext.stopService(intent);
	}

	@Override
	public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1:
            	if (!downloading) {
    				try {
    					downloading = true;
    					// For apkName "app" this resolves to the app's external files directory
    					// plus "/app.apk".
    					apkPath = appContext.getExternalFilesDir(null) + "/" + apkName + ".apk";
    					HttpUtils httpUtils = new HttpUtils();
    					// The listener receives this service, giving it access to the handler.
    					httpUtils.download(downloadUrl, apkPath,
								new DownloadListener(this));
    				} catch (Exception e) {
    					e.printStackTrace();
    				}
				}
                break;
			case 2:
				// Release runs first; apkPath is an instance field that release() leaves
				// untouched, so the path is still valid for the install.
				release();
				ApkInstaller.install(apkPath);
				break;
			case 3:
				release();
				break;
            default:break;
        }
        return false;
	}

	public static boolean isDownloading() {
		return downloading;
	}
}
