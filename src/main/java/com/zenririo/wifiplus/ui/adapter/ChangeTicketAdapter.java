/*
 * Lists exchange-ticket entries, showing each entry's text in a freshly inflated row. Each row
 * gets a click listener that carries the adapter and the row position.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ChangeTicket;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.DialogHelper;

import java.util.List;

public final class ChangeTicketAdapter extends BaseListAdapter<ChangeTicket> {
	BaseActivity activity;

	public ChangeTicketAdapter(BaseActivity activity, List<ChangeTicket> list) {
		super(list);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The recycled convertView is ignored, so every call inflates and fills a new row.
		View view = DialogHelper.inflateLayout(R.layout.change_ticket_item_view);
		final ChangeTicketViewHolder holder = new ChangeTicketViewHolder();
		view.setTag(holder);
		holder.text = (TextView) view.findViewById(R.id.tv_content);

		ChangeTicket changeTicket = getItemAt(position);
		holder.text.setText(changeTicket.getvcAliPayContext());
		// The listener gets the adapter and this row's position, not the ticket itself.
		view.setOnClickListener(new TicketBuyClickListener(this, position));
		return view;
	}

	private final class ChangeTicketViewHolder {
		TextView text;
	}
}
