package com.zenririo.wifiplus.domain;

/**
 * 任务item
 */
public class TaskDomain extends BaseDomain{
	private String iConfigType;
	private String vcImgUrl;
	private String vcGoUrl;
	private String vcFstTitle;
	private String vcSecTitle;
	private String iDetailType;
	private String isGo;
	/**
	 * Type codes are Strings, so compare iConfigType and iDetailType against these constants with
	 * equals, never with ==.
	 */
	public static final String CONFIGTYPE_BANNER = "1";
	public static final String CONFIGTYPE_ACTIVITY_HAS_TITLE = "2";
	public static final String CONFIGTYPE_ACTIVITY_NO_TITLE = "3";
	public static final String CONFIGTYPE_INSIDE = "4";
	
	/**
	 * These are the valid values of iDetailType; a value outside 1 to 4 matches none of these
	 * constants.
	 */
	public static final String DETAILTYPE_SIGN = "1";	//签到
	public static final String DETAILTYPE_SHARE = "2";	//分享
	public static final String DETAILTYPE_BUY = "3";	//购买
	public static final String DETAILTYPE_TASK = "4";	//完成任务
	
	public String getiConfigType() {
		return iConfigType;
	}
	public void setiConfigType(String iConfigType) {
		this.iConfigType = iConfigType;
	}
	public String getVcImgUrl() {
		return vcImgUrl;
	}
	public void setVcImgUrl(String vcImgUrl) {
		this.vcImgUrl = vcImgUrl;
	}
	public String getVcGoUrl() {
		return vcGoUrl;
	}
	public void setVcGoUrl(String vcGoUrl) {
		this.vcGoUrl = vcGoUrl;
	}
	public String getVcFstTitle() {
		return vcFstTitle;
	}
	public void setVcFstTitle(String vcFstTitle) {
		this.vcFstTitle = vcFstTitle;
	}
	public String getVcSecTitle() {
		return vcSecTitle;
	}
	public void setVcSecTitle(String vcSecTitle) {
		this.vcSecTitle = vcSecTitle;
	}
	public String getIDetailType() {
		return iDetailType;
	}
	public void setIDetailType(String iDetailType) {
		this.iDetailType = iDetailType;
	}
	
	public String getIsGo() {
		return isGo;
	}
	public void setIsGo(String isGo) {
		this.isGo = isGo;
	}
	/**
	 * iDetailType and isGo are left out of this text.
	 */
	@Override
	public String toString() {
		return "TaskDomain [iConfigType=" + iConfigType + ", vcImgUrl="
				+ vcImgUrl + ", vcGoUrl=" + vcGoUrl + ", vcFstTitle="
				+ vcFstTitle + ", vcSecTitle=" + vcSecTitle + "]";
	}
	
}
