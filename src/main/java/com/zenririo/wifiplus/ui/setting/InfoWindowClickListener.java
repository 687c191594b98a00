/*
 * Tapping a marker's info window hides it again through the map that the nearby map activity
 * shares statically.
 */
package com.zenririo.wifiplus.ui.setting;

import com.baidu.mapapi.map.InfoWindow;

final class InfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

	final MarkerClickListener markerListener;
	
	InfoWindowClickListener(MarkerClickListener markerListener) {
		this.markerListener = markerListener;
	}
	
	@Override
	public final void onInfoWindowClick() {
		NearbyWifiMapActivity.baiduMap.hideInfoWindow();
	}
	
}
