/*
 * Serializable row type for a local order table, mapped through xUtils annotations. It holds one
 * order's number, status, card number and password, item details, per-carrier scores, price, fee,
 * reward, dates, and payment and connection types. Every column is a String with a plain getter
 * and setter, so numbers and dates are stored and returned as text without parsing. Among the
 * fields here, only the order number carries a constraint, and the table enforces it twice.
 */
package com.zenririo.wifiplus.domain;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

import java.io.Serializable;

@Table(name="OrderDomain",execAfterTableCreated="CREATE UNIQUE INDEX index_name ON OrderDomain(vcOrderNo)")
public class OrderDomain extends BaseDomain implements Serializable{
	
	/**
	 * A fixed ID lets serialized orders keep deserializing after field-compatible edits to the
	 * class.
	 */
	private static final long serialVersionUID = 1933721802458108497L;

	/**
	 * 订单流水号
	 */
	@Column(column = "vcOrderNo")
	@Unique
	private String vcOrderNo;
	
	/**
	 * Unlike its neighbours this column has no note; like them it is free text with no check.
	 */
	@Column(column = "iItemType")
	private String iItemType;
	
	/**
	 * 订单状态
	 */
	@Column(column = "istatus")
	private String istatus;
	
	/**
	 * 卡号
	 */
	@Column(column = "cardNo")
	private String cardNo;
	
	/**
	 * 密码
	 */
	@Column(column = "cardPwd")
	private String cardPwd;
	
	/**
	 * 充值结果
	 */
	@Column(column = "vcStatus")
	private String vcStatus;
	
	/**
	 * 商品ID
	 */
	@Column(column = "iItemID")
	private String iItemID;
	
	/**
	 * 商品名
	 */
	@Column(column = "ncItemName")
	private String ncItemName;
	
	/**
	 * 商品规格
	 */
	@Column(column = "ncSpec")
	private String ncSpec;
	
	/**
	 * 商品字段
	 */
	@Column(column = "ncCharacter")
	private String ncCharacter;

	/**
	 * 商品价格
	 */
	@Column(column = "iPrice")
	private String iPrice;
	
	/**
	 * 充值指引地址
	 */
	@Column(column = "vcHelpUrl")
	private String vcHelpUrl;
	
	/**
	 *  规格介绍
	 */
	@Column(column = "vcSpecUrl")
	private String vcSpecUrl;
	
	/**
	 * 电信分数
	 */
	@Column(column = "iDX")
	private String iDX;

	/**
	 * 移动分数
	 */
	@Column(column = "iYD")
	private String iYD;
	/**
	 * 联通分数
	 */
	@Column(column = "iLT")
	private String iLT;
	
	/**
	 * 商品面值
	 */
	@Column(column = "iValue")
	private String iValue;
	
	/**
	 * 创建时间
	 */
	@Column(column = "dCreateDate")
	private String dCreateDate;

	/**
	 * 数据更新时间
	 */
	@Column(column = "DupdateTime")
	private String DupdateTime;
	
	/**
	 * 充值有效时间
	 */
	@Column(column = "dOverTime")
	private String dOverTime;
	
	/**
	 * 方案介绍类型
	 */
	@Column(column = "iFaType")
	private String iFaType;
	
	/**
	 * 省份code
	 */
	@Column(column = "vcPorvence")
	private String vcPorvence;
	
	/**
	 * 手续费
	 */
	@Column(column = "mCharge")
	private String mCharge;
	
	/**
	 * 该订单用户奖励分数
	 */
	@Column(column = "iReBackScore")
	private String iReBackScore;
	
	/**
	 * 购买类型
	 */
	@Column(column = "iBuyType")
	private String iBuyType;
	
	/**
	 * 支付类型
	 */
	@Column(column = "iPayType")
	private String iPayType;
	
	/**
	 * 备注
	 */
	@Column(column = "vcReMark")
	private String vcReMark;
	
	/**
	 * 连接方式
	 */
	@Column(column = "iConnType")
	private String iConnType;
	
	public String getVcOrderNo() {
		return vcOrderNo;
	}

	/**
	 * The number must differ from every stored order's number; reusing one breaks both uniqueness
	 * rules at save time.
	 */
	public void setVcOrderNo(String vcOrderNo) {
		this.vcOrderNo = vcOrderNo;
	}

	public String getiItemType() {
		return iItemType;
	}

	public void setiItemType(String iItemType) {
		this.iItemType = iItemType;
	}


	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	public String getVcStatus() {
		return vcStatus;
	}

	public void setVcStatus(String vcStatus) {
		this.vcStatus = vcStatus;
	}

	/**
	 * istatus and vcStatus are separate columns, order state and top-up result, and nothing here
	 * keeps them consistent.
	 */
	public String getIstatus() {
		return istatus;
	}

	public void setIstatus(String istatus) {
		this.istatus = istatus;
	}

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

	/**
	 * The price is text, so setiPrice accepts "12.5" and "abc" alike, and any sum or comparison
	 * needs parsing by the caller. SQL ordering on this column compares text, which puts "10"
	 * before "9".
	 */
	public String getiPrice() {
		return iPrice;
	}

	public void setiPrice(String iPrice) {
		this.iPrice = iPrice;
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

	/**
	 * iDX, iYD and iLT each hold one carrier's score in its own column; no method combines them or
	 * chooses among them.
	 */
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

	public String getiValue() {
		return iValue;
	}

	public void setiValue(String iValue) {
		this.iValue = iValue;
	}

	/**
	 * Dates are kept as the strings given, so their format is whatever the setter received;
	 * nothing here parses or compares them.
	 */
	public String getdCreateDate() {
		return dCreateDate;
	}

	public void setdCreateDate(String dCreateDate) {
		this.dCreateDate = dCreateDate;
	}

	public String getDupdateTime() {
		return DupdateTime;
	}

	/**
	 * The field is spelled with a capital D, so it differs from the parameter name and a bare
	 * assignment reaches the field.
	 */
	public void setDupdateTime(String dupdateTime) {
		DupdateTime = dupdateTime;
	}

	public String getdOverTime() {
		return dOverTime;
	}

	public void setdOverTime(String dOverTime) {
		this.dOverTime = dOverTime;
	}

	public String getiFaType() {
		return iFaType;
	}

	public void setiFaType(String iFaType) {
		this.iFaType = iFaType;
	}

	public String getVcPorvence() {
		return vcPorvence;
	}

	public void setVcPorvence(String vcPorvence) {
		this.vcPorvence = vcPorvence;
	}

	/**
	 * The fee and the reward score are text as well, so they need the same parsing as the price.
	 */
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

	public String getiBuyType() {
		return iBuyType;
	}

	public void setiBuyType(String iBuyType) {
		this.iBuyType = iBuyType;
	}

	public String getiPayType() {
		return iPayType;
	}

	public void setiPayType(String iPayType) {
		this.iPayType = iPayType;
	}

	public String getVcReMark() {
		return vcReMark;
	}

	public void setVcReMark(String vcReMark) {
		this.vcReMark = vcReMark;
	}

	/**
	 * Last accessor pair; like the rest, it stores and returns the value untouched, null included.
	 */
	public String getiConnType() {
		return iConnType;
	}

	public void setiConnType(String iConnType) {
		this.iConnType = iConnType;
	}

	
}
