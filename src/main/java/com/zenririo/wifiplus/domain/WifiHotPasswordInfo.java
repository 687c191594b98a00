package com.zenririo.wifiplus.domain;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

/**
 * 本地保存的热点密码，用于分享
 */
@Table(name = "WifiHotPasswordInfo")
public class WifiHotPasswordInfo extends BaseDomain {

	@Column(column = "bssID")
	@Unique
	private String bssID;
	@Column(column = "ssid")
	private String ssid;
	@Column(column = "password")
	private String password;
	@Column(column = "lat")
	private String lat;
	@Column(column = "lon")
	private String lon;
	@Column(column = "address")
	private String address;

	public String getBSSID() {
		return bssID;
	}
	public String getSSID() {
		return ssid;
	}
	public String getPassword() {
		return password;
	}
	public String getLat() {
		return lat;
	}
	public String getLon() {
		return lon;
	}
	public String getAddress() {
		return address;
	}

	@Override
	public String toString() {
		return "WifiHotPasswordInfo [bssID=" + bssID + ", ssid=" + ssid + ", lat=" + lat + ", lon=" + lon
				+ ", address=" + address + "]";
	}
}
