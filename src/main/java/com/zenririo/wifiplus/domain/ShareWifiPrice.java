package com.zenririo.wifiplus.domain;

/**
 * 分享详情
 *
 */
public class ShareWifiPrice extends BaseDomain{
	/**
	 * Both fields are plain Strings with no defaults, so either may be null, and toString then
	 * prints "null".
	 */
	private String cItemCode;
	private String ncItemName;
	public ShareWifiPrice() {
		super();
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
	@Override
	public String toString() {
		return "ShareWifiPrice [cItemCode=" + cItemCode + ", ncItemName="
				+ ncItemName + "]";
	}
	
}
