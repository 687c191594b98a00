/*
 * When a map marker is tapped, builds a small rounded text view with the point's address and shows
 * it as an info window at the marker's position.
 */
package com.zenririo.wifiplus.ui.setting;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.WifiPointInfo;

final class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final NearbyWifiMapActivity activity;
	
	MarkerClickListener(NearbyWifiMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onMarkerClick(final Marker marker) {
		Bundle extraInfo = marker.getExtraInfo();
		// Reads the WifiPointInfo that addWifiMarkers stores on each marker under the "info" key.
		WifiPointInfo info = (WifiPointInfo) extraInfo.get("info");

		LinearLayout layout = new LinearLayout(activity);
		layout.setBackgroundResource(R.drawable.corner_bg);
		
		TextView textView = new TextView(activity);   
		textView.setText(info.gethAddress());
		textView.setPadding(10, 10, 10, 10);
		textView.setTextSize(16);
		textView.setTextColor(activity.getResources().getColor(R.color.textcolor_c9_color));
		layout.addView(textView);
		
		LatLng position = marker.getPosition();

		// The window is kept on the activity and drawn with a vertical offset of -47 from the
		// marker; tapping it hides it.
		activity.infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(layout), position, -47, new InfoWindowClickListener(this));
		NearbyWifiMapActivity.baiduMap.showInfoWindow(activity.infoWindow);
		
		// Returning true marks the tap as handled.
		return true;
	}

}
