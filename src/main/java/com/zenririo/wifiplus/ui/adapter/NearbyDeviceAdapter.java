/*
 * Shows the devices found on the local network, one row per device. Each row is a horizontal
 * scroll view whose content area can slide aside to reveal a trust button. getView fills a reused
 * or new row from the device and its trust string, and sets the logo and vendor text. It also
 * picks which controls are shown or enabled for a gateway, for this phone's own address, or for
 * any other device. It then attaches the swipe, tap and trust listeners. Those listeners share
 * this adapter's expanded flag and call back to the TrustChangeListener when a trust value
 * changes.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.NearbyDeviceBean;
import com.zenririo.wifiplus.data.NetInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近设备Adapter
 */
public final class NearbyDeviceAdapter extends BaseAdapter {
	/**
	 * Holds the views of one row; the touch, content and trust listeners reach the row's controls
	 * through it.
	 */
	public static final class NearbyDeviceViewHolder {
		public HorizontalScrollView scrollView;
		public RelativeLayout contentLayout;
		public TextView ipText;
		public TextView macText;
		public TextView vendorText;
		public ImageView logoIcon;
		public TextView trustText;
		public ImageView trustIcon;
	}

	private Context context;
	private LayoutInflater inflater;
	private List<NearbyDeviceBean> devices = new ArrayList<NearbyDeviceBean>();
	private NetInfo netInfo = null;
	/**
	 * The screen width, applied to each new row's content layout so the content fills the screen
	 * and the trust icon starts off-screen.
	 */
	private int itemWidth = 0;
	TrustChangeListener listener;
	/**
	 * Set by the content and trust click listeners to record whether a row was last opened or
	 * closed.
	 */
	boolean expanded = false;

	public NearbyDeviceAdapter(Context context, List<NearbyDeviceBean> devices,
			int screenWidth, TrustChangeListener listener) {
		this.context = context;
		this.devices = devices;
		this.inflater = LayoutInflater.from(this.context);
		this.netInfo = new NetInfo(this.context);
		this.itemWidth = screenWidth;
		this.listener = listener;
	}

	public int getCount() {
		return devices.size();
	}

