/*
 * Dialog button that dismisses the dialog and goes ahead without the entered value. Exchange sends
 * an empty extra and shows progress, and buy starts the same confirmation flow.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.content.DialogInterface;

import com.zenririo.wifiplus.R;

final class PurchaseNoValueListener implements DialogInterface.OnClickListener {
	final TicketInfoActivity activity;
	
	PurchaseNoValueListener(TicketInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Like PurchaseConfirmListener, but exchange sends an empty value and skips
		// setPurchasing.
		if(activity.purchaseMode == TicketInfoActivity.PurchaseMode.EXCHANGE) {
			//兑换抵用券
			activity.buyMealWithExtra(activity.itemId, "");
			
			// Uses the same buy ticket progress message as the confirm path.
			activity.showProgress(R.string.txt_buy_ticket);
		} else if(activity.purchaseMode == TicketInfoActivity.PurchaseMode.BUY){
			//购买抵用券
			TicketInfoActivity.startBuyConfirm(activity);	
		}
	}
}
