package com.zenririo.wifiplus.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowScanResult;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.service.FreeWifiScanService;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.setting.SettingActivity;
import com.zenririo.wifiplus.util.DateUtil;
import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.view.FreeWifiScanDialog;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;

/** The free-WiFi reminder that the exit button leaves running. */
@RunWith(ExitTrapRunner.class)
public class FreeWifiScanTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
	private final NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/** The user leaves through the main screen's back key and its exit dialog; returns what it started, or null. */
	static Intent exitApp(Application app) {
		NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		shadowOf(app).clearStartedServices();
		ExitTrapRunner.exitStatus = null;
		nav.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Integer.valueOf(0), ExitTrapRunner.exitStatus);
		return shadowOf(app).getNextStartedService();
	}

	/** WiFi on, not connected, these operator hotspots (ssid, bssid pairs) in range. */
	private void inRange(String... ssidBssid) {
		wifi.setWifiEnabled(true);
		ScanResult[] results = new ScanResult[ssidBssid.length / 2];
		for (int i = 0; i < results.length; i++) {
			results[i] = ShadowScanResult.newInstance(ssidBssid[2 * i], ssidBssid[2 * i + 1], "", -50, 2412);
		}
		shadowOf(wifi).setScanResults(Arrays.asList(results));
	}

	private Intent screenOn() {
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void exitStartsScanWhoseNotificationOpensTheApp() throws Exception {
		Intent started = exitApp(app);
		assertEquals(FreeWifiScanService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(FreeWifiScanService.class, started).create().startCommand(0, 1);
		inRange("CMCC", "00:11:22:33:44:01");
		ShadowLooper.idleMainLooper(30, TimeUnit.MINUTES);
		Notification n = shadowOf(notes).getNotification(1001);
		assertEquals(app.getString(R.string.free_wifi_scan_notifi_title), n.extras.getString(Notification.EXTRA_TITLE));
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		n.contentIntent.send();
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(notes).getNotification(1001));
		assertEquals(NavigationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dialogOnScreenOnForNewHotspotUnlessRemindedToday() {
		Robolectric.buildService(FreeWifiScanService.class).create().startCommand(0, 1);
		inRange("CMCC-EDU", "00:11:22:33:44:02", "Other", "00:11:22:33:44:09");
		Intent dialog = screenOn();
		assertEquals(FreeWifiScanDialog.class.getName(), dialog.getComponent().getClassName());
		assertNull("a known hotspot does not remind again", screenOn());
		FreeWifiScanDialog shown = Robolectric.buildActivity(FreeWifiScanDialog.class, dialog).setup().get();
		shown.findViewById(R.id.tv_remind).performClick();
		assertEquals(DateUtil.formatDate(), PrefUtil.getString("RemindFreeWifiScan"));
		inRange("ChinaNet", "00:11:22:33:44:03");
		assertNull("not again today", screenOn());
		PrefUtil.putString("RemindFreeWifiScan", "2000-01-01");
		assertEquals(FreeWifiScanDialog.class.getName(), screenOn().getComponent().getClassName());
	}

	@Test
	public void settingOffStopsTheScanAndExitNoLongerStartsIt() {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.ib_free_wifi_scan).performClick();
		assertEquals("false", PrefUtil.getString("isFreeWifiScan"));
		assertEquals(FreeWifiScanService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertNull(exitApp(app));
	}
}
