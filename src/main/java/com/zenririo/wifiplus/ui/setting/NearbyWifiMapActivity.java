/*
 * Shows a Baidu map centred on the last location known to NavigationActivity and marks nearby
 * Wi-Fi points on it. initData checks the location and network, then reads cached points from
 * WifiPointInfoData; when none are cached it posts message 1, whose handler asks the service, and
 * onMessageResult draws the points once the reply succeeds. The map view and map object are static
 * so the marker and info-window listeners reach them, and the location is kept statically for the
 * public getters.
 */
package com.zenririo.wifiplus.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.WifiPointInfoData;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.WifiPointInfo;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.manager.WifiHelper;

import java.util.List;

public class NearbyWifiMapActivity extends BaseActivity implements Handler.Callback {

	BaseApp app = new BaseApp ();
	
	/**
	 * Points currently drawn as markers; set from WifiPointInfoData just before addWifiMarkers
	 * reads it.
	 */
	private List<WifiPointInfo> wifiPoints;
	
	// 地图控件
	static MapView mapView;
	// 百度地图对象
	static BaiduMap baiduMap;
	// 定位当前位置回调
	static NavigationActivity.LocationCallback navigationState = new NavigationActivity.LocationCallback();
	static boolean autoLocate = true;
	
	
	/**
	 * Set by MarkerClickListener to the info window it showed last.
	 */
	InfoWindow infoWindow;
	ImageView leftButton;
	
