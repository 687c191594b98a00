package com.zenririo.wifiplus.domain;

/**
 * 
 * 用户实体
 *
 */
public class User extends BaseDomain{
	/**
	 * All values, including the times and fraction, are Strings and may be null until set; callers
	 * parse them.
	 */
	private String userId;
	private String lastLoginTime;
	private String fraction;
	private String phoneNumber;
	private String lastGetFractionTime;
	private String lastUninstallTime;
	/**
	 * The field is LoginType with a capital L, so mapping by field name uses LoginType while the
	 * accessors expose loginType.
	 */
	private String LoginType;
	private String isfraction;
	private String miPushId;
	
	
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public String getFraction() {
		return fraction;
	}
	public void setFraction(String fraction) {
		this.fraction = fraction;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getLastGetFractionTime() {
		return lastGetFractionTime;
	}
	public void setLastGetFractionTime(String lastGetFractionTime) {
		this.lastGetFractionTime = lastGetFractionTime;
	}
	public String getLastUninstallTime() {
		return lastUninstallTime;
	}
	public void setLastUninstallTime(String lastUninstallTime) {
		this.lastUninstallTime = lastUninstallTime;
	}
	public String getLoginType() {
		return LoginType;
	}
	public void setLoginType(String loginType) {
		LoginType = loginType;
	}
	public String getIsfraction() {
		return isfraction;
	}
	public void setIsfraction(String isfraction) {
		this.isfraction = isfraction;
	}
	public String getMiPushId() {
		return miPushId;
	}
	public void setMiPushId(String miPushId) {
		this.miPushId = miPushId;
	}
	
}
