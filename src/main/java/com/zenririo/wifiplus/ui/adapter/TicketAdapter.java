/*
 * Lists tickets, inflating and filling a new row on every call. Each row shows the ticket's name
 * and spec, plus a points price and a cash price that are hidden when zero. An icon is chosen by
 * item type, and a greyed-out style is applied when the ticket is unavailable. Tapping a row
 * passes its position to TicketClickListener.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DialogHelper;

import java.util.List;

/**
 * 票列表适配器
 * 
 */
public final class TicketAdapter extends BaseListAdapter<Ticket> {

	BaseActivity activity;

	public TicketAdapter(BaseActivity activity, List<Ticket> list) {
		super(list);
		this.activity = activity;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// Rows are never reused, so each row starts from the layout defaults and only the changes
		// below need to be applied.
		View view = DialogHelper.inflateLayout(R.layout.ticket_item_view);
		TicketViewHolder holder = new TicketViewHolder();
		holder.icon = (ImageView) view.findViewById(R.id.ivTicketIcon);
		holder.title = (TextView) view.findViewById(R.id.tvTicketTitle);
		holder.content = (TextView) view.findViewById(R.id.tvTicketContent);
		holder.exchangePrice = (TextView) view.findViewById(R.id.tvExchangePrice);
		holder.buyPrice = (TextView) view.findViewById(R.id.tvBuyPrice);
		holder.exchangeIcon = (ImageView) view.findViewById(R.id.ivExchange);
		holder.buyPriceIcon = (ImageView) view.findViewById(R.id.ivBuyPrice);
		holder.buyIcon = (ImageView) view.findViewById(R.id.ivBuy);
		holder.cornerLayout = (LinearLayout) view.findViewById(R.id.connerLayout);
		holder.paddingText = (TextView) view.findViewById(R.id.tv_padding);
		holder.robbedIcon = (ImageView) view.findViewById(R.id.iv_has_robbed);
		view.setTag(holder);

		final Ticket ticket = getItemAt(position);
		holder.title.setText(ticket.getNcItemName());
		holder.content.setText(ticket.getNcSpec());

		// A points price of 0 hides the points icon and text. Otherwise the value fills the
		// txt_price format; for example "50" passes 50.
		int priceInt = AppUtils2.parseInt(ticket.getiPrice());
		if (0 == priceInt) {
			holder.exchangeIcon.setVisibility(View.GONE);
			holder.exchangePrice.setVisibility(View.GONE);
		} else {
			holder.exchangeIcon.setVisibility(View.VISIBLE);
			holder.exchangePrice.setVisibility(View.VISIBLE);
			String txt = AppUtils2.getString(R.string.txt_price);
			holder.exchangePrice.setText(String.format(txt, priceInt));
		}

		// A cash charge of 0 hides the cash price. Otherwise the amount fills the txt_yuan format
		// as a double.
		double pay = AppUtils2.parseDouble(ticket.getmCharge());
		if (0 == pay) {
			holder.buyPriceIcon.setVisibility(View.GONE);
			holder.buyPrice.setVisibility(View.GONE);
		} else {
			holder.buyPriceIcon.setVisibility(View.VISIBLE);
			holder.buyPrice.setVisibility(View.VISIBLE);

			String payStr = String.format(AppUtils2.getString(R.string.txt_yuan), pay);

			String reBackScore = ticket.getiReBackScore();
			String packetStr = "";
			if (AppUtils2.isNotEmpty(reBackScore)) {
				// The score is parsed as an int and widened to double, so "30" reaches the
				// txt_return format as 30.0.
				double packet = AppUtils2.parseInt(reBackScore);
				if (0 != packet) {
					packetStr = String.format(AppUtils2.getString(R.string.txt_return), packet);
				}
			}

			// With no return score, the text is the cash price followed by two spaces.
			holder.buyPrice.setText(payStr + "  " + packetStr);
		}

		int iconId = 0;
		String itemType = ticket.getiItemType();
		String state = ticket.getIstatus();
		String num = ticket.getiAllNum();
		boolean isUse = true;
		// A ticket is unavailable when its status is "0" or its total count is "0"; any other
		// value, null included, counts as available.
		if ("0".equals(state) || "0".equals(num)) {
			isUse = false;
		}

		// Types "1" and "8" share one icon, and unknown types fall through to the generic icon.
		// Each type has a separate icon for the unavailable case.
		if ("1".equals(itemType) || "8".equals(itemType)) {
			// 移动
			iconId = isUse ? R.drawable.ic_cmcc_ticket : R.drawable.ic_cmcc_ticket_unbuy;
		} else if ("2".equals(itemType)) {
			// 电信
			iconId = isUse ? R.drawable.ic_chinanet_ticket : R.drawable.ic_chinanet_ticket_unbuy;
		} else if ("3".equals(itemType)) {
			// 话费
			iconId = isUse ? R.drawable.ic_phone_ticket : R.drawable.ic_phone_ticket_unbuy;
		} else if ("4".equals(itemType)) {
			// 流量
			iconId = isUse ? R.drawable.ic_traffic_ticket : R.drawable.ic_traffic_ticket_unbuy;
		} else if ("5".equals(itemType)) {
			// QQ
			iconId = isUse ? R.drawable.ic_qq_ticket : R.drawable.ic_qq_ticket_unbuy;
		} else {
			// 其他
			iconId = isUse ? R.drawable.ic_other_click : R.drawable.ic_other_unclick;
		}

		// The grey styling and the taken mark are added only here; available rows keep the
		// layout's own colours and icons.
		if (!isUse) {
			Resources r = activity.getResources();
			holder.title.setTextColor(r.getColor(R.color.textcolor_c3_color));
			holder.buyPrice.setTextColor(r.getColor(R.color.textcolor_c3_color));
			holder.exchangePrice.setTextColor(r.getColor(R.color.textcolor_c3_color));
			holder.exchangeIcon.setImageResource(R.drawable.ic_unexchange);
			holder.buyPriceIcon.setImageResource(R.drawable.ic_unbuy);
			holder.buyIcon.setImageResource(R.drawable.ic_ticket_disabled);
			holder.cornerLayout.setBackgroundResource(R.drawable.corner_ticket_bg);
			holder.robbedIcon.setVisibility(View.VISIBLE);
		}

		holder.icon.setImageResource(iconId);
		view.setOnClickListener(new TicketClickListener(this, position));

		// Only the final row shows the padding text.
		if (position == getCount() - 1) {
			holder.paddingText.setVisibility(View.VISIBLE);
		}

		return view;
	}

	private final class TicketViewHolder {
		ImageView icon;
		TextView title;
		TextView content;
		TextView exchangePrice;
		TextView buyPrice;
		ImageView exchangeIcon;
		ImageView buyPriceIcon;
		ImageView buyIcon;
		LinearLayout cornerLayout;
		TextView paddingText;
		ImageView robbedIcon;
	}
}
