/*
 * Value object for a card's number, password, type, order number, province code and usable time.
 * All six are kept as Strings with no checks, and the class adds only accessors and a readable
 * toString to BaseDomain.
 */
package com.zenririo.wifiplus.domain;

public class Card extends BaseDomain{
	
	private String CardNo;
	private String CardPwd;
	private String itype;
	private String vcOrderNo;
	private String vcPorvence;
	private String canUseCardTime;
	
	
	public String getCardNo() {
		return CardNo;
	}
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public String getCardPwd() {
		return CardPwd;
	}
	public void setCardPwd(String cardPwd) {
		CardPwd = cardPwd;
	}
	public String getItype() {
		return itype;
	}
	public void setItype(String itype) {
		this.itype = itype;
	}
	public String getCanUseCardTime() {
		return canUseCardTime;
	}
	public void setCanUseCardTime(String canUseCardTime) {
		this.canUseCardTime = canUseCardTime;
	}
	public String getVcOrderNo() {
		return vcOrderNo;
	}
	public void setVcOrderNo(String vcOrderNo) {
		this.vcOrderNo = vcOrderNo;
	}
	public String getVcPorvence() {
		return vcPorvence;
	}
	public void setVcPorvence(String vcPorvence) {
		this.vcPorvence = vcPorvence;
	}
	/**
	 * Prints all six fields in declaration order; any field never set prints as "null", as in
	 * "Card [CardNo=null, ...]".
	 */
	@Override
	public String toString() {
		return "Card [CardNo=" + CardNo + ", CardPwd=" + CardPwd + ", itype="
				+ itype + ", vcOrderNo=" + vcOrderNo + ", vcPorvence="
				+ vcPorvence + ", canUseCardTime=" + canUseCardTime + "]";
	}
	
	
	

}
