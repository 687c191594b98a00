package com.zenririo.wifiplus.domain;

import java.io.Serializable;

/**
 * 
 * 共享WIFI信息
 *
 */
public class WifiPointInfo extends BaseDomain implements Serializable{

	/**
	 * No serialVersionUID is declared, so the serialization id is computed from the class shape;
	 * adding or changing fields breaks reading older serialized instances.
	 */
	private String iType;
	private String cover;
	private String hAddress;
	private String hname;
	/**
	 * CompanyType, BeginIndex and EndIndex keep capitalized field names, which differ from the
	 * property names the accessors expose.
	 */
	private String CompanyType;
	/**
	 * Coordinates and distance are Strings; parse them before any numeric use.
	 */
	private String lng;
	private String lat;
	private String distance;
	private String BeginIndex;
	private String EndIndex;
	
	
	
	public String getiType() {
		return iType;
	}
	public void setiType(String iType) {
		this.iType = iType;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String gethAddress() {
		return hAddress;
	}
	public void sethAddress(String hAddress) {
		this.hAddress = hAddress;
	}
	public String getHname() {
		return hname;
	}
	public void setHname(String hname) {
		this.hname = hname;
	}
	public String getCompanyType() {
		return CompanyType;
	}
	public void setCompanyType(String companyType) {
		CompanyType = companyType;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getBeginIndex() {
		return BeginIndex;
	}
	public void setBeginIndex(String beginIndex) {
		BeginIndex = beginIndex;
	}
	public String getEndIndex() {
		return EndIndex;
	}
	public void setEndIndex(String endIndex) {
		EndIndex = endIndex;
	}



}
