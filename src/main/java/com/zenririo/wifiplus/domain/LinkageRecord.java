/*
 * Row type for a local table, mapped through xUtils annotations, that records one connection
 * attempt. It holds where the attempt happened, which account, card and network were used, start
 * and end markers for each step, and the outcome. Its primary key is the creation time in
 * milliseconds, set when the object is built. Every other column is a plain field with one getter
 * and setter. Nothing here validates, links or orders the step values, so their meaning and order
 * rest with the code that sets them.
 */
package com.zenririo.wifiplus.domain;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * After the table is first created, the library runs this statement, so createTime gets a unique
 * index on top of being the key; a second row with an equal createTime is rejected.
 */
@Table(name="LinkageRecord",execAfterTableCreated="CREATE UNIQUE INDEX index_name ON LinkageRecord(createTime)")
public class LinkageRecord extends BaseDomain {
	
	/**
	 * The key is taken from the clock at construction. Two records built in the same millisecond
	 * get the same value, and only the first can be stored unless setCreateTime changes one of
	 * them.
	 */
	@Id
	@Column(column = "createTime")
	private long createTime = System.currentTimeMillis();
	
	/**
	 * lat and lng are doubles that default to 0.0, so a record saved without a position stores
	 * 0.0, 0.0 rather than an empty value.
	 */
	@Column(column = "lat")
	private double lat;
	
	@Column(column = "lng")
	private double lng;
	
	@Column(column = "address")
	private String address;
	
	@Column(column = "cardName")
	private String cardName;
	
	@Column(column = "userAccount")
	private String userAccount;
	
	@Column(column = "wifiName")
	private String wifiName;
	
	/**
	 * Each Beggin/End pair is kept as text; no check ties an End value to its Beggin or compares
	 * the two.
	 */
	@Column(column = "changeCardBeggin")
	private String changeCardBeggin;
	
	@Column(column = "changeCardEnd")
	private String changeCardEnd;
	
	@Column(column = "changeCardParam")
	private String changeCardParam;
	
	@Column(column = "changeCardSuccess")
	private String changeCardSuccess;
	
	@Column(column = "connWifiBeggin")
	private String connWifiBeggin;
	
	@Column(column = "connWifiEnd")
	private String connWifiEnd;
	
	@Column(column = "postCardBeggin")
	private String postCardBeggin;
	
	@Column(column = "postCardEnd")
	private String postCardEnd;
	
	@Column(column = "ipAddress")
	private String ipAddress;
	
	/**
	 * isSuccess is an int, not a boolean, and defaults to 0 when never set; this class gives no
	 * meaning to particular values.
	 */
	@Column(column = "isSuccess")
	private int isSuccess;
	
	@Column(column = "bssid")
	private String bssid;
	
	@Column(column = "changeCardResult")
	private String changeCardResult;
	
	@Column(column = "failReason")
	private String failReason;
	
	@Column(column = "connTestWifiCode")
	private String connTestWifiCode;
	
	@Column(column = "getLoginParamDomain")
	private String getLoginParamDomain;
	
	@Column(column = "loginCMCCHtml")
	private String loginCMCCHtml;
	
	@Column(column = "sendGetCardRequest")
	private String sendGetCardRequest;

	

	public String getSendGetCardRequest() {
		return sendGetCardRequest;
	}

	public void setSendGetCardRequest(String sendGetCardRequest) {
		this.sendGetCardRequest = sendGetCardRequest;
	}

	public String getLoginCMCCHtml() {
		return loginCMCCHtml;
	}

	public void setLoginCMCCHtml(String loginCMCCHtml) {
		this.loginCMCCHtml = loginCMCCHtml;
	}

	/**
	 * The getter name doubles the get prefix because the field itself starts with get.
	 */
	public String getGetLoginParamDomain() {
		return getLoginParamDomain;
	}

	public void setGetLoginParamDomain(String getLoginParamDomain) {
		this.getLoginParamDomain = getLoginParamDomain;
	}

