/*
 * PointWall variant that also copies the user id into its own field, but only when the id is
 * non-empty.
 */
package com.zenririo.wifiplus.ui.pointwall;

import com.zenririo.wifiplus.ui.base.AppContextHolder;
import com.zenririo.wifiplus.util.AppUtils2;

/**
 * 趣米积分墙
 * 
 */
public final class QumiPointWall extends PointWall {

	@Override
	final void launch(AppContextHolder appContextHolder) {
		if (AppUtils2.isEmpty(userId)) {

		}

	}

	/**
	 * 趣米积分墙接口
	 * 
	 * @param appContextHolder
	 *            Context
	 * @param userId
	 *            userId
	 */
	public QumiPointWall(AppContextHolder appContextHolder, String userId) {
		super(appContextHolder, userId);
		if (AppUtils2.isNotEmpty(userId)) {
			this.userId = userId;

		}
	}

	/**
	 * Stays null when the constructor receives an empty id.
	 */
	private String userId;

}
