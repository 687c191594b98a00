/*
 * Holds a share type, the score it earns and a score message, all as Strings, with accessors and a
 * toString.
 */
package com.zenririo.wifiplus.domain;

public class ShareDomain extends BaseDomain{
	
	
	private String ShareTye;
	private String ShareScore;
	private String ScoreMsg;
	
	
	public String getShareTye() {
		return ShareTye;
	}
	public void setShareTye(String shareTye) {
		ShareTye = shareTye;
	}
	public String getShareScore() {
		return ShareScore;
	}
	public void setShareScore(String shareScore) {
		ShareScore = shareScore;
	}
	
	
	public String getScoreMsg() {
		return ScoreMsg;
	}
	public void setScoreMsg(String scoreMsg) {
		ScoreMsg = scoreMsg;
	}
	/**
	 * Prints the three fields in declaration order; any field never set shows as "null".
	 */
	@Override
	public String toString() {
		return "ShareDomain [ShareTye=" + ShareTye + ", ShareScore="
				+ ShareScore + ", ScoreMsg=" + ScoreMsg + "]";
	}
	
	
}
