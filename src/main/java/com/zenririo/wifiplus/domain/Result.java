package com.zenririo.wifiplus.domain;

/**
 * 支付宝支付结果，如 resultStatus={9000};memo={...};result={...}
 */
public class Result {

	/**
	 * 结果状态码：9000 成功，8000 确认中，其他失败
	 */
	public String resultStatus;

	public Result(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={")) {
				resultStatus = part.substring("resultStatus={".length(), part.lastIndexOf('}'));
			}
		}
	}
}
