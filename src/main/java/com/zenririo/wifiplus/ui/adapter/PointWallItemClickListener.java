/*
 * Opens the ad wall for the tapped row only when a user is logged in; hasLoginUser must run first
 * because it sets the user id that openPointWall uses.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.view.View;

final class PointWallItemClickListener implements View.OnClickListener {
	
	final PointWallAdapter owner;
	private final int position;
	PointWallItemClickListener(PointWallAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	

	@Override
	public final void onClick(View v) {
		
		// 先判断是否有用户登录
		if (this.owner.hasLoginUser()) {
				
			this.owner.openPointWall(position);
		}
	}

}
