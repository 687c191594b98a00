/*
 * Base type for the offer walls, plus a factory that picks one and starts it. create returns null
 * for a null holder, an empty offerId or a null type. Otherwise it builds the subclass for the
 * type and calls its launch at once with the same holder, so each subclass constructor has run
 * before launch.
 */
package com.zenririo.wifiplus.ui.pointwall;

import android.app.Activity;

import com.zenririo.wifiplus.domain.BaseObject;
import com.zenririo.wifiplus.ui.base.AppContextHolder;
import com.zenririo.wifiplus.util.AppUtils2;

/**
 * 积分墙
 * 
 */
public abstract class PointWall extends BaseObject {

	/**
	 * Assigning an AppContextHolder here compiles only because AppContextHolder is an Activity
	 * subclass.
	 */
	Activity host;

	String offerId;

	public PointWall(AppContextHolder host, String offerId) {

		this.host = host;
		this.offerId = offerId;
	}

	/**
	 * 启动积分墙
	 * 
	 * @param appContextHolder
	 *            AppContextHolder
	 */
	abstract void launch(AppContextHolder appContextHolder);

	/**
	 * 创建积分墙接口
	 * 
	 * @param appContextHolder
	 *            Context
	 * @param offerId
	 *            offerId
	 * @param type
	 *            积分墙类型
	 * @return PointWall 积分墙接口
	 */
	public static PointWall create(AppContextHolder appContextHolder,
			String offerId, PointWallType type) {

		if (appContextHolder == null || AppUtils2.isEmpty(offerId) || type == null) {
			return null;
		}

		PointWall pointWall;
		switch (type) {
		case DIANLE:
			pointWall = new DianlePointWall(appContextHolder, offerId);
			break;

		case WANPU:
			pointWall = new WanpuPointWall(appContextHolder, offerId);
			break;

		case QUMI:
			pointWall = new QumiPointWall(appContextHolder, offerId);
			break;

		case LIMEI:
			pointWall = new LimeiPointWallLauncher(appContextHolder, offerId);
			break;

		case DOM:
			pointWall = new DomPointWallLauncher(appContextHolder, offerId);
			break;

		case MIDI:
			pointWall = new MidiPointWall(appContextHolder, offerId);
			break;

		// YOUMI and YINGGAO have no case, so create returns null for them and launches nothing.
		default:
			pointWall = null;
			break;
		}

		if (pointWall != null) {
			pointWall.launch(appContextHolder);
		}

		return pointWall;
	}

}
