package com.zenririo.wifiplus.domain;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

import java.io.Serializable;

/**
 * 
 * 优惠券domain类
 *
 */
@Table(name="Ticket",execAfterTableCreated = "CREATE UNIQUE INDEX index_name ON Ticket(iItemID)")
public class Ticket extends BaseDomain implements Serializable{

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -3458953387233816354L;
	@Column(column="iItemID")
	@Unique
	private String iItemID;
	/**
	 * The column strings are the database schema; renaming a field is harmless, but changing a
	 * column string points at a different column.
	 */
	@Column(column="ncItemName")
	private String ncItemName;
	@Column(column="ncSpec")
	private String ncSpec;
	@Column(column="ncCharacter")
	private String ncCharacter;
	@Column(column="iItemType")
	private String iItemType;
	/**
	 * Prices, charges and counts are stored as text, so SQL ordering compares them as strings:
	 * "10" sorts before "9". Parse them before any arithmetic.
	 */
	@Column(column="iPrice")
	private String iPrice;
	@Column(column="mCharge")
	private String mCharge;
	@Column(column="iReBackScore")
	private String iReBackScore;
	@Column(column="istatus")
	private String istatus;
	@Column(column="iAllNum")
	private String iAllNum;
	@Column(column="vcHelpUrl")
	private String vcHelpUrl;
	@Column(column="vcSpecUrl")
	private String vcSpecUrl;
	@Column(column="iSalesNum")
	private String iSalesNum;
	@Column(column="iDX")
	private String iDX;
	@Column(column="iYD")
	private String iYD;
	@Column(column="iLT")
	private String iLT;
	@Column(column="ncTitle")
	private String ncTitle;
	@Column(column="vcPurchaseMsg")
	private String vcPurchaseMsg;
	@Column(column="ncTitleRegx")
	private String ncTitleRegx;
	@Column(column="ncComplateText")
	private String ncComplateText;
	@Column(column="iFaType")
	private String iFaType;
	
	public String getiItemID() {
		return iItemID;
	}
	public void setiItemID(String iItemID) {
		this.iItemID = iItemID;
	}
	public String getNcItemName() {
		return ncItemName;
	}
	public void setNcItemName(String ncItemName) {
		this.ncItemName = ncItemName;
	}
	public String getNcSpec() {
		return ncSpec;
	}
	public void setNcSpec(String ncSpec) {
		this.ncSpec = ncSpec;
	}
	public String getNcCharacter() {
		return ncCharacter;
	}
	public void setNcCharacter(String ncCharacter) {
		this.ncCharacter = ncCharacter;
	}
	public String getiItemType() {
		return iItemType;
	}
	public void setiItemType(String iItemType) {
		this.iItemType = iItemType;
	}
	public String getiPrice() {
		return iPrice;
	}
	public void setiPrice(String iPrice) {
		this.iPrice = iPrice;
	}
	public String getIstatus() {
		return istatus;
	}
	public void setIstatus(String istatus) {
		this.istatus = istatus;
	}
	public String getiAllNum() {
		return iAllNum;
	}
	public void setiAllNum(String iAllNum) {
		this.iAllNum = iAllNum;
	}

	public String getVcHelpUrl() {
		return vcHelpUrl;
	}

	public void setVcHelpUrl(String vcHelpUrl) {
		this.vcHelpUrl = vcHelpUrl;
	}

	public String getVcSpecUrl() {
		return vcSpecUrl;
	}

	public void setVcSpecUrl(String vcSpecUrl) {
		this.vcSpecUrl = vcSpecUrl;
	}
	public String getiSalesNum() {
		return iSalesNum;
	}
	public void setiSalesNum(String iSalesNum) {
		this.iSalesNum = iSalesNum;
	}
	public String getiDX() {
		return iDX;
	}
	public void setiDX(String iDX) {
		this.iDX = iDX;
	}
	public String getiYD() {
		return iYD;
	}
	public void setiYD(String iYD) {
		this.iYD = iYD;
	}
	public String getiLT() {
		return iLT;
	}
	public void setiLT(String iLT) {
		this.iLT = iLT;
	}
	public String getNcTitle() {
		return ncTitle;
	}
	public void setNcTitle(String ncTitle) {
		this.ncTitle = ncTitle;
	}
	public String getNcTitleRegx() {
		return ncTitleRegx;
	}
	public void setNcTitleRegx(String ncTitleRegx) {
		this.ncTitleRegx = ncTitleRegx;
	}
	public String getiFaType() {
		return iFaType;
	}
	public void setiFaType(String iFaType) {
		this.iFaType = iFaType;
	}
	public String getVcPurchaseMsg() {
		return vcPurchaseMsg;
	}
	public void setVcPurchaseMsg(String vcPurchaseMsg) {
		this.vcPurchaseMsg = vcPurchaseMsg;
	}
	public String getNcComplateText() {
		return ncComplateText;
	}
	public void setNcComplateText(String ncComplateText) {
		this.ncComplateText = ncComplateText;
	}
	public String getmCharge() {
		return mCharge;
	}
	public void setmCharge(String mCharge) {
		this.mCharge = mCharge;
	}
	public String getiReBackScore() {
		return iReBackScore;
	}
	public void setiReBackScore(String iReBackScore) {
		this.iReBackScore = iReBackScore;
	}
	
}
