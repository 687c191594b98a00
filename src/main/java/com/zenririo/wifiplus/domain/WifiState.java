/*
 * Holds one Wi-Fi network's display and connection data and orders lists of such networks.
 * Equality and hashing use only the SSID, so two entries with the same SSID but different BSSIDs
 * count as one in sets and maps. WifiStateComparator delegates to getSort. getSort puts the
 * current network first, then non-COMMON types, then ranks COMMON entries by iConnType "3", then
 * "2", then open before encrypted, then "1", then stored password, and finally by signal. The
 * nested enums map signal levels to drawable resources and numeric codes to WifiType values.
 */
package com.zenririo.wifiplus.domain;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.data.WifiStateData;

import java.io.Serializable;
import java.util.Comparator;

public class WifiState extends BaseDomain implements Serializable{
	
	private static final long serialVersionUID = 1L;
	/**
	 * wifi显示的名称
	 */
	private String title;
	/**
	 * wifi名称
	 */
	private String ssid;
	private String bssid;
	
	/**
	 * 信号状态
	 */
	private WifiSignLevel signLevel;
	private String signLevel2;
	/**
	 * wifi类型
	 */
	private WifiType wifiType;
	/**
	 *账号
	 */
	private String account;
	/**
	 * 密码
	 */
	private String password;
	
	private String capabilities;
	/**
	 * Higher values sort earlier: getSort and sortBySignLevel compute o2 minus o1 from this field.
	 */
	private int signLevelValue;
	private int ipAddress;

	private String netSpeed;
	private String securityLevel;
	/**
	 * getSort compares this against the strings "3", "2" and "1" in that priority; any other
	 * value, including null, ranks below all three.
	 */
	private String iConnType ;
	private String Score ;
	
	private String isShare;
	/**
	 * 密码类型
	 */
	private AppUtils2.PwdState pwdType;
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public WifiSignLevel getSignLevel() {
		return signLevel;
	}

	public void setSignLevel(WifiSignLevel signLevel) {
		this.signLevel = signLevel;
	}

	public WifiType getWifiType() {
		return wifiType;
	}

	public void setWifiType(WifiType wifiType) {
		this.wifiType = wifiType;
	}

	public int getSignLevelValue() {
		return signLevelValue;
	}