	public Object getItem(int position) {
		return devices.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row keeps its holder in its tag, so its views are only looked up once, when the
	 * row is first inflated.
	 */
	public View getView(int position, View view, ViewGroup parent) {
		NearbyDeviceViewHolder holder = null;
		if (view == null) {
			view = inflater
					.inflate(R.layout.safety_test_item, null);
		
			holder = new NearbyDeviceViewHolder();
			holder.scrollView = (HorizontalScrollView) view
					.findViewById(R.id.hsv);
			holder.contentLayout = (RelativeLayout) view
					.findViewById(R.id.rlyt_content);
			holder.ipText = (TextView) view.findViewById(R.id.tv_ip);
			holder.macText = (TextView) view.findViewById(R.id.tv_mac);
			holder.vendorText = (TextView) view.findViewById(R.id.tv_vendor);
			holder.logoIcon = (ImageView) view.findViewById(R.id.logo);
			holder.trustText = (TextView) view.findViewById(R.id.tv_trust);
			holder.trustIcon = (ImageView) view
					.findViewById(R.id.img_trust_action);

			view.setTag(holder);

			// The width is set only on first inflation, since recycled rows keep it.
			holder.contentLayout.getLayoutParams().width = itemWidth;
		} else {
			holder = (NearbyDeviceViewHolder) view.getTag();
		}
	
		// When the entry is null, the row keeps whatever text and state the recycled view last
		// showed.
		final NearbyDeviceBean device = devices.get(position);
		if (device != null) {
			holder.trustText.setText(device.getTrust());
			// Trust is stored as display text, and only an exact match on the trusted string
			// selects the cancel-trust icon and colour.
			if (device.getTrust().equals("已被信任")) {
				holder.trustIcon
						.setBackgroundResource(R.drawable.device_cancel_trust_selector);
				holder.trustText.setTextColor(context.getResources().getColor(
						R.color.textcolor_c9_color));
			} else {
				holder.trustIcon
						.setBackgroundResource(R.drawable.device_trust_selector);
				holder.trustText.setTextColor(context.getResources().getColor(
						R.color.textcolor_c7_color));
			}
			if (device.deviceType == NearbyDeviceBean.TYPE_GATEWAY) {
				holder.logoIcon.setImageResource(R.drawable.router);
			} else {
				// A non-gateway device shows the computer icon if it is alive or has any MAC other
				// than all zeros. The down icon appears only when it is not alive and has the
				// all-zero MAC.
				if (device.isAlive == 1 || !device.hardwareAddress.equals("00:00:00:00:00:00")) {
					holder.logoIcon.setImageResource(R.drawable.computer);
				} else {
					holder.logoIcon.setImageResource(R.drawable.computer_down);
				}
			}

			if (device.hostname != null && !device.hostname.equals(device.ipAddress)) {
				holder.ipText.setText(device.hostname + " (" + device.ipAddress + ")");
			} else {
				holder.ipText.setText(device.ipAddress);
			}

			// The MAC, vendor and trust controls are taken from the device only when it has a non-zero
			// hardware address; otherwise they are reset to their defaults.
			if (!device.hardwareAddress.equals("00:00:00:00:00:00")) {
				holder.macText.setText(device.hardwareAddress);
				// The gateway is always shown as trusted, with its trust controls hidden and its
				// content not clickable.
				if (device.deviceType == NearbyDeviceBean.TYPE_GATEWAY) {
					holder.vendorText.setText("我的路由器");
					holder.trustText.setText("已被信任");
					holder.trustText.setVisibility(View.GONE);
					holder.trustIcon.setVisibility(View.GONE);
					holder.trustIcon.setEnabled(true);
					holder.contentLayout.setEnabled(false);
				} else if (device.ipAddress.equals(netInfo.getHostIp())) {
					// This phone's own address is shown as trusted but cannot be toggled, since
					// the trust icon is hidden and disabled.
					holder.vendorText.setText("我的手机");
					holder.trustIcon.setEnabled(false);
					holder.contentLayout.setEnabled(false);
					holder.trustIcon.setVisibility(View.GONE);
					holder.trustText.setText("已被信任");
					holder.trustText.setTextColor(context.getResources().getColor(
							R.color.textcolor_c9_color));
					holder.trustText.setVisibility(View.VISIBLE);
				} else if (device.nicVendor != null) {
					holder.vendorText.setText(device.nicVendor);
					holder.trustText.setVisibility(View.VISIBLE);
					holder.trustIcon.setVisibility(View.VISIBLE);
					holder.contentLayout.setEnabled(true);
					holder.trustIcon.setEnabled(true);
				} else {
					holder.contentLayout.setEnabled(true);
					holder.trustIcon.setEnabled(true);
					holder.vendorText.setText("unknown");
                    holder.trustText.setVisibility(View.VISIBLE);
                    holder.trustIcon.setVisibility(View.VISIBLE);
				}
			} else {
				// Every branch sets visibility and enabled state explicitly, so a recycled row
				// never keeps settings from another device.
				holder.macText.setText("");
				holder.vendorText.setText("");
				holder.trustText.setVisibility(View.VISIBLE);
				holder.trustIcon.setVisibility(View.VISIBLE);
				holder.contentLayout.setEnabled(true);
				holder.trustIcon.setEnabled(true);
			}

		}

		// The listeners are replaced on every bind, so they point at the holder and device of the
		// current position.
		view.setOnTouchListener(new HorizontalScrollTouchListener(this));
		holder.contentLayout.setOnClickListener(new ContentClickListener(this, holder));
		
		// A recycled row may still be scrolled open from its last use, so it is closed before it
		// is shown.
		if (holder.scrollView.getScrollX() != 0) {
			holder.scrollView.scrollTo(0, 0);
		}
		
		holder.trustIcon.setOnClickListener(new TrustClickListener(this, device, holder));
		return view;
	}

	public interface TrustChangeListener {
		public void onTrustChanged();
	}
}
