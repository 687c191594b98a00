/*
 * On tap, opens BuyTicketConfirmActivity through the owner's activity, passing the ticket at the
 * stored position as a Serializable under "SELECT_CHANGETICKET".
 */
package com.zenririo.wifiplus.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenririo.wifiplus.domain.ChangeTicket;
import com.zenririo.wifiplus.ui.ticket.BuyTicketConfirmActivity;

final class TicketBuyClickListener implements View.OnClickListener {
	private final int position;
	final ChangeTicketAdapter owner;
	TicketBuyClickListener(ChangeTicketAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The ticket is fetched at tap time, so the item at this position at that moment is the
		// one sent.
		ChangeTicket ticket = owner.getItemAt(position);
		
		Bundle datas = new Bundle();
		datas.putSerializable("SELECT_CHANGETICKET", ticket);
		
		//跳转到购买确认页面
		owner.activity.openActivityWithBundle(BuyTicketConfirmActivity.class, datas);
	}

}
