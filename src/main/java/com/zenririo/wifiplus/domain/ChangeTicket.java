/*
 * Serializable holder of an id plus two payment strings, a context and an amount, with plain
 * accessors and a toString. Its parent is BaseDomain.
 */
package com.zenririo.wifiplus.domain;

import java.io.Serializable;

public class ChangeTicket extends BaseDomain implements Serializable{

	/**
	 * A fixed ID lets serialized copies still deserialize after edits that keep the fields
	 * compatible, instead of relying on a computed one.
	 */
	private static final long serialVersionUID = -3458953387233816354L;
	
	private String iID;	
	private String vcAliPayContext;
	private String vcAliPayMoney;
	
	
	public String getiID() {
		return iID;
	}
	public void setiID(String iID) {
		this.iID = iID;
	}
	public String getvcAliPayContext() {
		return vcAliPayContext;
	}
	public void setvcAliPayContext(String vcAliPayContext) {
		this.vcAliPayContext = vcAliPayContext;
	}
	public String getvcAliPayMoney() {
		return vcAliPayMoney;
	}
	public void setCardNo(String vcAliPayMoney) {
		this.vcAliPayMoney = vcAliPayMoney;
	}
	@Override
	public String toString() {
		return "Card [iID=" + iID + ", vcAliPayContext="
				+ vcAliPayContext + ", vcAliPayMoney=" + vcAliPayMoney + "]";
	}	
}
