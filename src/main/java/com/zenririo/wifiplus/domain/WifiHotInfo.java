package com.zenririo.wifiplus.domain;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

import java.io.Serializable;

/**
 * 共享WIFI爆破表
 *
 */
@Table(name="WifiHotInfo",execAfterTableCreated = "CREATE UNIQUE INDEX index_name ON WifiHotInfo(BSSID)")
public class WifiHotInfo extends BaseDomain implements Serializable{
	
	/**
	 * Changing this value makes data serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 5602349972900180121L;
	
	@Column(column="BSSID")
	@Unique
	private String BSSID;
	@Column(column="PWD")
	private String PWD;
	@Column(column="iConnType")
	private String iConnType;
	
	private String Score;

	/**
	 * Accessor names differ from the BSSID and PWD fields and columns; queries must use the column
	 * names.
	 */
	public String getBssid() {
		return BSSID;
	}

	public void setBssid(String bssid) {
		this.BSSID = bssid;
	}

	public String getPasssword() {
		return PWD;
	}

	public void setPasssword(String password) {
		this.PWD = password;
	}
	

	public String getiConnType() {
		return iConnType;
	}

	public void setiConnType(String iConnType) {
		this.iConnType = iConnType;
	}

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}

	@Override
	public String toString() {
		return "WifiHotInfo [BSSID=" + BSSID + ", PWD=" + PWD + ", iConnType="
				+ iConnType + ", Score=" + Score + "]";
	}
	
}
