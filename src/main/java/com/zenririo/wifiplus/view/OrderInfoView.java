/*
 * Shows an order's item name, spec, expiry time and status on the back of a ticket by inflating
 * the ticket_back_order layout into this LinearLayout. The constructor looks up the four text
 * views that updateUI later writes to. updateUI picks which of the spec and expiry lines to show
 * from the item type, and colors the status text green or orange from the type and status codes.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.ValueUtils;
import com.zenririo.wifiplus.domain.OrderDomain;

/**
 * 工单背部数据信息控件
 */
public class OrderInfoView extends LinearLayout {
	private Context context;	
	private LayoutInflater inflater;
	/** 商品名 */
	private TextView itemNameView;
	/** 规格 */
	private TextView specView;
	/** 有效期 */
	private TextView overTimeView;
	/** 状态 */
	private TextView statusView;
	
	public OrderInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Passing this as the root attaches the inflated views to this control, so the
		// findViewById calls below can find them.
		inflater.inflate(R.layout.ticket_back_order, this);
		itemNameView = (TextView) findViewById(R.id.txt_itemName);
		specView = (TextView) findViewById(R.id.txt_spec);
		overTimeView = (TextView) findViewById(R.id.txt_overTime);
		statusView = (TextView) findViewById(R.id.txt_status);
	}

	public void updateUI(OrderDomain data) {
		// If ValueUtils.isEmpty reports the order as empty, the method returns early and the views
		// keep their previous text and visibility.
		if(ValueUtils.isEmpty(data)) {
			return;
		}
		
		itemNameView.setText(data.getNcItemName());
		specView.setText(data.getNcSpec());
		// The string resource is a format pattern, and String.format inserts the order's expiry
		// value into it.
		String overTime = String.format(ValueUtils.getString(R.string.ticket_back_overTime), data.getdOverTime());
		overTimeView.setText(overTime);
		
		String status = data.getIstatus();
		
		Resources res = context.getResources();
		// This holds a resolved color value, not a resource id. For types 1 and 2 it is green when
		// the status is neither 1 nor 4.
		int colorId = 0;
		String itemType = data.getiItemType();
		// Item types are compared as strings. Any other type, including null, falls to the else
		// branch.
		if("1".equals(itemType) || "2".equals(itemType)) {
			// 话费类和流量类不需要显示规格
			specView.setVisibility(View.GONE);
			overTimeView.setVisibility(View.VISIBLE);
			if("1".equals(status)) {
				colorId = res.getColor(R.color.wifi_green);
			}
			else if("4".equals(status)){
				colorId = res.getColor(R.color.wifi_orange);
			}
			else {
				colorId = res.getColor(R.color.wifi_green);
			}
		}
		else {
			specView.setVisibility(View.VISIBLE);
			overTimeView.setVisibility(View.GONE);
			// For other item types only status "3" turns orange. For example, type "5" with status
			// "4" is shown in green.
			if("3".equals(status)) {
				colorId = res.getColor(R.color.wifi_orange);
			}
			else {
				colorId = res.getColor(R.color.wifi_green);
			}
		}
		
		statusView.setTextColor(colorId);
		// The text comes from getVcStatus, while the color above came from getIstatus.
		String statusViewText = String.format(ValueUtils.getString(R.string.ticket_back_status_new), data.getVcStatus());
		statusView.setText(statusViewText);
	}
}
