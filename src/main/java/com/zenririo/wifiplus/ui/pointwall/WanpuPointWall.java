/*
 * PointWall variant that shows the AppConnect offer list for offerId. It first registers an
 * AppOffersCloseListener so the instance is closed when that list closes.
 */
package com.zenririo.wifiplus.ui.pointwall;

import com.zenririo.wifiplus.ui.base.AppContextHolder;

import com.wifiplus.wp.AppConnect;

/**
 * 万普积分墙
 * 
 */
public final class WanpuPointWall extends PointWall {

	@Override
	final void launch(AppContextHolder appContextHolder) {
		AppConnect.getInstance(appContextHolder);
		// Registered before showAppOffers so the close callback is in place for the list it opens.
		AppConnect.getInstance(appContextHolder).setOffersCloseListener(
				new AppOffersCloseListener(this, appContextHolder));
		AppConnect.getInstance(appContextHolder).showAppOffers(
				appContextHolder, offerId);

	}

	/**
	 * 万普积分墙接口
	 * 
	 * @param appContextHolder
	 *            Context
	 * @param offerId
	 *            offerId
	 */
	public WanpuPointWall(AppContextHolder appContextHolder, String offerId) {
		super(appContextHolder, offerId);

	}

}
