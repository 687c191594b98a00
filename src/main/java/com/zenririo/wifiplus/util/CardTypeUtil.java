package com.zenririo.wifiplus.util;

/**
 * ChinaNet门户的账号类型：纯数字密码按UserType 1（UserName1/PassWord1）提交，
 * 其他密码按UserType 2（UserName2/PassWord2）提交。
 */
public final class CardTypeUtil {

	/**
	 * @param pwd 解密后的卡密
	 */
	public static boolean isUserTypeTwo(String pwd) {
		return pwd != null && !pwd.matches("\\d+");
	}
}
