package com.zenririo.wifiplus.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zenririo.wifiplus.screens.Screens.str;
import static com.zenririo.wifiplus.screens.Screens.tap;
import static com.zenririo.wifiplus.screens.Screens.text;
import static org.robolectric.util.reflector.Reflector.reflector;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListView;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.screens.Screens;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.DiscoveryNearByDeviceTask;
import com.zenririo.wifiplus.data.HardwareAddress;
import com.zenririo.wifiplus.data.NearbyDeviceBean;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.wifi.module.WifiSafetyExamineActivity;
import com.zenririo.wifiplus.wifi.module.WifiSafetyExamineResultActivity;
import com.zenririo.wifiplus.wifi.module.WifiSignalEnforceNewAcitivty;
import com.zenririo.wifiplus.wifi.module.WifiSpeedTestActivity;
import com.zenririo.wifiplus.wifi.module.WifiToolsActivity;

import server.DownloadServer;

/**
 * The WiFi tools as a user starts them: from the WiFi tab of the main screen and from the tools menu of
 * the WiFi action dialog, on a WiFi whose network is this machine's loopback (stubs/hosts, stubs/arp).
 */
@RunWith(AppTestRunner.class)
public class WifiToolsTest {

	private static final String NEED_WIFI = "请在WiFi环境下使用此功能";
	private static final String TRUSTED = "已被信任";
	private static final String UNTRUSTED = "未被信任";

	private ActivityController<NavigationActivity> main;

	/** A fresh app on a WiFi connection on loopback: the phone 127.0.0.1 (a Xiaomi MAC), the router 127.0.0.2. */
	@Before
	public void wifiOnLoopback() throws Exception {
		TestApp.startApp();
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(info).setMacAddress("f0:b4:29:00:00:01");
		shadowOf(info).setSSID("Home");
		shadowOf(info).setBSSID("00:1a:2b:00:00:02");
		shadowOf(info).setRssi(-60);
		shadowOf(wm).setConnectionInfo(info);
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.gateway = 127 | 2 << 24;
		shadowOf(wm).setDhcpInfo(dhcp);
		wifiConnected(true);
		PrefUtil.putString("wifi_signal_enforce", "");
		BaseApp.dbManager.deleteAll(NearbyDeviceBean.class);
	}

