/*
 * Checks whether the device has working internet access by fetching a public page with Jsoup and
 * testing its body for an expected word. The same check also runs asynchronously through the two
 * task classes. Results sit in package-level static fields shared with those tasks, and one
 * AsyncExecutor, created lazily, is reused by both async entry points.
 */
package com.zenririo.wifiplus.net;

import com.zenririo.wifiplus.domain.BaseObject;
import com.zenririo.wifiplus.listener.VarargsCallback;
import com.zenririo.wifiplus.util.AsyncExecutor;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public final class NetworkChecker extends BaseObject {

	static boolean baiduResult = false;
	static boolean conditionalResult = false;

	/**
	 * Created on the first async call and then reused; the tasks report their results through its
	 * onValues.
	 */
	static AsyncExecutor callback;
	
	/** 超时 */
	private static int socketTimeout = 30 * 1000; // 30秒 
	private static int connectTimeout = 30 * 1000;

	public static boolean testConnection() {
		debugLog("正在测试网络是否已连");
		Document response = null;
		boolean isLogined = false;
		String redirectUrl = null;
		try {

			Connection request = Jsoup.connect("http://m.baidu.com");
			request.timeout(15 * 1000);
			// A current-time parameter makes each request's query string differ.
			request.data("time1", System.currentTimeMillis() + "");
			request.header("User-Agent", "G3WLAN");
			request.header("Accept", "*/*");
			request.header("Accept-Language", "zh-cn");
			response = request.get();

			redirectUrl = "";
			if (response.body() != null)
				redirectUrl = response.body().html().trim();
			String v = null;
			// Connected only when the trimmed body HTML contains the expected word; any other page
			// served in its place counts as not connected.
			if (redirectUrl.contains("baidu")) {
				debugLog("测试连接成功");
				isLogined = true;
			} else {
				debugLog("测试连接失败");
				// This branch only rewrites and logs the returned page for diagnosis; it does not
				// change the result.
				v = response.toString();
				if (v != null) {
					v = v.replace("&gt;", ">");
					v = v.replace("&quot;", "\"");
					v = v.replace("&lt;", "<");
					v = v.replace("<noframes>", "");
					v = v.replace("</noframes>", "");
					v = v.replace("<!-- <input type=\"hidden\" name=\"USER\" value=\"\"> -->",
							"<input type=\"hidden\" name=\"USER\" value=\"\">");
				}
				Object doc = v != null ? Jsoup.parse(v) : response;
				debugLog("在测试接口里获取的连接结果对象:" + doc.toString());

			}
		} catch (Exception e) {
			// Any failure, such as a timeout or no network, leaves isLogined false.
			e.printStackTrace();
			debugLog(e.toString());
		}

		debugLog("测试网络" + (isLogined == true ? "连接成功" : "连接失败"));

		return isLogined;
	}
	
	/**
	 * 百度是否连接（异步）
	 */
	public static void checkBaiduAsync(VarargsCallback v){
		if(callback == null){
			callback = new AsyncExecutor();
		}
		BaiduCheckTask checkTask = new BaiduCheckTask();
		callback.execute(checkTask, v);
	}
	
	/**
	 * 特殊wifi连接时的网络检测（异步）
	 */
	public static void checkConditionalAsync(VarargsCallback v){
		if(callback == null){
			callback = new AsyncExecutor();
		}
		ConditionalCheckTask checkTask = new ConditionalCheckTask();
		callback.execute(checkTask, v);
	}
}