	public void setSignLevelValue(int signLevelValue) {
		this.signLevelValue = signLevelValue;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSignLevel2() {
		return signLevel2;
	}

	public void setSignLevel2(String signLevel2) {
		this.signLevel2 = signLevel2;
	}

	public String getSecurityLevel() {
		return securityLevel;
	}

	public void setSecurityLevel(String securityLevel) {
		this.securityLevel = securityLevel;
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

	public String getIsShare() {
		return isShare;
	}

	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}

	/**
	 * 比较两个对象是否相等
	 */
	@Override
	public boolean equals(Object o) {
		// Only the SSID is compared, so an entry whose ssid is null equals nothing.
		boolean isEqual = false;
		if (o instanceof WifiState) {
			WifiState wifi = (WifiState)o;
			if ((this.ssid!=null) && this.ssid.equals(wifi.ssid)) {
				isEqual = true;
			}
		}
		return isEqual;
	}

	@Override
	public int hashCode() {
		// Matches equals: entries with the same SSID hash alike, and a null SSID gives 0.
		return ssid == null ? 0 : ssid.hashCode();
	}

	public String getBssid() {
		return bssid;
	}

	public void setBssid(String bssid) {
		this.bssid = bssid;
	}
	/**
	 * Returns negative when o1 sorts before o2, positive when after, and 0 for a tie. For example,
	 * if only o1 is the current network the result is -1; if both are current it is 0. It reads
	 * WifiHelper and WifiStateData at call time, so the order depends on their state during the
	 * sort.
	 */
	private static int getSort(WifiState o1, WifiState o2){
		
		int result = -1;
		// 当前连接的SSID排在第一位
		if (WifiHelper.isCurrentWifi(o1))
			return WifiHelper.isCurrentWifi(o2) ? 0 : result;
		else if (WifiHelper.isCurrentWifi(o2))
			return result*-1;
		
		//1 类型
		WifiType o1WifiType = o1.getWifiType();
		WifiType o2WifiType = o2.getWifiType();
		
		// A COMMON o1 against a non-COMMON o2 returns 1, and the reverse case falls to the end and
		// returns -1, so every non-COMMON entry sorts ahead of every COMMON one.
		if(WifiType.COMMON_TYPE == o1WifiType){
			if(WifiType.COMMON_TYPE == o2WifiType){
				
				
				 String o1iConnType = o1.getiConnType();
				 String o2iConnType = o2.getiConnType();
				// Example: o1 "3" and o2 "2" returns -1, so o1 comes first; two "3" entries fall
				// through to type and then signal order.
				if ("3".equals(o1iConnType) && "3".equals(o2iConnType)) {
					return sortBySignLevel(o1, o2);
				}
				else if ("3".equals(o1iConnType)) {
					return result;
				}
				else if ("3".equals(o2iConnType)) {
					return result*-1;
				}
					
				if ("2".equals(o1iConnType) && "2".equals(o2iConnType)) {
					return sortBySignLevel(o1, o2);
				}
				else if ("2".equals(o1iConnType)) {
					return result;
				}
				else if ("2".equals(o2iConnType)) {
					return result*-1;
				}
				
				// Among COMMON entries with neither "3" nor "2", an encrypted o1 against an open
				// o2 returns 1. An open o1 against an encrypted o2 reaches the final return -1.
				// Either way the open network comes first, and two open ones go by signal.
				if (WifiHelper.isEncrypted(o1)){
					if(WifiHelper.isEncrypted(o2)){
							 if ("1".equals(o1iConnType) && "1".equals(o2iConnType)) {
								 return sortBySignLevel(o1, o2);
							 }
							 else if ("1".equals(o1iConnType)) {
								 return result;
							 }
							 else if ("1".equals(o2iConnType)) {
								 return result*-1;
							 }
							 
							 
							 // Both entries are encrypted and neither has "1" here. When both have
							 // a stored password they go through sortBySignLevel; otherwise the
							 // signal values are compared directly.
							 String o1Pwd = WifiStateData.getPasswordByWifiState(o1);
							 String o2Pwd = WifiStateData.getPasswordByWifiState(o2);
							 if((AppUtils2.isNotEmpty(o1Pwd)) &&
									 (AppUtils2.isNotEmpty(o2Pwd))){
								 return sortBySignLevel(o1, o2);
							 }
							 else{
								 int s1 = o1.getSignLevelValue();
								 // Same order as sortBySignLevel gives two COMMON entries. For
								 // example, o1 at 70 and o2 at 40 gives 40 - 70 = -30, so the
								 // stronger o1 comes first.
								 return o2.signLevelValue - s1;
							 }
					}
					else
						return -result;
				}
				else if (!WifiHelper.isEncrypted(o2)) {
					return sortBySignLevel(o1, o2);
				}
			}else{
				// o2 is not COMMON, so o1 is placed after it.
				return -result;
			}
		}

		// Reached when o1 is not COMMON_TYPE, or when both are COMMON, o1 is open and o2 is not.
		// Two non-COMMON entries tie; otherwise o1 is placed first.
		if (WifiType.COMMON_TYPE != o1WifiType && WifiType.COMMON_TYPE != o2WifiType) {
			return 0;
		}
		return result;
	}
	/**
	 * Holds no state, so one instance can be shared; every comparison goes through getSort.
	 */
	public static class WifiStateComparator implements Comparator<WifiState>{
		@Override
		public int compare(WifiState o1, WifiState o2) {
			return getSort(o1, o2);
		}
		
	}
	
	/**
	 * Each level carries the drawable resource id used for its signal icon; level 0 uses the
	 * no-signal image.
	 */
	public enum WifiSignLevel {
		WifiSignLevel0(R.drawable.ic_no_wifi_signal),
		WifiSignLevel1(R.drawable.ic_wifi_signal1),
		WifiSignLevel2(R.drawable.ic_wifi_signal2),
		WifiSignLevel3(R.drawable.ic_wifi_signal3),
		WifiSignLevel4(R.drawable.ic_wifi_signal4);
		
		private final int resId;

		public final int getResId() {
			return resId;
		}

		private WifiSignLevel(int resId) {
			this.resId = resId;
		}
	}
	
	/**
	 * Each constant carries the numeric code that getType(int) maps back and that sortBySignLevel
	 * subtracts.
	 */
	public enum WifiType {
		/**
		 * 运营商的WIFI热点
		 */
		CMCC_TYPE(1),
		/**
		 * 电信的WIFI热点
		 */
		CHINANET_TYPE(2),
		/**
		 * 其他（公共）WIFI热点
		 */
		COMMON_TYPE(3),
		
		/**
		 * 校园热点
		 */
		CMCC_EDU_TYPE(8);

		/**
		 * wifi type 对应的值
		 */
		public final int getType() {
			return this.type;
		}

		private final int type;

		/**
		 * Looks the code up among the four constants. Any other code, for example 5, returns null.
		 */
		public static WifiType getType(int type) {
			WifiType wifiType = null;
			if (CMCC_TYPE.getType() == type) {
				wifiType = WifiType.CMCC_TYPE;
			} else if (CHINANET_TYPE.getType() == type) {
				wifiType = WifiType.CHINANET_TYPE;
			} else if (COMMON_TYPE.getType() == type) {
				wifiType = WifiType.COMMON_TYPE;
			} else if (CMCC_EDU_TYPE.getType() == type) {
				wifiType = WifiType.CMCC_EDU_TYPE;
			}
			return wifiType;
		}

		private WifiType(int type) {
			this.type = type;
		}
	}
	
	/**
	 * Orders by WifiType code first, ascending, so CMCC 1 < CHINANET 2 < COMMON 3 < CMCC_EDU 8,
	 * and then by signal value, descending. Within getSort it is only reached for two COMMON
	 * entries, so the type difference is 0. Both entries need a non-null wifiType.
	 */
	private static int sortBySignLevel(WifiState o1, WifiState o2){
		int result = o1.wifiType.type - o2.wifiType.type;
		if (result == 0) {
			int o1Value = o1.signLevelValue;
			int o2Value = o2.signLevelValue;
			result = o2Value - o1Value;
		}
		return result;
	}

	public String getCapabilities() {
		return capabilities;
	}

	public int getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(int ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setCapabilities(String capabilities) {
		this.capabilities = capabilities;
	}

	public String getNetSpeed() {
		return netSpeed;
	}

	public void setNetSpeed(String netSpeed) {
		this.netSpeed = netSpeed;
	}
	public AppUtils2.PwdState getPwdType() {
		return pwdType;
	}

	public void setPwdType(AppUtils2.PwdState pwdType) {
		this.pwdType = pwdType;
	}
	
	

	@Override
	public String toString() {
		return "WifiState [title=" + title + ", ssid=" + ssid + ", bssid="
				+ bssid + ", signLevel=" + signLevel + ", signLevel2="
				+ signLevel2 + ", wifiType=" + wifiType + ", account="
				+ account + ", password=" + password + ", capabilities="
				+ capabilities + ", signLevelValue=" + signLevelValue
				+ ", ipAddress=" + ipAddress + ", netSpeed=" + netSpeed
				+ ", securityLevel=" + securityLevel + ", iConnType=" + iConnType
				+ ", Score=" + Score + ", isShare=" + isShare + ", pwdType="
				+ pwdType + "]";
	}

	
}
