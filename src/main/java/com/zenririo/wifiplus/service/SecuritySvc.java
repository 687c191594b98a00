/*
 * Exposes native string encode and decode functions from the WifiPlus library, loaded when the
 * class initializes.
 */
package com.zenririo.wifiplus.service;

//自定义密码安全服务类型
public class SecuritySvc {
	public static native String encode(String paramString);
	public static native String decode(String paramString);
	
	
	static{
		//装载WifiPlus本地Lib库
		System.loadLibrary("WifiPlus");
	}
}