	/**
	 * One icon per point type, chosen in addWifiMarkers from the point's iType.
	 */
	BitmapDescriptor cmccMarkIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_cmcc_mark);
	BitmapDescriptor chinanetMarkIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_chinanet_mark);
	BitmapDescriptor commonMarkIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_common_mark);
	
	private Handler handler;
	private Marker marker;
	/**
	 * Copied from the last location in initData and sent as text in the nearby-points request.
	 */
	private double latitude;
	private double longitude;
	
	/**
	 * Static, so the getters below keep answering after the activity is gone; initViews and
	 * initData overwrite them.
	 */
	private static LatLng currentLatLng = null;
	private static BDLocation currentLocation = null;
	

	@Override
	public boolean handleMessage(Message msg) {
		// Only message 1 is handled: it builds the nearby-points request from the stored
		// coordinates and shows a progress dialog until the reply arrives.
		switch (msg.what) {
		case 1:
			
			ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_get_nearby_wifi_location);
			message.setStringData1("3000");
			// String concatenation gives the decimal text, e.g. 39.9 + "" becomes "39.9".
			message.setStringData2(latitude + "");
			message.setStringData3(longitude + "");
			message.setIntData1(1);
			message.setIntData2(100);
			message.setIntData3(0);
			sendToService(message);
			showProgress(R.string.refresh_wifi_info);
			
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	protected final void initViews() {
		currentLatLng = navigationState.getLastLatLng();
		
		final BaiduMapOptions options = new BaiduMapOptions();
		options.mapStatus(new MapStatus.Builder().target(currentLatLng).build());
		mapView = new MapView(this, options);
		setContentView(mapView);
		baiduMap = mapView.getMap();
		// 设置为交通地图
		baiduMap.setTrafficEnabled(true);
		
		// 设置地图缩放级别
		baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(15).build()));
		
		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.nearby_wifi_baidu_map, null);  
		// The inflated layout is laid over the full-screen map, so its close button stays on top.
		this.addContentView(view, layoutParams);
        leftButton = (ImageView) view.findViewById(R.id.btnLeft22);
        leftButton.setOnClickListener(new CloseMapListener(this));
	}

	@Override
	protected final void initListeners() {
	}
	
	@Override
	protected final void initData() {
		handler = new Handler(this);
		
		currentLocation = navigationState.getLastLocation();
		// All loading below depends on a known location; with none, the map stays empty and no
		// request is sent.
		boolean isLocation = (currentLocation != null ? true : false);
		if (isLocation) {
			latitude = currentLocation.getLatitude();
			longitude = currentLocation.getLongitude();
		
			// 网络不可用时提示
			if (!WifiHelper.isNetworkConnected()) {
				showToastById(R.string.error_netwokerror);
			} else {
				
				final List<WifiPointInfo> items = WifiPointInfoData.getNearbyWifiData(navigationState.getLastLatLng());
				// No cached points for this position, so the service is asked through the handler;
				// markers are drawn later in onMessageResult.
				if (AppUtils2.isListEmpty(items)) {
					handler.sendEmptyMessage(1);
				} else {
					// True only when there is no last LatLng, so markers are drawn only when one
					// exists.
					boolean isLocated = (navigationState.getLastLatLng() != null ? false : true);
					if (!isLocated) {
						wifiPoints = WifiPointInfoData.getNearbyWifiData(navigationState.getLastLatLng());
						if (AppUtils2.isListNotEmpty(wifiPoints)) {
							addWifiMarkers();
						} else {
							showToastById(R.string.nearby_wifi_has_no_data);
						}
					}
				}
			}
		}
	}
		
	@Override
	public final void onMessageResult(OperateCode operate, ThreadMessage result) {
		// The server's nearby points are drawn as the local ones are in initData.
		if (OperateCode.i_get_nearby_wifi_location == operate && result.isReceviceIsSucces()) {
			wifiPoints = WifiPointInfoData.getNearbyWifiData(navigationState.getLastLatLng());
			if (AppUtils2.isListNotEmpty(wifiPoints)) {
				addWifiMarkers();
			} else {
				showToastById(R.string.nearby_wifi_has_no_data);
			}
		}
	}
	
	@Override
	protected final void refreshData() {
		// 在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
		mapView.onResume();
	}
	
	@Override
	protected void onPause() {
		// 在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// 退出时关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		// 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
		mapView.onDestroy();
		// Clears the static reference so it no longer points at the destroyed view.
		mapView = null;
		super.onDestroy();
	}
	
	public static double getCurrentLatitude() {
		// Returns -1 while no location has been read, for example before initData runs or when the
		// last location was null.
		return (currentLocation == null ? -1 : currentLocation.getLatitude());
	}
	
	public static double getCurrentLongitude() {
		return (currentLocation == null ? -1 : currentLocation.getLongitude());
	}
	
	public static String getCurrentAddress() {
		// Joins province, city, district and address text with no separator; empty when there is
		// no location.
		return (currentLocation == null ? "" : currentLocation.getProvince() + currentLocation.getCity() + currentLocation.getDistrict() + currentLocation.getAddrStr());
	}
	
	
	
	// 添加WIFI热点标注
	private void addWifiMarkers() {
		// After the loop this holds the last point's position, which the map is then centred on;
		// both callers pass a non-empty list.
		LatLng markLatLng = null;
		for (WifiPointInfo info : wifiPoints) {
			// Coordinates are stored as text; a value that is not a number throws
			// NumberFormatException.
			double lat = Double.parseDouble(info.getLat());   
			double lng = Double.parseDouble(info.getLng());
			
			markLatLng = new LatLng(lat, lng);
			
			String iType = info.getiType();
			// iType "1" or "8" gets the cmcc icon, "2" the chinanet icon, and any other value,
			// including null, the common icon.
			if ("1".equals(iType) || "8".equals(iType)) {
				OverlayOptions options = new MarkerOptions().position(markLatLng).icon(cmccMarkIcon).perspective(false).zIndex(7);
				marker = (Marker) (baiduMap.addOverlay(options));
			} else if ("2".equals(iType)) {
				OverlayOptions options = new MarkerOptions().position(markLatLng).icon(chinanetMarkIcon).perspective(false).zIndex(7);
				marker = (Marker) (baiduMap.addOverlay(options));
			} else {
				OverlayOptions options = new MarkerOptions().position(markLatLng).icon(commonMarkIcon).perspective(false).zIndex(7);
				marker = (Marker) (baiduMap.addOverlay(options));
			}
			
			Bundle bundle = new Bundle();
			// MarkerClickListener reads this point back under the same "info" key.
			bundle.putSerializable("info", info);
			marker.setExtraInfo(bundle);
		}

		// 更新地图状态
		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(markLatLng);
		baiduMap.setMapStatus(update);
		
		// 设置标注点击事件
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}

}
