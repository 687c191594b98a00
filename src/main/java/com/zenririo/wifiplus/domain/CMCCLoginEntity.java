/*
 * Plain holder of fourteen String values for a wireless login, among them the access controller
 * name and IP, the user IP, the SSID, and the login number and password. It extends nothing and
 * computes nothing. Every value stays null until it is set, and the setters store whatever they
 * are given without any check.
 */
package com.zenririo.wifiplus.domain;

public class CMCCLoginEntity {
	
	/**
	 * 无线上网许可，AC名称
	 */
	private String wlanacname;
	/**
	 * 无线上网许可，用户IP
	 */
	private String wlanuserip;
	/**
	 * 无线上网许可，工作的SSID
	 */
	private String wlanacssid;
	/**
	 * 无线上网许可，AC IP地址
	 */
	private String wlanacip;
	/**
	 * 无线上网许可，用户的登录号码
	 */
	private String staticusername;
	/**
	 * 无线上网许可，用户的密码
	 */
	private String staticpassword;
	/**
	 * Unlike the six fields above, the fields from here down carry no note, and this class gives
	 * them no meaning. Each is read and written only through its plain accessor pair.
	 */
	private String uaId;
	private String spid;
	private String sloginvalidate;
	private String button2;
	private String loginmode;
	private String portion;

	/**
	 * obsReturnAccount and Token are set apart from the other fields but behave the same way: they
	 * have no default and no check.
	 */
	private String obsReturnAccount;
	private String Token;
	
	public String getWlanacname() {
		return wlanacname;
	}
	public void setWlanacname(String wlanacname) {
		this.wlanacname = wlanacname;
	}
	public String getWlanuserip() {
		return wlanuserip;
	}
	public void setWlanuserip(String wlanuserip) {
		this.wlanuserip = wlanuserip;
	}
	public String getWlanacssid() {
		return wlanacssid;
	}
	public void setWlanacssid(String wlanacssid) {
		this.wlanacssid = wlanacssid;
	}
	public String getWlanacip() {
		return wlanacip;
	}
	public void setWlanacip(String wlanacip) {
		this.wlanacip = wlanacip;
	}
	public String getStaticusername() {
		return staticusername;
	}
	public void setStaticusername(String staticusername) {
		this.staticusername = staticusername;
	}
	public String getStaticpassword() {
		return staticpassword;
	}
	public void setStaticpassword(String staticpassword) {
		this.staticpassword = staticpassword;
	}
	public String getSpid() {
		return spid;
	}
	public void setSpid(String spid) {
		this.spid = spid;
	}
	public String getSloginvalidate() {
		return sloginvalidate;
	}
	public void setSloginvalidate(String sloginvalidate) {
		this.sloginvalidate = sloginvalidate;
	}
	public String getButton2() {
		return button2;
	}
	public void setButton2(String button2) {
		this.button2 = button2;
	}
	public String getLoginmode() {
		return loginmode;
	}
	public void setLoginmode(String loginmode) {
		this.loginmode = loginmode;
	}
	public String getPortion() {
		return portion;
	}
	public void setPortion(String portion) {
		this.portion = portion;
	}
	public String getUaId() {
		return uaId;
	}
	public void setUaId(String uaId) {
		this.uaId = uaId;
	}
	public String getObsReturnAccount() {
		return obsReturnAccount;
	}
	public void setObsReturnAccount(String obsReturnAccount) {
		this.obsReturnAccount = obsReturnAccount;
	}
	public String getToken() {
		return Token;
	}
	/**
	 * The parameter differs from the field Token only in case, so the bare assignment below still
	 * reaches the field.
	 */
	public void setToken(String token) {
		Token = token;
	}
	
	
}
