/*
 * PointWall variant whose constructor makes a fixed sequence of calls into d.a.a.a classes. Its
 * launch passes the object itself, an implementation of d.a.a.a.g, to a_2.a. Before those calls,
 * the constructor commits the midi_id and midi_pwd resources to one private preferences file. It
 * commits the UserActivity class name the same way before the conditional call that receives that
 * name.
 */
package com.zenririo.wifiplus.ui.pointwall;

import android.content.Context;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.ui.base.AppContextHolder;

/**
 * 米迪积分墙
 * 
 */
public final class MidiPointWall extends PointWall implements d.a.a.a.g {

	@Override
	final void launch(AppContextHolder appContextHolder) {
		d.a.a.a.a_2.a(this);
	}

	/**
	 * 米迪积分墙接口
	 * 
	 * @param appContextHolder
	 *            Context
	 * @param offerId
	 *            offerId
	 */
	public MidiPointWall(AppContextHolder appContextHolder, String offerId) {
		super(appContextHolder, offerId);
		String appID = appContextHolder.getString(R.string.midi_id);
		String appSecret = appContextHolder.getString(R.string.midi_pwd);
		// commit writes synchronously, so each value is stored before the next line runs.
		appContextHolder
				.getSharedPreferences(d.a.a.a.d.b_2.b(),
						Context.MODE_PRIVATE).edit()
				.putString(d.a.a.a.d.b_2.c(), appID).commit();
		appContextHolder
				.getSharedPreferences(d.a.a.a.d.b_2.b(),
						Context.MODE_PRIVATE).edit()
				.putString(d.a.a.a.d.b_2.d(), appSecret).commit();

		d.a.a.a.b.a_2.a().a(appContextHolder);
		new d.a.a.a.a.e_2(appContextHolder, appID, appSecret);
		// This must name UserActivity in this package. For example, the package
		// com.zenririo.wifiplus gives com.zenririo.wifiplus.ui.pointwall.UserActivity, so moving or
		// renaming that class breaks the string.
		String naviName = new StringBuilder(
				appContextHolder.getPackageName()).append(
				".ui.pointwall.UserActivity").toString();
		appContextHolder
				.getSharedPreferences(d.a.a.a.d.b_2.b(),
						Context.MODE_PRIVATE).edit()
				.putString(d.a.a.a.d.b_2.e(), naviName).commit();
		// The call with naviName runs only when a_2.a().b() is non-null and b_2.d() returns true
		// after b_2.a().
		if (d.a.a.a.b.a_2.a().b() != null) {
			d.a.a.a.b.b_2.a();
			if (d.a.a.a.b.b_2.d()) {
				d.a.a.a.b.g.a().a(appContextHolder, naviName);
			}
		}
		d.a.a.a.a_2.a(offerId);
	}

}