	@Test
	public void toolsMenuRefusesWithoutWifi() {
		WifiToolsActivity tools = toolsMenu();
		tap(tools.findViewById(R.id.tv_wifi_signal_enforce));
		assertEquals(WifiSignalEnforceNewAcitivty.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		wifiConnected(false);
		for (int id : new int[] { R.id.tv_wifi_speed_test, R.id.iv_wifi_signal_enforce, R.id.tv_wifi_safety_test }) {
			ShadowToast.reset();
			tap(tools.findViewById(id));
			assertEquals(NEED_WIFI, ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
	}

	@Test
	public void speedTestShowsItsResultAndTestsAgain() {
		tap(toolsMenu().findViewById(R.id.iv_wifi_speed_test));
		WifiSpeedTestActivity speed = next(WifiSpeedTestActivity.class);
		for (int run = 0; run < 2; run++) {
			ShadowToast.reset();
			float kbs = measure(speed);
			assertEquals("测速完成", ShadowToast.getTextOfLatestToast());
			assertEquals("重新测速", text(speed, R.id.btn_speed_test));
			// the server sends 200 KB a second; the code counts the bytes of the first 8 seconds
			assertTrue(kbs + " KB/S", Math.abs(kbs - DownloadServer.RATE / 1024) <= 20);
			assertEquals(String.format("%.1f", kbs), text(speed, R.id.tv_speed));
			assertEquals(str(R.string.speed_available_for_video), text(speed, R.id.tv_todo_hint));
			assertEquals(View.VISIBLE, speed.findViewById(R.id.rlyt_description).getVisibility());
			assertTrue(new File(Environment.getExternalStorageDirectory(), "temp/tmp.apk").length() >= 8 * DownloadServer.RATE);
		}
	}

	@Test
	public void failedDownloadEndsInItsMessage() {
		DownloadServer.answer(503);
		try {
			WifiSpeedTestActivity speed = speedTestEndsInNetworkError();
			assertEquals(View.INVISIBLE, speed.findViewById(R.id.rlyt_description).getVisibility());
		} finally {
			DownloadServer.answer(200);
		}
	}

	@Test
	public void unreachableDownloadHostEndsInItsMessage() throws Exception {
		DownloadServer.stop();
		try {
			speedTestEndsInNetworkError();
		} finally {
			DownloadServer.start();
		}
	}

	/** From the WiFi tab, a speed test whose download fails: the button comes back with the network-error message. */
	private WifiSpeedTestActivity speedTestEndsInNetworkError() {
		NavigationActivity nav = wifiTab();
		tap(nav.findViewById(R.id.llyt_wifi_speed_test));
		WifiSpeedTestActivity speed = next(WifiSpeedTestActivity.class);
		awaitProbe(speed);
		tap(speed.findViewById(R.id.btn_speed_test));
		TestApp.awaitReply(() -> speed.findViewById(R.id.btn_speed_test).isEnabled(), 5000);
		assertEquals("网络异常，请确认后重新再试", ShadowToast.getTextOfLatestToast());
		return speed;
	}

	@Test
	@Config(shadows = ScrollingListView.class)
	public void signalBoostOnThenOff() {
		NavigationActivity nav = wifiTab();
		assertEquals("", text(nav, R.id.tv_enforce_rate));
		tap(nav.findViewById(R.id.llyt_wifi_signal_enforced));
		WifiSignalEnforceNewAcitivty boost = next(WifiSignalEnforceNewAcitivty.class);
		assertEquals("40%", text(boost, R.id.tv_wifi_current_value));
		assertEquals("未开启WiFi增强", text(boost, R.id.tv_enforce_hint));

		// a finger on the screen puts it in touch mode (performClick does not): the steps list then scrolls freely
		ReflectionHelpers.callInstanceMethod(boost.getWindow().getDecorView().getViewRootImpl(), "ensureTouchMode", ClassParameter.from(boolean.class, true));
		tap(boost.findViewById(R.id.btn_wifi_enforce));
		assertEquals(str(R.string.wifi_signal_enforce_ing), text(boost, R.id.btn_wifi_enforce));
		ListView steps = boost.findViewById(R.id.lv_signal_test_item);
		boolean[] stepsRan = { false };
		awaitAnimated(() -> {
			stepsRan[0] |= steps.isShown() && "正在开启WiFi增强".equals(text(boost, R.id.tv_enforce_hint));
			return boost.findViewById(R.id.btn_wifi_enforce).isEnabled();
		}, 15000);
		assertTrue(stepsRan[0]);
		int gain = Integer.parseInt(PrefUtil.getString("wifi_signal_enforce"));
		assertTrue(gain >= 1 && gain <= 6);
		assertEquals("已开启WiFi增强", text(boost, R.id.tv_enforce_hint));
		assertEquals("+" + gain + "%", text(boost, R.id.tv_wifi_signal_enforce));
		assertEquals(String.valueOf(40 + gain), text(boost, R.id.tv_current_signal));
		assertEquals(str(R.string.wifi_signal_enforce_close), text(boost, R.id.btn_wifi_enforce));
		assertEquals(View.INVISIBLE, steps.getVisibility());
		back(boost);
		assertEquals("+" + gain + "%", text(nav, R.id.tv_enforce_rate));

		tap(nav.findViewById(R.id.llyt_wifi_signal_enforced));
		WifiSignalEnforceNewAcitivty off = next(WifiSignalEnforceNewAcitivty.class);
		assertEquals("已开启WiFi增强", text(off, R.id.tv_enforce_hint));
		tap(off.findViewById(R.id.btn_wifi_enforce));
		assertEquals("0", PrefUtil.getString("wifi_signal_enforce"));
		assertEquals("未开启WiFi增强", text(off, R.id.tv_enforce_hint));
		assertEquals("40", text(off, R.id.tv_current_signal));
		assertEquals(str(R.string.wifi_signal_enforce_start), text(off, R.id.btn_wifi_enforce));
		back(off);
		assertEquals(View.GONE, nav.findViewById(R.id.tv_enforce_rate).getVisibility());
	}

	@Test
	public void safetyCheckFindsLoopbackDevicesAndKeepsTrust() {
		NavigationActivity nav = wifiTab();
		tap(nav.findViewById(R.id.llyt_wifi_safety_test));
		WifiSafetyExamineActivity scan = next(WifiSafetyExamineActivity.class);
		tap(scan.findViewById(R.id.btn_wifi_safety_test));
		WifiSafetyExamineResultActivity result = scanResult(scan);
		Map<String, View> rows = rows(result);
		assertEquals("我的手机", vendor(rows.get("127.0.0.1")));
		assertEquals("我的路由器", vendor(rows.get("127.0.0.2")));
		assertEquals("Google", vendor(rows.get("127.0.0.10")));
		assertEquals("Xensource", vendor(rows.get("127.0.0.11")));
		assertEquals("Parallels", vendor(rows.get("127.0.0.12")));
		assertEquals(String.valueOf(rows.size()), text(result, R.id.tv_device_count));
		assertEquals("\"Home\"", text(result, R.id.tv_current_wifi));
		// 3 untrusted hosts (4 when a ping-found host shows beside them): 95 (90)
		int untrusted = untrusted(rows);
		assertEquals(untrusted == 3 ? "95" : "90", text(result, R.id.tv_examine_score));

		View google = rows.get("127.0.0.10");
		tap(google.findViewById(R.id.rlyt_content));
		tap(google.findViewById(R.id.img_trust_action));
		assertEquals(TRUSTED, trust(google));
		String score = untrusted == 3 ? "100" : "95";
		assertEquals(score, text(result, R.id.tv_examine_score));

		tap(result.findViewById(R.id.btnRight));
		result = scanResult(next(WifiSafetyExamineActivity.class));
		rows = rows(result);
		assertEquals(TRUSTED, trust(rows.get("127.0.0.10")));
		assertEquals(UNTRUSTED, trust(rows.get("127.0.0.11")));
		assertEquals(untrusted(rows) == 2 ? "100" : "95", text(result, R.id.tv_examine_score));
	}

	/** Leaving the safety check while it scans: the scan is cancelled and the radar's steps stop. */
	@Test
	public void leavingTheSafetyCheckStopsItsScan() throws Exception {
		tap(wifiTab().findViewById(R.id.llyt_wifi_safety_test));
		ActivityController<WifiSafetyExamineActivity> screen = Robolectric.buildActivity(WifiSafetyExamineActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		WifiSafetyExamineActivity scan = screen.get();
		Thread.sleep(510); // past the app's rapid-click window, as tap() waits, but without tap()'s run of the main looper
		// the check started and the back button pressed at once, before the scan (quick on loopback) reports
		scan.findViewById(R.id.btn_wifi_safety_test).performClick();
		DiscoveryNearByDeviceTask task = scan.discoveryTask;
		scan.findViewById(R.id.btnLeft).performClick();
		assertTrue(scan.isFinishing());
		screen.pause().stop().destroy();
		assertTrue(task.isCancelled());
		int[] steps = { 0 };
		ReflectionHelpers.setField(scan, "handler", new Handler(Looper.getMainLooper()) {
			@Override
			public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
				steps[0]++;
				return super.sendMessageAtTime(msg, uptimeMillis);
			}
		});
		Thread.sleep(2500); // two more ticks' time: only a tick already under way may still post its step
		assertTrue(String.valueOf(steps[0]), steps[0] <= 1);
	}

	/** The speed the code shows for bytes received in the seconds counted down, and the band of its result. */
	@Test
	public void speedIsKilobytesReceivedOverSecondsElapsed() throws Exception {
		WifiSpeedTestActivity speed = Robolectric.buildActivity(WifiSpeedTestActivity.class).setup().get();
		ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
		Runnable tick = ReflectionHelpers.callConstructor(Class.forName(WifiSpeedTestActivity.class.getPackage().getName() + ".SpeedTestTickTask").asSubclass(Runnable.class),
				ClassParameter.from(WifiSpeedTestActivity.class, speed), ClassParameter.from(ScheduledExecutorService.class, timer));
		// {state before the tick, bytes received, speed shown}: the tick counts a second down from 9
		Object[][] cases = { { 8, 204800, "100.0" }, { 8, 206847, "100.0" }, { 5, 409600, "80.0" }, { 7, 6144000, "1.9" },
				{ 3, 7 * 1024 * 1023, "1023.0" }, { 2, 8 * 1024 * 60 + 500, "60.0" } };
		for (Object[] c : cases) {
			ReflectionHelpers.setField(speed, "state", c[0]);
			ReflectionHelpers.setField(speed, "downloadedBytes", c[1]);
			tick.run();
			ShadowLooper.idleMainLooper();
			assertEquals(c[2], text(speed, R.id.tv_speed));
			assertEquals("正在测试WIFI网速(" + ((Integer) c[0] - 1) + "s)", text(speed, R.id.btn_speed_test));
		}
		// the count reached 1: the next tick ends the test with the speed of the last second counted
		ReflectionHelpers.setField(speed, "state", 0);
		tick.run();
		ShadowLooper.idleMainLooper();
		assertEquals("平均网速: 60.0 KB/S", text(speed, R.id.tv_todo_speed));
		assertEquals(str(R.string.speed_available_for_surf), text(speed, R.id.tv_todo_hint));
		assertTrue(timer.isShutdown());
	}

	/** The score from the untrusted devices of a check: the phone and the router are never counted. */
	@Test
	public void safetyScoreFallsWithUntrustedDevices() {
		int[][] cases = { { 0, 100 }, { 2, 100 }, { 3, 95 }, { 6, 90 }, { 7, 80 }, { 10, 80 }, { 11, 70 }, { 15, 70 }, { 16, 60 } };
		for (int[] c : cases) {
			ArrayList<NearbyDeviceBean> devices = new ArrayList<>();
			devices.add(device("10.0." + c[0] + ".1", 1));
			devices.add(device("10.0." + c[0] + ".254", 0));
			for (int i = 0; i < c[0]; i++) {
				devices.add(device("10.0." + c[0] + "." + (i + 2), 1));
			}
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiSafetyExamineResultActivity.class)
					.putParcelableArrayListExtra("nearby_device", devices).putExtra("current_wifi", "Home")
					.putExtra("current_ip", "10.0." + c[0] + ".1");
			WifiSafetyExamineResultActivity result = Robolectric.buildActivity(WifiSafetyExamineResultActivity.class, intent).setup().get();
			assertEquals(c[0] + " untrusted", String.valueOf(c[1]), text(result, R.id.tv_examine_score));
		}
	}

	/** The vendor of a MAC is the entry of res/raw/ethouissrc for its first 6 hex digits. */
	@Test
	public void vendorIsFoundByMacPrefix() throws Exception {
		Properties vendors = new Properties();
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.ethouissrc)) {
			vendors.load(in);
		}
		assertEquals("Xiaomi", HardwareAddress.getNicVendorNew("f0:b4:29:12:34:56", vendors));
		assertEquals("Google", HardwareAddress.getNicVendorNew("3C:5A:B4:00:00:01", vendors));
		assertNull(HardwareAddress.getNicVendorNew("12:34:56:00:00:00", vendors));
	}

