/*
 * Sends debug messages to LogUtil under a tag taken from a shared static name, from the caller's
 * runtime class, or from an explicit argument.
 */
package com.zenririo.wifiplus.domain;

import com.zenririo.wifiplus.log.LogUtil;

public class BaseObject {

	/**
	 * There is one value for the whole process, so each non-null fillLogTag call replaces the tag
	 * that every later debugLog call uses.
	 */
	private static String className = "BaseObject";

	public static void fillLogTag(Object object) {
		if (object != null) {
			className = object.getClass().getSimpleName();
		}
	}

	public static void debugLog(final String msg) {
        LogUtil.debug(className, msg);
	}
	
	public void debug(final String msg) {
        LogUtil.debug(this.getClass().getSimpleName(), msg);
	}
	
	public static void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
	}

}
