package com.zenririo.wifiplus.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化；时间均为 yyyy-MM-dd HH:mm:ss（与服务器的dOverTime相同）
 */
public final class DateUtil {
	private static final String DATE = "yyyy-MM-dd";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/** 今天的日期 */
	public static String formatDate() {
		return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date());
	}

	/** 当前时间 */
	public static String formatDateTime() {
		return format(System.currentTimeMillis());
	}

	/** 当前时间，与parseTime同一格式 */
	public static String formatTimeOfDay() {
		return formatDateTime();
	}

	public static String format(long millis) {
		return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(millis));
	}

	/** @return 毫秒数，无法解析时返回0 */
	public static long parseTime(String time) {
		try {
			return new SimpleDateFormat(DATE_TIME, Locale.CHINA).parse(time).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** 截止时间是否已过；没有截止时间时不算过期 */
	public static boolean isExpired(String overTime) {
		return AppUtils2.isNotEmpty(overTime) && parseTime(overTime) < System.currentTimeMillis();
	}
}