	private static void wifiConnected(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, state);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	/** The main screen on its WiFi tab. */
	private NavigationActivity wifiTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavigationActivity.class).putExtra("NavigationFlagIndex", 1);
		main = Robolectric.buildActivity(NavigationActivity.class, intent).setup();
		TestApp.idle(10000);
		return main.get();
	}

	/** The tools menu: WiFi tab, the current WiFi's action dialog, its tools entry. */
	private WifiToolsActivity toolsMenu() {
		tap(wifiTab().findViewById(R.id.rlyt_current_wifi));
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvWifiTool));
		return next(WifiToolsActivity.class);
	}

	/** Back from a tool to the main screen, which resumes. */
	private void back(Activity tool) {
		tool.finish();
		main.pause().resume();
		ShadowLooper.idleMainLooper();
	}

	/** Waits for the speed test's probe of m.baidu.com (started with the screen) to have answered. */
	private static void awaitProbe(WifiSpeedTestActivity speed) {
		TestApp.awaitReply(() -> ReflectionHelpers.<Boolean>getField(speed, "connected"), 10000);
	}

	/** One speed test from the button to its result; the average speed shown. */
	private static float measure(WifiSpeedTestActivity speed) {
		awaitProbe(speed);
		tap(speed.findViewById(R.id.btn_speed_test));
		assertFalse(speed.findViewById(R.id.btn_speed_test).isEnabled());
		assertEquals(View.INVISIBLE, speed.findViewById(R.id.rlyt_description).getVisibility());
		TestApp.awaitReply(() -> speed.findViewById(R.id.btn_speed_test).isEnabled(), 15000);
		Screens.lastTap = System.currentTimeMillis(); // the user reads the result before tapping again
		String avg = text(speed, R.id.tv_todo_speed);
		assertTrue(avg, avg.startsWith("平均网速: ") && avg.endsWith(" KB/S"));
		return Float.parseFloat(avg.substring(6, avg.length() - 5));
	}

	/** Waits for the scan to end on the result screen it opens. */
	private static WifiSafetyExamineResultActivity scanResult(WifiSafetyExamineActivity scan) {
		TestApp.awaitReply(scan::isFinishing, 20000);
		return next(WifiSafetyExamineResultActivity.class);
	}

	/** Runs the main looper with its clock (for animations and scrolls) until done holds; fails after maxMs. */
	private static void awaitAnimated(java.util.function.BooleanSupplier done, long maxMs) {
		long end = System.currentTimeMillis() + maxMs;
		while (!done.getAsBoolean()) {
			assertTrue("not done within " + maxMs + " ms", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The result screen's rows by IP, laid out as on a phone. */
	private static Map<String, View> rows(Activity result) {
		View root = result.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 1600);
		ListView list = result.findViewById(R.id.lv_device);
		Map<String, View> rows = new HashMap<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.put(text(list.getChildAt(i), R.id.tv_ip), list.getChildAt(i));
		}
		assertEquals(list.getCount(), rows.size());
		return rows;
	}

	private static int untrusted(Map<String, View> rows) {
		int n = 0;
		for (View row : rows.values()) {
			if (UNTRUSTED.equals(trust(row))) n++;
		}
		return n;
	}

	private static String vendor(View row) {
		return text(row, R.id.tv_vendor);
	}

	private static String trust(View row) {
		return text(row, R.id.tv_trust);
	}

	private static NearbyDeviceBean device(String ip, int type) {
		NearbyDeviceBean d = new NearbyDeviceBean();
		d.ipAddress = ip;
		d.deviceType = type;
		return d;
	}

	/** The activity the last tap started, created and resumed. */
	private static <T extends Activity> T next(Class<T> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** A list that scrolls on smoothScrollBy, as on a phone (Robolectric's shadow only records the call). */
	@Implements(ListView.class)
	public static class ScrollingListView extends ShadowListView {
		@RealObject
		private AbsListView list;

		@Implementation
		@Override
		protected void smoothScrollBy(int distance, int duration) {
			reflector(Real.class, list).smoothScrollBy(distance, duration);
		}

		@ForType(AbsListView.class)
		interface Real {
			@Direct
			void smoothScrollBy(int distance, int duration);
		}
	}
}
