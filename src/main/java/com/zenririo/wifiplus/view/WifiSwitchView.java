/*
 * Displays a WiFi on/off indicator by inflating the wifiswitch layout and holding its "open" and
 * "close" labels. updateUI shows exactly one label depending on the flag.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;

/**
 * WiFi开关控件
 */
public class WifiSwitchView extends RelativeLayout {
	private Context context;
	private LayoutInflater inflater;
	private TextView onTextView;
	private TextView offTextView;
	
	public WifiSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		inflater.inflate(R.layout.wifiswitch_mian, this);
		onTextView = (TextView) findViewById(R.id.wifiswitch_open);
		offTextView = (TextView) findViewById(R.id.wifiswitch_close);
	}
	
	public void updateUI(boolean flag) {
		// GONE removes the hidden label from the layout, so the visible label takes its place.
		// Until the first call, both labels keep the visibility set in the layout.
		if(flag) {
			onTextView.setVisibility(View.VISIBLE);
			offTextView.setVisibility(View.GONE);
		}
		else {
			onTextView.setVisibility(View.GONE);
			offTextView.setVisibility(View.VISIBLE);
		}
	}
}
