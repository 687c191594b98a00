/*
 * Relays messages between background code and callbacks through broadcasts. broadcastMessage sends
 * a ThreadMessage under the HTTP-service action. A UiReceiver registered for the UI action hands
 * each incoming message to the static listeners set. Both depend on onStartCommand having run,
 * since it stores the instance and registers the receiver.
 */
package com.zenririo.wifiplus.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.listener.NetMessageCallback;

import java.util.HashSet;
import java.util.Set;

public class ActivityHelpService extends LogService {
	static {
		logTag = new ActivityHelpService().getClass().getSimpleName();
	}

	//类相关变量的声明
	private BroadcastReceiver uiReceiver;
	/**
	 * Set in onStartCommand and cleared in onDestroy; while it is null, broadcastMessage drops the
	 * message silently.
	 */
	private static ActivityHelpService instance;
	private IntentFilter filter;
	final static Set<NetMessageCallback> listeners = new HashSet<NetMessageCallback>();
	
	//构造方法，初始化自定义接收器对象
	public ActivityHelpService(){
		uiReceiver = new UiReceiver(this);
	}
	//发送消息到Activty,最终接收者是UiReceiver的onReceive回调函数
	public static void broadcastMessage(final ThreadMessage msg) {
		if (instance != null) {
			//获得Action
			String action = instance.getString(R.string.action_send_http_service);
			//创建一个意图
			Intent intent = new Intent(action);
			//向意图中保存并写入一个数据
			intent.putExtra("intent_thread_message", msg);
			intent.putExtra("current_time", System.currentTimeMillis());
			//发送一个广播
			instance.sendBroadcast(intent);
		}
	}
	/**
	 * Removing before adding replaces an equal stored callback with the one given, so the set
	 * keeps one entry per callback; null is ignored.
	 */
	public static void addListener(final NetMessageCallback listener) {
		if (listener != null) {
			listeners.remove(listener);
			listeners.add(listener);
		}
	}
	
	//抽象方法的实现
	@Override
	public IBinder onBind(Intent intent){
		return null;
	}
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		instance = this;
		// A null filter means the receiver is not registered yet, so repeated start commands
		// register it once; onDestroy nulls it again for a later start.
		if (filter == null) {
			filter = new IntentFilter();
			//设置Action
			filter.addAction(getString(R.string.action_send_ui));
			if (filter != null && uiReceiver != null) {
				registerReceiver(uiReceiver, filter);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {

		if (filter != null && uiReceiver != null) {
			unregisterReceiver(uiReceiver);
			filter = null;
		}
		// Cleared only while it still points to this object, so destroying an older service does
		// not wipe a newer instance.
		if (instance == this) instance = null;
		super.onDestroy();
	}
	
	
	
	
}
