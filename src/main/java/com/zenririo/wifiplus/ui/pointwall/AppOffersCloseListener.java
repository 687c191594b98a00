/*
 * Callback that AppConnect runs when its offer list closes. It closes the AppConnect instance for
 * the holder and writes a debug line through the owning WanpuPointWall.
 */
package com.zenririo.wifiplus.ui.pointwall;

import com.zenririo.wifiplus.ui.base.AppContextHolder;

import com.wifiplus.wp.AppConnect;
import com.wifiplus.wp.AppListener;

/**
 * AppOffers关闭监听器
 * 
 */
final class AppOffersCloseListener extends AppListener {

	@Override
	public final void onOffersClose() {
		AppConnect.getInstance(activity).close();
		wall.debug("关闭万普积分墙...");
	}

	AppOffersCloseListener(final WanpuPointWall wall,
			final AppContextHolder activity) {
		this.wall = wall;
		this.activity = activity;
	}

	final WanpuPointWall wall;
	private final AppContextHolder activity;

}