	public String getConnTestWifiCode() {
		return connTestWifiCode;
	}

	public void setConnTestWifiCode(String connTestWifiCode) {
		this.connTestWifiCode = connTestWifiCode;
	}

	public String getFailReason() {
		return failReason;
	}

	public void setFailReason(String failReason) {
		this.failReason = failReason;
	}

	public String getChangeCardResult() {
		return changeCardResult;
	}

	public void setChangeCardResult(String changeCardResult) {
		this.changeCardResult = changeCardResult;
	}

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}

	/**
	 * Returns the raw int with no conversion, so it gives 0 both when the value was never set and
	 * when it was explicitly set to 0.
	 */
	public int getIsSuccess() {
		return isSuccess;
	}

	public void setIsSuccess(int isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getConnWifiBeggin() {
		return connWifiBeggin;
	}

	public void setConnWifiBeggin(String connWifiBeggin) {
		this.connWifiBeggin = connWifiBeggin;
	}

	public String getConnWifiEnd() {
		return connWifiEnd;
	}

	public void setConnWifiEnd(String connWifiEnd) {
		this.connWifiEnd = connWifiEnd;
	}

	public String getPostCardBeggin() {
		return postCardBeggin;
	}

	public void setPostCardBeggin(String postCardBeggin) {
		this.postCardBeggin = postCardBeggin;
	}

	public String getPostCardEnd() {
		return postCardEnd;
	}

	public void setPostCardEnd(String postCardEnd) {
		this.postCardEnd = postCardEnd;
	}

	public String getWifiName() {
		return wifiName;
	}

	public void setWifiName(String wifiName) {
		this.wifiName = wifiName;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public long getCreateTime() {
		return createTime;
	}

	/**
	 * Replaces the primary key; a value that another stored row already has collides with the
	 * unique index when saved.
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getChangeCardBeggin() {
		return changeCardBeggin;
	}

	public void setChangeCardBeggin(String changeCardBeggin) {
		this.changeCardBeggin = changeCardBeggin;
	}

	public String getChangeCardEnd() {
		return changeCardEnd;
	}

	public void setChangeCardEnd(String changeCardEnd) {
		this.changeCardEnd = changeCardEnd;
	}

	public String getChangeCardParam() {
		return changeCardParam;
	}

	public void setChangeCardParam(String changeCardParam) {
		this.changeCardParam = changeCardParam;
	}

	public String getChangeCardSuccess() {
		return changeCardSuccess;
	}

	public void setChangeCardSuccess(String changeCardSuccess) {
		this.changeCardSuccess = changeCardSuccess;
	}
	
	/**
	 * Builds a single line with every field, in an order that differs from the declarations:
	 * userAccount comes first, and changeCardResult comes before changeCardSuccess. Unset Strings
	 * print as "null" and unset numbers as 0 or 0.0.
	 */
	@Override
	public String toString() {
		return "LinkageRecord [userAccount=" + userAccount + ", createTime=" + createTime + ", lat=" + lat +
				", lng=" + lng + ", address=" + address + ", cardName=" + cardName + ", wifiName=" +
				wifiName + ", changeCardBeggin=" + changeCardBeggin + ", changeCardEnd=" + changeCardEnd 
				+ ", changeCardParam=" + changeCardParam + ", connWifiBeggin=" + connWifiBeggin + 
				", connWifiEnd=" + connWifiEnd + ", postCardBeggin=" + postCardBeggin + ", postCardEnd=" +
				postCardEnd + ", ipAddress=" + ipAddress + ", isSuccess=" + isSuccess + ", bssid=" +
				bssid + ", changeCardResult=" + changeCardResult + ", changeCardSuccess=" + changeCardSuccess + 
				", failReason=" + failReason + ", connTestWifiCode=" + connTestWifiCode + ", getLoginParamDomain=" +
				getLoginParamDomain + ", loginCMCCHtml=" + loginCMCCHtml + ", sendGetCardRequest=" + sendGetCardRequest + "]";
	}
	
}
