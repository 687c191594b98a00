/*
 * Base for the app's services, giving them a log method that tags each entry with the running
 * subclass's simple name.
 */
package com.zenririo.wifiplus.service;

import android.app.Service;

import com.zenririo.wifiplus.log.LogUtil;

//自定义LogService服务，继承android服务类Service
public abstract class LogService extends Service {
	
	//类相关变量的声明
	static String logTag = "BaseObject";

	public final void log(String msg){
		//记录日志
		LogUtil.debug(getClass().getSimpleName(), msg);
	}
}
