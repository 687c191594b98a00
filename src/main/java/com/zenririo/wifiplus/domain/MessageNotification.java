package com.zenririo.wifiplus.domain;

/**
 * 消息通知
 */
public class MessageNotification extends BaseDomain {
	
	/**
	 * 消息类型
	 */
	private String iConfigType;
	
	/**
	 * 推送类型
	 */
	private String iType;
	
	/**
	 * 标题
	 */
	private String vcTitle;
	
	/**
	 * 简介
	 */
	private String vcIntro;
	
	/**
	 * 跳转地址
	 */
	private String vcGoUrl;
	
	/**
	 * 服务器时间
	 */
	private String dServerTime;

	/**
	 * Both type codes are strings, so compare them as text, not as numbers.
	 */
	public String getiConfigType() {
		return iConfigType;
	}

	public void setiConfigType(String iConfigType) {
		this.iConfigType = iConfigType;
	}

	public String getiType() {
		return iType;
	}

	public void setiType(String iType) {
		this.iType = iType;
	}

	public String getVcTitle() {
		return vcTitle;
	}

	public void setVcTitle(String vcTitle) {
		this.vcTitle = vcTitle;
	}

	public String getVcIntro() {
		return vcIntro;
	}

	public void setVcIntro(String vcIntro) {
		this.vcIntro = vcIntro;
	}

	public String getVcGoUrl() {
		return vcGoUrl;
	}

	public void setVcGoUrl(String vcGoUrl) {
		this.vcGoUrl = vcGoUrl;
	}

	/**
	 * Kept as the raw string received; it is never parsed or compared here.
	 */
	public String getdServerTime() {
		return dServerTime;
	}

	public void setdServerTime(String dServerTime) {
		this.dServerTime = dServerTime;
	}
	
	
}
