/*
 * Draws a ticket tab label with an icon, a title and a line by inflating ticket_tab_main into this
 * RelativeLayout. The constructor stores the three child views. setViewByType then picks the icon
 * and title from a numeric tab type, and updateUI shows or hides the line.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;

/***********************************
 * 彩票tab页标签控件
 ***********************************/
public class TicketTabView extends RelativeLayout {
	private Context context;
	private LayoutInflater inflater;
	private ImageView iconView;
	private TextView titleView;
	private View lineView;
	
	public TicketTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		inflater.inflate(R.layout.ticket_tab_main, this);
		iconView = (ImageView) findViewById(R.id.ticket_tab_lot_src);
		titleView = (TextView) findViewById(R.id.ticket_tab_lot_title);
		lineView = (View) findViewById(R.id.ticket_tab_lot_above_line);
	}

	/**
	 * 根据不同的标签类型，加载显示不同的图标和标题
	 * 
	 * @param type 标签类型
	 */
	public void setViewByType(int type) {
		// These defaults are used for type 1 and for any value without a case, such as 0 or 5.
		int titleId = R.string.ticket_tab_title;
		int iconId = R.drawable.ticket_tab_in;
		
		switch(type) {
			case 2: {
				iconId = R.drawable.ticket_tab_lot;
				titleId = R.string.ticket_tab_lot_title;
				break;
			}
			case 3: {
				iconId = R.drawable.ticket_tab_loss;
				titleId = R.string.ticket_tab_loss_title;
				break;
			}
			case 4: {
				iconId = R.drawable.ticket_tab_fee;
				titleId = R.string.ticket_tab_fee_title;
				break;
			}
			default:
				break;
		}
		
		// Both the icon and the title are set on every call, so reusing the tab with another type
		// replaces them.
		iconView.setImageResource(iconId);
		titleView.setText(titleId);
	}
	
	/**
	 * 控制是否显示底线
	 * 
	 * @param flag true显示，false不显示
	 */
	public void updateUI(boolean flag) {
		if(flag) {
			lineView.setVisibility(View.VISIBLE);
		}
		else {
			// INVISIBLE keeps the line's space in the layout, so the tab's size does not change
			// when the line is hidden.
			lineView.setVisibility(View.INVISIBLE);
		}
	}
}
