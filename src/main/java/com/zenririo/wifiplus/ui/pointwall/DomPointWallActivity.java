/*
 * Activity that only shows the dom_point_wall_activity layout and leaves its BaseActivity hooks
 * empty. When destroyed, it calls onAOWExit on this activity's DMOfferWall instance before the
 * base class tears down.
 */
package com.zenririo.wifiplus.ui.pointwall;

import cn.dm.android.DMOfferWall;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;

/**
 * 得米聚合积分墙
 * 
 */
public class DomPointWallActivity extends BaseActivity {

	@Override
	protected final void initListeners() {

	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.dom_point_wall_activity);
	}

	@Override
	protected final void initData() {

	}

	@Override
	protected void onDestroy() {
		DMOfferWall.getInstance(this).onAOWExit();
		super.onDestroy();
	}

	@Override
	public final void onMessageResult(OperateCode operateCode, ThreadMessage threadMessage) {

	}

	@Override
	protected final void refreshData() {

	}

}
