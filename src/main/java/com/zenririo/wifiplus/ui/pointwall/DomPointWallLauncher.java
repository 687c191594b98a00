/*
 * PointWall variant whose launch opens DMOfferWall directly, initialising it with the dom_id
 * resource as app id and the stored offerId.
 */
package com.zenririo.wifiplus.ui.pointwall;

import cn.dm.android.DMOfferWall;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.ui.base.AppContextHolder;
import com.zenririo.wifiplus.util.AppUtils2;

/**
 * 得米积分墙
 * 
 */
public final class DomPointWallLauncher extends PointWall {

	/**
	 * 得米积分墙接口
	 * 
	 * @param appContextHolder
	 *            Context
	 * @param offerId
	 *            offerId
	 */
	public DomPointWallLauncher(AppContextHolder appContextHolder,
			String offerId) {

		super(appContextHolder, offerId);
	}

	@Override
	final void launch(AppContextHolder appContextHolder) {
		// An empty offerId makes launch do nothing, and PointWall.create already returns null for
		// that case before constructing.
		if (!AppUtils2.isEmpty(offerId)) {
			String appID = AppUtils2.getString(R.string.dom_id);
			DMOfferWall.getInstance(appContextHolder);
			// 显示得米积分墙
			DMOfferWall.init(appContextHolder, appID, offerId);
			DMOfferWall.getInstance(appContextHolder)
					.showOfferWall(appContextHolder);
		}
	}

}
