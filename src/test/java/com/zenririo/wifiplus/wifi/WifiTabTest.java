package com.zenririo.wifiplus.wifi;

import static com.zenririo.wifiplus.wifi.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.service.FreeWifiScanService;
import com.zenririo.wifiplus.ui.main.NavigationActivity;

/** The WiFi tab of the main screen, on a device whose WiFi the test sets (scan results, connection, broadcasts). */
@RunWith(AppTestRunner.class)
public class WifiTabTest {
	private final String home = bssid(), cafe = bssid();

	@Before
	public void setUp() {
		TestApp.startApp();
		reset();
	}

	private NavigationActivity start() {
		NavigationActivity screen = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		idle();
		return screen;
	}

	private static ListView wifiList(NavigationActivity screen) {
		return screen.findViewById(R.id.lvWifi);
	}

	@Test
	public void listShowsScannedNetworksWithOperatorsApart() {
		scan(ap("CMCC", bssid(), "[ESS]", -50), ap("Home", home, "[WPA2-PSK-CCMP][ESS]", -70), ap("Cafe", cafe, "[ESS]", -60),
				ap("ChinaNet", bssid(), "[ESS]", -80));
		NavigationActivity screen = start();

		List<String> rows = rows(wifiList(screen));
		// free section: operator hotspots (log in with a card) and open ones; then the locked ones nearby
		assertEquals("免费上网|", rows.get(0));
		assertTrue(rows.toString(), rows.subList(1, 4).containsAll(Arrays.asList("CMCC|点击登录|", "ChinaNet|点击登录|", "Cafe|点击连接|")));
		assertEquals(Arrays.asList("附近WiFi|", "Home||"), rows.subList(4, 6));
		// the cards tab lists only the operators, CMCC-EDU (not in range) as a preset
		String cards = rows(screen.findViewById(R.id.lvCard)).toString();
		assertTrue(cards, cards.contains("CMCC|") && cards.contains("ChinaNet|") && cards.contains("CMCC-EDU|") && !cards.contains("Cafe"));
	}

	@Test
	public void pullingTheListScansAgain() {
		scan(ap("Home", home, "[WPA2-PSK-CCMP][ESS]", -70));
		NavigationActivity screen = start();
		shadowOf(wifi()).setScanResults(Arrays.asList(ap("Home", home, "[WPA2-PSK-CCMP][ESS]", -70), ap("Cafe", cafe, "[ESS]", -60)));
		assertFalse(rows(wifiList(screen)).contains("Cafe|点击连接|"));

		ListView list = wifiList(screen);
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_MOVE, 1200 },
				{ MotionEvent.ACTION_UP, 1200 } }) {
			list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list refreshes a second after the pull

		assertTrue(rows(wifiList(screen)).contains("Cafe|点击连接|"));
	}

	@Test
	public void switchingWifiOn() {
		wifi().setWifiEnabled(false);
		NavigationActivity screen = start();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.switchLayout).getVisibility());
		assertEquals(View.GONE, wifiList(screen).getVisibility());

		screen.findViewById(R.id.ivSwitch).performClick();
		assertTrue(wifi().isWifiEnabled());
		assertEquals("WiFi已打开", ((TextView) screen.findViewById(R.id.tvOpenWifi)).getText().toString());

		wifiEnabled(true); // the system reports WiFi on, then its first scan
		scan(ap("Cafe", cafe, "[ESS]", -60));
		assertEquals(View.GONE, screen.findViewById(R.id.switchLayout).getVisibility());
		assertEquals(View.VISIBLE, wifiList(screen).getVisibility());
		assertTrue(rows(wifiList(screen)).contains("Cafe|点击连接|"));
	}

	@Test
	public void connectingWithATypedPassword() throws Exception {
		scan(ap("Home", home, "[WPA2-PSK-CCMP][ESS]", -70));
		NavigationActivity screen = start();
		clickRow(wifiList(screen), "Home");
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.tvInputPwd).performClick();

		sheet.findViewById(R.id.tvConnWifi).performClick(); // nothing typed
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertTrue(sheet.isShowing());
		assertTrue(wifi().getConfiguredNetworks().isEmpty());

		((EditText) sheet.findViewById(R.id.etWifiPwd)).setText("wrong-key");
		sheet.findViewById(R.id.tvConnWifi).performClick();
		assertFalse(sheet.isShowing());
		assertEquals("\"wrong-key\"", joining("Home").preSharedKey);
		wrongKey();
		TestApp.awaitReply(() -> "WiFi连接失败".equals(ShadowToast.getTextOfLatestToast()), 20000);
		assertNull(config("Home")); // the refused network is removed again

		clickRow(wifiList(screen), "Home");
		sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.tvInputPwd).performClick();
		((EditText) sheet.findViewById(R.id.etWifiPwd)).setText("home-key");
		sheet.findViewById(R.id.tvConnWifi).performClick();
		assertEquals("\"home-key\"", joining("Home").preSharedKey);
		connects("Home", home);
		TextView state = screen.findViewById(R.id.connState);
		TestApp.awaitReply(() -> "网络已连接".equals(state.getText().toString()), 20000);
		assertEquals("Home", ((TextView) screen.findViewById(R.id.hasConn)).getText().toString());
		assertFalse(rows(wifiList(screen)).toString().contains("Home|")); // the joined network heads the tab, not the list
	}

	@Test
	public void joiningAnotherNetworkInsteadIsReportedAsFailed() throws Exception {
		scan(ap("Home", home, "[WPA2-PSK-CCMP][ESS]", -70), ap("Cafe", cafe, "[ESS]", -60));
		NavigationActivity screen = start();
		clickRow(wifiList(screen), "Home");
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.tvInputPwd).performClick();
		((EditText) sheet.findViewById(R.id.etWifiPwd)).setText("home-key");
		sheet.findViewById(R.id.tvConnWifi).performClick();
		joining("Home");
		joined("Cafe", cafe, -60); // the phone went back to the open café instead
		TestApp.awaitReply(() -> "WiFi连接失败".equals(ShadowToast.getTextOfLatestToast()), 20000);
		assertNull(config("Home"));
	}

	/** The screen rebuilt by the system: its old tabs stop listening to WiFi events, so they do not pile up. */
	@Test
	public void rebuiltScreenLeavesNoListenersBehind() {
		ActivityController<NavigationActivity> screen = Robolectric.buildActivity(NavigationActivity.class).setup();
		idle();
		int listening = ReflectionHelpers.<Set<?>>getStaticField(WifiHelper.class, "listeners").size();
		screen.recreate();
		idle();
		assertEquals(listening, ReflectionHelpers.<Set<?>>getStaticField(WifiHelper.class, "listeners").size());
	}

	@Test
	public void backAsksBeforeLeavingTheApp() {
		NavigationActivity screen = start();
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出吗？", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ask.isShowing());
		assertFalse(screen.isFinishing());

		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("退出", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		SecurityManager system = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() { // ExitClickListener ends the process: stop it there
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			throw new AssertionError("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(system);
		}
		// before leaving: a reminder alarm in three days, and the free-WiFi scan keeps running
		long inThreeDays = System.currentTimeMillis() + 3 * 24 * 3600 * 1000L;
		long alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().triggerAtTime;
		assertTrue(Math.abs(alarm - inThreeDays) < 60000);
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
				.anyMatch(i -> i.getComponent().getClassName().equals(FreeWifiScanService.class.getName())));
	}
}
