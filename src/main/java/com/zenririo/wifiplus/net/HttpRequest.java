/*
 * Mutable request description built by ParamBuilder and completed and read by HttpTask: the target
 * URL, the parameter map, the method (POST unless changed) and the originating message.
 */
package com.zenririo.wifiplus.net;

import com.zenririo.wifiplus.domain.ThreadMessage;

import java.util.HashMap;
import java.util.Map;

public final class HttpRequest {
	/**
	 * 访问的类型
	 * GET、POST、PUT
	 */
	public enum HttpMethod {
		GET,
		POST,
		PUT;
	}
	/**
	 * 当前请求的URL
	 */
	String url;

	/**
	 * 保存传递的参数
	 */
	Map<String, String> params = new HashMap<String, String>(); 
	/**
	 * 访问的类型
	 */
	HttpMethod method = HttpMethod.POST;
	ThreadMessage message;
	
	/**
	 * 添加一个参数
	 */
	public final void addParam(String key, String value) {
		// A repeated key replaces the earlier value, since the map keeps one value per key.
		params.put(key, value);
	}

}
