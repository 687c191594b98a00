/*
 * A tab built from an inflated icon and label. setViewType picks the label for types 1 to 4 and
 * remembers the type. setTabSelected then recolours the label and swaps the icon between the
 * pressed and normal drawables for that type. Call setViewType first, because setTabSelected reads
 * the stored type.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;

public class TabView extends LinearLayout {
	private LinearLayout	tabLayout;
	private ImageView		tabIcon;
	private TextView		tabText;
	/**
	 * Tab kind, from 1 to 4. It starts at 1, so a tab whose type was never set uses the first
	 * label and icon pair.
	 */
	private int				viewType	= 1;

	private LayoutInflater	inflater;
	private Context			context;

	public TabView(Context context) {
		super(context);
		init(context);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Inflating with this view as root attaches the layout's children here, which is what lets
		// the following findViewById calls find them.
		inflater.inflate(R.layout.tab_view, this);
		tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
		tabIcon = (ImageView) findViewById(R.id.ivTab);
		tabText = (TextView) findViewById(R.id.tvTab);
	}

	public void setViewType(int viewType) {
		int resId = 0;
		this.viewType = viewType;
		switch (this.viewType) {
			case 1:
				resId = R.string.txt_provider;
				break;
			case 2:
				resId = R.string.txt_wifi;
				break;
			case 3:
				resId = R.string.txt_find;
				break;
			case 4:
				resId = R.string.txt_activity;
				break;
		}
		tabText.setText(resId);
	}

	public final void setTabSelected(boolean selected) {
		int color, resId = 0;
		if (selected) {
			color = context.getResources().getColor(R.color.textcolor_c14_color);
			tabText.setTextColor(color);
		}
		else {
			color = context.getResources().getColor(R.color.textcolor_c2_color);
			tabText.setTextColor(color);
		}

		switch (viewType) {
			case 1:
				if (selected) {
					resId = R.drawable.menu_provider_pressed;
				}
				else {
					resId = R.drawable.menu_provider_normal;
				}
				break;
			case 2:
				if (selected) {
					resId = R.drawable.menu_wifi_pressed;
				}
				else {
					resId = R.drawable.menu_wifi_normal;
				}
				break;
			case 3:
				if (selected) {
					resId = R.drawable.menu_discover_pressed;
				}
				else {
					resId = R.drawable.menu_discover_normal;
				}

				break;
			case 4:
				if (selected) {
					resId = R.drawable.menu_activity_pressed;
				}
				else {
					resId = R.drawable.menu_activity_normal;

				}
				break;
		}

		tabIcon.setImageResource(resId);
	}
}
