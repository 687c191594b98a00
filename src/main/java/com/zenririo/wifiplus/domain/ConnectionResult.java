/*
 * Carries the outcome of a connection attempt between callers: two status flags, an error message
 * and its source, an int error code and a URL. Nothing is derived here; every getter returns what
 * the matching setter last stored.
 */
package com.zenririo.wifiplus.domain;

public class ConnectionResult extends BaseDomain {

	/**
	 * 是否已经常规联网
	 */
	private boolean normalConn;
	
	/**
	 * 是否已经连接网络
	 */
	private boolean connStatus;
	
	private String errMsg;
	
	/**
	 * 错误来源
	 */
	private String errorSource;
	
	/**
	 * Defaults to 0, just as both boolean flags default to false, so a result nobody filled in
	 * reads as unconnected with code 0.
	 */
	private int linkageRecordErrorCode;
	
	private String specialWifiUrl;

	public int getLinkageRecordErrorCode() {
		return linkageRecordErrorCode;
	}

	public void setLinkageRecordErrorCode(int linkageRecordErrorCode) {
		this.linkageRecordErrorCode = linkageRecordErrorCode;
	}

	public boolean isConnStatus() {
		return connStatus;
	}

	public void setConnStatus(boolean connStatus) {
		this.connStatus = connStatus;
	}

	public String getSpecialWifiUrl() {
		return specialWifiUrl;
	}

	public void setSpecialWifiUrl(String specialWifiUrl) {
		this.specialWifiUrl = specialWifiUrl;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getErrorSource() {
		return errorSource;
	}

	public void setErrorSource(String errorSource) {
		this.errorSource = errorSource;
	}

	public boolean isNormalConn() {
		return normalConn;
	}

	public void setNormalConn(boolean normalConn) {
		this.normalConn = normalConn;
	}
	
	
}
