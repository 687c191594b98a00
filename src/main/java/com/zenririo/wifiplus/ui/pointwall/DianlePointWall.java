/*
 * PointWall variant that passes the dianle_id resource and the user id to f_2.a overloads in its
 * constructor. Its launch passes the holder to another f_2.a overload.
 */
package com.zenririo.wifiplus.ui.pointwall;

import android.content.Context;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.ui.base.AppContextHolder;
import com.wifiplus.f_2;

/**
 * 点乐积分墙
 * 
 */
public final class DianlePointWall extends PointWall {

	@Override
	final void launch(AppContextHolder appContextHolder) {
		f_2.a(appContextHolder);

	}

	/**
	 * 点乐积分墙接口
	 * 
	 * @param appContextHolder
	 *            Context
	 * @param userId
	 *            userId
	 */
	public DianlePointWall(AppContextHolder appContextHolder, String userId) {
		super(appContextHolder, userId);

		String appID = appContextHolder.getString(R.string.dianle_id);
		f_2.a(appContextHolder, appID);
		// The explicit Context cast steers overload resolution, unlike the uncast holder in the
		// call above.
		f_2.a((Context) appContextHolder, userId);

	}

}
