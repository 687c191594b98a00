/*
 * Confirm button of the purchase dialog. It dismisses the dialog and branches on the activity's
 * purchase mode: exchange marks the activity as purchasing and sends the request with the entered
 * value, while buy starts the buy confirmation flow.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.content.DialogInterface;

import com.zenririo.wifiplus.R;

final class PurchaseConfirmListener implements DialogInterface.OnClickListener {
	final TicketInfoActivity activity;

	PurchaseConfirmListener(TicketInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		//判断购买方式
		if(activity.purchaseMode == TicketInfoActivity.PurchaseMode.EXCHANGE) {
			//兑换抵用券
			TicketInfoActivity.setPurchasing(activity);
			
			//购买抵用券/兑换抵用券
			activity.buyMealWithExtra(activity.itemId, activity.inputValue);
			
			// Shows a buy ticket progress message after the exchange request has been sent.
			activity.showProgress(R.string.txt_buy_ticket);
		} else if(activity.purchaseMode == TicketInfoActivity.PurchaseMode.BUY) {
			//购买抵用券
			TicketInfoActivity.startBuyConfirm(activity);	
		}
	}
}
