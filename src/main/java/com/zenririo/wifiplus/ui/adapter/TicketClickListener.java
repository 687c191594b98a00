/*
 * Opens the detail activity for the tapped ticket, but only when OrderUtils.checkTicket accepts
 * that ticket.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.os.Bundle;
import android.view.View;

import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.ui.ticket.TicketInfoActivity;
import com.zenririo.wifiplus.util.OrderUtils;

final class TicketClickListener implements View.OnClickListener {
    final TicketAdapter adapter;
    private final int position;

    TicketClickListener(TicketAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Ticket selectTicket = this.adapter.getItemAt(this.position);
        // When the check returns false, nothing happens here.
        if (OrderUtils.checkTicket(selectTicket)) {
            Bundle bundle = new Bundle();
            // The detail activity reads the ticket from the "SELECT_TICKET" key as a serialized
            // object.
            bundle.putSerializable("SELECT_TICKET", selectTicket);
            this.adapter.activity.openActivityWithBundle(TicketInfoActivity.class, bundle);
        }
    }
}
