/*
 * Holds an item code, name and sort key as Strings, filled either through the setters or all at
 * once through the three-argument constructor.
 */
package com.zenririo.wifiplus.domain;

public class PointWallDomain extends BaseDomain{
	
	private String cItemCode;
	private String ncItemName;
	/**
	 * The sort key is text, so any ordering by it compares characters: "10" comes before "9".
	 */
	private String iSort;
	
	public PointWallDomain() {}
	
	public PointWallDomain(String cItemCode, String ncItemName, String iSort) {
		this.cItemCode = cItemCode;
		this.ncItemName = ncItemName;
		this.iSort = iSort;
	}
	
	public String getcItemCode() {
		return cItemCode;
	}
	public void setcItemCode(String cItemCode) {
		this.cItemCode = cItemCode;
	}
	public String getNcItemName() {
		return ncItemName;
	}
	public void setNcItemName(String ncItemName) {
		this.ncItemName = ncItemName;
	}
	public String getiSort() {
		return iSort;
	}
	public void setiSort(String iSort) {
		this.iSort = iSort;
	}
	
	
}
