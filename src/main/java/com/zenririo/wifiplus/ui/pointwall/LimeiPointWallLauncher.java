/*
 * PointWall variant whose launch starts LimeiPointWallActivity, passing the id under the "UserID"
 * extra that the activity reads. An empty id starts nothing.
 */
package com.zenririo.wifiplus.ui.pointwall;

import android.content.Intent;

import com.zenririo.wifiplus.ui.base.AppContextHolder;
import com.zenririo.wifiplus.util.AppUtils2;

/**
 * 力美积分墙
 * 
 */
public final class LimeiPointWallLauncher extends PointWall {

	/**
	 * 力美积分墙接口
	 * 
	 * @param appContextHolder
	 *            Context
	 * @param userId
	 *            userId
	 */
	public LimeiPointWallLauncher(AppContextHolder appContextHolder,
			String userId) {
		super(appContextHolder, userId);
		this.userId = userId;
	}

	@Override
	final void launch(AppContextHolder appContextHolder) {
		if (!AppUtils2.isEmpty(userId)) {
			Intent intent = new Intent(appContextHolder,
					LimeiPointWallActivity.class);
			intent.putExtra("UserID", userId);
			appContextHolder.startActivity(intent);
		}
	}

	/**
	 * Holds the same string that PointWall keeps as offerId.
	 */
	private String userId;

}
