package com.zenririo.wifiplus.domain;

/**
 * 用户金花记录
 *
 */
public class UserMoneyInfo extends BaseDomain{
	
	/**
	 * iScore and ScoreRemain are text and must be parsed before arithmetic.
	 */
	private String iScore;
	private String dCreateDate;
	private String vcMemo;
	/**
	 * The field name starts with a capital S, so mapping by field name sees ScoreRemain, not
	 * scoreRemain.
	 */
	private String ScoreRemain;
	private String userId;
	
	
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getiScore() {
		return iScore;
	}
	public void setiScore(String iScore) {
		this.iScore = iScore;
	}
	public String getdCreateDate() {
		return dCreateDate;
	}
	public void setdCreateDate(String dCreateDate) {
		this.dCreateDate = dCreateDate;
	}
	public String getVcMemo() {
		return vcMemo;
	}
	public void setVcMemo(String vcMemo) {
		this.vcMemo = vcMemo;
	}
	public String getScoreRemain() {
		return ScoreRemain;
	}
	public void setScoreRemain(String scoreRemain) {
		ScoreRemain = scoreRemain;
	}
	
}
