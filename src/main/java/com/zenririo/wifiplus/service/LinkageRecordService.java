/*
 * Polls for pending linkage records and requests their sync. onStartCommand schedules message 1
 * five seconds out. Each message then waits another 60 seconds when no record exists, or else
 * broadcasts a sync request through ActivityHelpService and sets a 60 second fallback.
 * LinkageCallback, registered in onCreate, replaces that fallback with its own delay when a reply
 * arrives.
 */
package com.zenririo.wifiplus.service;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.zenririo.wifiplus.data.LinkageRecordData;
import com.zenririo.wifiplus.domain.LinkageRecord;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.listener.NetMessageCallback;
import com.zenririo.wifiplus.log.LogUtil;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseApp;

//自定义服务类型，继承自自LogService服务
public class LinkageRecordService extends LogService implements Handler.Callback {
	//类相关变量的声明
	static Handler handler = null;
	/**
	 * A single shared object, so registering it on each onCreate adds no duplicates to the
	 * listener set.
	 */
	private static NetMessageCallback linkageCallback = new LinkageCallback();

	@Override
	//处理定时消息
	public boolean handleMessage(Message msg) {
		LinkageRecord linkageRecord = LinkageRecordData.getOneLinkageRecord();
		if (linkageRecord == null) {
			handler.sendEmptyMessageDelayed(1, 60 * 1000);
		} else {
			//发送一条广播
			ActivityHelpService.broadcastMessage(ThreadMessage.createThreadMessage(OperateCode.i_sync_linkagerecord_path));
			//没有回馈时（请求未发出）也在60秒后再试，回馈到达时由LinkageCallback重排
			handler.sendEmptyMessageDelayed(1, 60 * 1000);
		}
		// Returning true marks the message as handled, so the Handler does no further processing.
		return true;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		//添加消息反馈监听器
		ActivityHelpService.addListener(linkageCallback);
	}
	//开始服务
	public static void start(){
		Intent intent = new Intent(BaseApp.appContext,LinkageRecordService.class);
		//启动一个服务
		BaseApp.appContext.startService(intent);
	}
	//bind管理实现
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	//开始事件
	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		if (handler == null) {
			handler = new Handler(this);
		}
		
		// Pending message 1 is cleared so restarting the service keeps a single polling loop.
		handler.removeMessages(1);
		//发送空消息
		handler.sendEmptyMessageDelayed(1, 5000);
		logStatus("刚启动,将在5发送下次请求");
		return super.onStartCommand(intent, flags, startId);
	}
	//结束事件
	@Override
	public void onDestroy() {
		if (handler != null) {
			handler.removeMessages(1);
		}
		// A null handler makes LinkageCallback skip rescheduling once the service is destroyed.
		handler = null;
		super.onDestroy();
	}
	
	//状态显示方法
	public static void logStatus(String msg){
		LogUtil.debug(LinkageRecordService.class.getSimpleName(), msg);
	}
}
