package com.zenririo.wifiplus.util;

import android.os.Handler;
import android.os.Looper;

import com.zenririo.wifiplus.listener.VarargsCallback;

/**
 * 后台执行任务：任务在新线程上运行，完成时调用本对象的onValues，结果在主线程交给回调。
 * 可重复execute；回调只保留最后一次execute传入的那个。
 */
public final class AsyncExecutor implements VarargsCallback {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private VarargsCallback callback;

	public void execute(Runnable task, VarargsCallback callback) {
		this.callback = callback;
		new Thread(task).start();
	}

	@Override
	public void onValues(final Object... values) {
		final VarargsCallback target = callback;
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				target.onValues(values);
			}
		});
	}
}
