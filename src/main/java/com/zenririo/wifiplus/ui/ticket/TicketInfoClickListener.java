/*
 * One click listener shared by several ticket info views and dispatched on view id. It clears the
 * input, confirms the input, or picks buy or exchange mode before checking the purchase.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.view.View;

import com.zenririo.wifiplus.R;

final class TicketInfoClickListener implements View.OnClickListener {
	final TicketInfoActivity activity;
	TicketInfoClickListener(TicketInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch(view.getId()) {
		case R.id.ivDeleteNumber:
			//删除后的reset
			activity.inputEdit.setText("");
			break;
		case R.id.tvConfirm:
			//点击确定按钮
			if(!activity.purchasing) {
				activity.confirmInput();
			}
			break;
		case R.id.tvBuy:
			// The mode must be set first, since the purchase dialog listeners read it.
			activity.purchaseMode = TicketInfoActivity.PurchaseMode.BUY;
			activity.checkAndConfirmPurchase();
			break;
		case R.id.tvExchange:
			activity.purchaseMode = TicketInfoActivity.PurchaseMode.EXCHANGE;
			activity.checkAndConfirmPurchase();
			break;
		}
	}
}
