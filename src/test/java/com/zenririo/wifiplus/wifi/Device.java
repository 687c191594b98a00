package com.zenririo.wifiplus.wifi;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Arrays;
import java.util.HashSet;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.connect.WifiConnectStrategy;
import com.zenririo.wifiplus.data.WifiHotInfoData;
import com.zenririo.wifiplus.domain.WifiHotInfo;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.ui.base.BaseApp;

/** The phone's WiFi as the tests set it: what a scan finds, what it is joined to, and the system broadcasts. */
final class Device {

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static WifiManager wifi() {
		return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
	}

	static ConnectivityManager connectivity() {
		return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	private static final java.util.Random RANDOM = new java.util.Random();

	/** A BSSID no other test uses (the stand-in server keeps its hotspots for the whole run). */
	static String bssid() {
		byte[] b = new byte[5];
		RANDOM.nextBytes(b);
		return String.format("02:%02x:%02x:%02x:%02x:%02x", b[0], b[1], b[2], b[3], b[4]);
	}

	/** WifiHelper keeps the first test's managers and listeners in statics: point it at this test's device. */
	static void reset() {
		ReflectionHelpers.setStaticField(WifiHelper.class, "wifiManager", wifi());
		ReflectionHelpers.setStaticField(WifiHelper.class, "connectivityManager", connectivity());
		ReflectionHelpers.setStaticField(WifiHelper.class, "listeners", new HashSet<Object>());
		WifiHotInfoData.setWifiInfoList(null); // hotspot passwords of an earlier test: in memory and in the DB
		try {
			BaseApp.dbManager.deleteAll(WifiHotInfo.class);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// on mobile data, as Robolectric starts; a device names its networks
		shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, "MOBILE", DetailedState.CONNECTED));
		shadowOf(connectivity()).setActiveNetworkInfo(connectivity().getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
	}

	static ScanResult ap(String ssid, String bssid, String capabilities, int level) {
		return ShadowScanResult.newInstance(ssid, bssid, capabilities, level, 2412);
	}

	/** The radio finished a scan: results set and SCAN_RESULTS sent. */
	static void scan(ScanResult... results) {
		shadowOf(wifi()).setScanResults(Arrays.asList(results));
		send(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	}

	/** WiFi switched on or off by the system: state set and WIFI_STATE_CHANGED sent. */
	static void wifiEnabled(boolean on) {
		wifi().setWifiEnabled(on);
		send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
				on ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
	}

	/** Joined to ssid/bssid with an address: WiFi becomes the active network and NETWORK_STATE_CHANGED CONNECTED is sent. */
	static void joined(String ssid, String bssid, int rssi) throws Exception {
		WifiInfo wi = ShadowWifiInfo.newInstance();
		shadowOf(wi).setSSID(ssid);
		shadowOf(wi).setBSSID(bssid);
		shadowOf(wi).setRssi(rssi);
		shadowOf(wi).setNetworkId(config(ssid) == null ? 100 : config(ssid).networkId);
		shadowOf(wi).setInetAddress(InetAddress.getByName("192.168.1.23"));
		network(wi, DetailedState.CONNECTED);
	}

	/** The phone left its WiFi (told to join another one): no WiFi connection, back on mobile data. */
	static void left() {
		network(ShadowWifiInfo.newInstance(), DetailedState.DISCONNECTED);
	}

	private static void network(WifiInfo wi, DetailedState state) {
		boolean on = state == DetailedState.CONNECTED;
		shadowOf(wifi()).setConnectionInfo(wi);
		NetworkInfo ni = info(ConnectivityManager.TYPE_WIFI, "WIFI", state);
		NetworkInfo mobile = info(ConnectivityManager.TYPE_MOBILE, "MOBILE", on ? DetailedState.DISCONNECTED : DetailedState.CONNECTED);
		shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ni);
		shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		shadowOf(connectivity()).setActiveNetworkInfo(on ? ni : mobile);
		send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, ni));
	}

	/** The configuration the app asked the phone to join for ssid (waits for the app's worker thread). */
	static WifiConfiguration joining(String ssid) {
		TestApp.awaitReply(() -> config(ssid) != null, 20000);
		return config(ssid);
	}

	static WifiConfiguration config(String ssid) {
		for (WifiConfiguration c : wifi().getConfiguredNetworks()) {
			if (c.SSID.equals("\"" + ssid + "\"")) return c;
		}
		return null;
	}

	/** The phone joins the network the app asked for (leaving the one it was on); waits until the app's attempt ends. */
	static void connects(String ssid, String bssid) throws Exception {
		left();
		joined(ssid, bssid, -55);
		TestApp.awaitReply(() -> !(Boolean) ReflectionHelpers.getStaticField(WifiConnectStrategy.class, "connecting"), 20000);
	}

	/** The access point refused the key: SUPPLICANT_STATE_CHANGED with ERROR_AUTHENTICATING. */
	static void wrongKey() {
		send(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR,
				WifiManager.ERROR_AUTHENTICATING));
	}

	private static NetworkInfo info(int type, String typeName, DetailedState state) {
		NetworkInfo ni = ShadowNetworkInfo.newInstance(state, type, 0, true,
				state == DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		ReflectionHelpers.setField(ni, "mTypeName", typeName);
		return ni;
	}

	/** A request to the app's stand-in server, as another client would make it; returns the JSON reply. */
	static JSONObject server(String path, String... keysAndValues) throws Exception {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** What each row of a list shows (its texts joined by '|'), header rows left out. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** Clicks the list row whose texts start with text. */
	static void clickRow(ListView list, String text) {
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).startsWith(text)) {
				row.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no row " + text + " in " + rows(list));
	}

	static String texts(View v) {
		if (v instanceof TextView) return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + "|" : "";
		StringBuilder b = new StringBuilder();
		if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	static void send(Intent intent) {
		app().sendBroadcast(intent);
		idle();
	}

	static void idle() {
		ShadowLooper.idleMainLooper();
	}
}
