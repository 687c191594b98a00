package com.zenririo.wifiplus.portal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.screens.Screens;
import com.zenririo.wifiplus.service.CountdownTimer;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.setting.PreferentialMallActivity;
import com.zenririo.wifiplus.ui.user.UserInfoActivity;
import com.zenririo.wifiplus.util.OrderUtils;

import server.PortalServer;

/** The phone as the portal tests drive it: what its WiFi scan finds, the network it is on, the screens it shows. */
final class Device {

	private static int joinedId;
	static ActivityController<NavigationActivity> main;

	/** A fresh app and user (TestApp), on mobile data, logged in at no portal, no card kept from an earlier test. */
	static void start() {
		TestApp.startApp();
		PortalServer.reset();
		joinedId = -1;
		for (String type : new String[] { "1", "2", "8" }) CardData.setLoginCard(type, null);
		CardData.setLastConnCmccFailedCard(null);
		CardData.setLastConnChinaNetFailedCard(null);
		CardData.setLastConnCmccEduFailedCard(null);
		UserData.setGetFreeCMCC("1");
		CountdownTimer.stopTiming();
		CountdownTimer.stopCountdown();
		CountdownTimer.stopCmccEduCountdown();
		CountdownTimer.stopChinaNetCountdown();
	}

	static WifiManager wifi() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	/** What the WiFi scan finds: these open (operator) networks, at a good signal. */
	static void scan(String... ssids) {
		List<ScanResult> results = new ArrayList<>();
		for (int i = 0; i < ssids.length; i++) {
			ScanResult r = new ScanResult();
			r.SSID = ssids[i];
			r.BSSID = "00:11:22:33:44:5" + i;
			r.capabilities = "[ESS]";
			r.level = -50;
			r.frequency = 2412;
			results.add(r);
		}
		shadowOf(wifi()).setScanResults(results);
	}

	/** The phone is now on this WiFi (its active network, with an address) and tells the apps so. */
	static void join(String ssid) {
		Application app = RuntimeEnvironment.getApplication();
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setBSSID("00:11:22:33:44:50");
		try {
			shadowOf(info).setInetAddress(InetAddress.getByName("10.1.2.3"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		shadowOf(info).setRssi(-50);
		shadowOf(info).setNetworkId(joinedId);
		shadowOf(wifi()).setConnectionInfo(info);
		NetworkInfo net = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED);
		ReflectionHelpers.setField(net, "mTypeName", "WIFI");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, net);
		shadowOf(cm).setActiveNetworkInfo(net);
		PortalServer.setWifi(ssid);
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, net));
	}

	/** The app removed the network the phone was on: it is back on mobile data, and tells the apps so. */
	static void leave() {
		Application app = RuntimeEnvironment.getApplication();
		joinedId = -1;
		shadowOf(wifi()).setConnectionInfo(ShadowWifiInfo.newInstance());
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo off = ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, off);
		shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
		PortalServer.setWifi(null);
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, off));
	}

	/**
	 * Runs the app until done, its clock 100 ms on per round (bounded: fails after maxMs of real time); meanwhile the phone
	 * joins the network the app enabled, as WiFi does.
	 */
	static void runUntil(BooleanSupplier done, long maxMs) {
		long end = System.currentTimeMillis() + maxMs;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) throw new AssertionError("not done within " + maxMs + " ms");
			android.util.Pair<Integer, Boolean> enabled = shadowOf(wifi()).getLastEnabledNetwork();
			WifiConfiguration joined = null;
			for (WifiConfiguration c : wifi().getConfiguredNetworks()) {
				if (c.networkId == (enabled == null ? -1 : enabled.first)) joined = c;
			}
			if (joined != null && joined.networkId != joinedId) {
				joinedId = joined.networkId;
				join(joined.SSID.replace("\"", ""));
			} else if (joined == null && joinedId >= 0) {
				leave();
			}
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Lets this much app time pass (delayed messages: step hops, timers, uploads). */
	static void pass(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** The main screen, opened on its card tab (tab 0) by a tap on that tab. */
	static NavigationActivity cardTab() {
		main = Robolectric.buildActivity(NavigationActivity.class).setup();
		TestApp.idle(10000);
		main.get().findViewById(R.id.providerTab).performClick();
		ShadowLooper.idleMainLooper();
		return main.get();
	}

	/** The user buys this card meal in the voucher mall (profile → 优惠商城 → the meal → 兑换 → 确定); the app keeps the card and its order. */
	static void buy(NavigationActivity nav, String mealId, String type) {
		Screens.tap(nav.findViewById(R.id.userlayout));
		Screens.tap(Screens.next(UserInfoActivity.class).findViewById(R.id.llyt_preferential));
		Screens.tap(Screens.open(Screens.next(PreferentialMallActivity.class), mealId).findViewById(R.id.tvExchange));
		confirm();
		runUntil(() -> OrderUtils.hasValidOrder(type) && CardData.getLoginCard(type) != null, 10000);
	}

	/** The connect screen, logged in, reopens the main screen on its find tab: the running one (singleTask) gets the intent. */
	static void backToMain(Activity detail) {
		pass(2000);
		Intent find = shadowOf(detail).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), find.getComponent().getClassName());
		assertEquals(2, find.getIntExtra("NavigationFlagIndex", -1));
		main.newIntent(find);
		runUntil(NavigationActivity::isNetworkReady, 10000);
	}

	/** The card-tab row of this operator WiFi, as the list shows it now. */
	static View cardRow(NavigationActivity nav, String ssid) {
		ViewGroup list = nav.findViewById(R.id.lvCard);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 480, 2000);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.tvProviderEnglish);
			if (name != null && ssid.equals(name.getText().toString())) return list.getChildAt(i);
		}
		throw new AssertionError("no card row " + ssid);
	}

	/** Taps the card-tab row of this operator WiFi. */
	static void tapCard(NavigationActivity nav, String ssid) {
		cardRow(nav, ssid).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The phone's periodic WiFi scan delivers its results. */
	static void rescan() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		ShadowLooper.idleMainLooper();
	}

	/** Confirms the dialog on screen. */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** The drawable an icon shows (0: hidden). */
	static int icon(Activity screen, int id) {
		ImageView icon = screen.findViewById(id);
		return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
	}

	/** The connect screen's steps as ConnWifiView shows them: network done, card …; card done, login …; login done. */
	static void loginSteps(Activity detail) {
		runUntil(() -> detail.findViewById(R.id.pbGetCard).getVisibility() == View.VISIBLE, 30000);
		assertEquals(R.drawable.ic_action_success, icon(detail, R.id.ivNetworkIcon));
		runUntil(() -> detail.findViewById(R.id.pbLogin).getVisibility() == View.VISIBLE, 30000);
		assertEquals(R.drawable.ic_action_success, icon(detail, R.id.ivGetCardIcon));
		runUntil(() -> icon(detail, R.id.ivLoginIcon) != 0, 30000);
		assertEquals(R.drawable.ic_action_success, icon(detail, R.id.ivLoginIcon));
	}

	/** The activity the app started last from this one, created and shown. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent + ", not " + cls.getSimpleName());
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
