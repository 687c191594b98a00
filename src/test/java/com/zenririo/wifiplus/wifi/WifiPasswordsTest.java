package com.zenririo.wifiplus.wifi;

import static com.zenririo.wifiplus.wifi.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.wifimanager.WifiShareActivity;
import com.zenririo.wifiplus.util.AppUtils2;

/** WiFi passwords and points with the app's server: known passwords, a wrong one, buying, sharing; the cards tab. */
@RunWith(AppTestRunner.class)
public class WifiPasswordsTest {
	private static final String WPA = "[WPA2-PSK-CCMP][ESS]";
	private final String home = bssid(), cafe = bssid();
	private NavigationActivity screen;

	@Before
	public void setUp() {
		TestApp.startApp();
		reset();
		scan(ap("Cafe", cafe, "[ESS]", -60), ap("Home", home, WPA, -70));
	}

	/** Starts the main screen and waits for the app's own login on the server; returns the user's id. */
	private String start() {
		screen = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		TestApp.awaitReply(() -> AppUtils2.isNotEmpty(UserData.getLoginUserID()), 10000);
		return UserData.getLoginUserID();
	}

	/** Joins the open Cafe: the app goes online and asks the server which scanned networks it knows passwords of. */
	private List<String> online() throws Exception {
		joined("Cafe", cafe, -60);
		TestApp.awaitReply(() -> !rows(list()).contains("附近WiFi|"), 10000); // Home left the locked section
		return rows(list());
	}

	private ListView list() {
		return screen.findViewById(R.id.lvWifi);
	}

	private String money() {
		return ((TextView) screen.findViewById(R.id.tvUserMoney)).getText().toString();
	}

	@Test
	public void passwordsTheServerKnowsAreUsed() throws Exception {
		String user = start();
		server("wifi/sharePwd", "userId", user, "BSSID", home, "SSID", "Home", "PWD", "home-key", "iType", "1"); // shared before
		assertEquals("Home|点击连接|", online().get(1)); // in the free section now

		clickRow(list(), "Home");
		assertEquals("\"home-key\"", joining("Home").preSharedKey);
		connects("Home", home);
		assertEquals("Home", ((TextView) screen.findViewById(R.id.hasConn)).getText().toString());
	}

	@Test
	public void aWrongServerPasswordIsReported() throws Exception {
		String user = start();
		server("wifi/sharePwd", "userId", user, "BSSID", home, "SSID", "Home", "PWD", "old-key", "iType", "1");
		online();
		clickRow(list(), "Home");
		joining("Home");
		left();
		wrongKey();

		TestApp.awaitReply(() -> "WiFi连接出错".equals(ShadowToast.getTextOfLatestToast()), 20000);
		TestApp.idle(10000);
		assertEquals(0, server("wifi/hotList", "userId", user, "BSSID", home).getJSONArray("result").length()); // i_update_error_pwd
	}

	/** Another user shared Home's password: this one must buy it. */
	private void sharedByAnother() throws Exception {
		String other = server("user/mobileLogin", "VcImei", "other-" + home).getJSONObject("result").getString("userId");
		server("wifi/sharePwd", "userId", other, "BSSID", home, "SSID", "Home", "PWD", "home-key", "iType", "1");
	}

	@Test
	public void buyingAPassword() throws Exception {
		sharedByAnother();
		start();
		assertEquals("Home|点击连接|", online().get(1)); // known to the server, not yet to this user

		clickRow(list(), "Home");
		assertEquals("\"home-key\"", joining("Home").preSharedKey);
		assertEquals("获取成功，花费5积分", ShadowToast.getTextOfLatestToast());
		TestApp.awaitReply(() -> money().equals("15"), 10000); // 20 - 5
		connects("Home", home);
	}

	@Test
	public void buyingWithTooFewPointsIsRefused() throws Exception {
		sharedByAnother();
		String user = start();
		for (int i = 0; i < 2; i++) server("meal/buy", "userId", user, "iItemID", "101", "vcRemark", ""); // all 20 points spent
		online();

		clickRow(list(), "Home");
		TestApp.awaitReply(() -> "积分不足，无法获取密码".equals(ShadowToast.getTextOfLatestToast()), 10000);
		TestApp.idle(10000);
		assertNull(config("Home"));
	}

	@Test
	public void sharingTheCurrentWifiPassword() throws Exception {
		start();
		joined("Home", home, -60);
		TextView share = screen.findViewById(R.id.tvWifiShare);
		TestApp.awaitReply(() -> share.isClickable() && share.getText().toString().startsWith("分享WiFi密码"), 10000);
		share.performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(WifiShareActivity.class.getName(), open.getComponent().getClassName());
		WifiShareActivity sharing = Robolectric.buildActivity(WifiShareActivity.class, open).setup().get();

		sharing.findViewById(R.id.btn_share).performClick();
		Dialog form = ShadowDialog.getLatestDialog();
		((EditText) form.findViewById(R.id.edt_pwd)).setText("home-key");
		form.findViewById(R.id.btn_window_share).performClick();
		assertEquals("\"home-key\"", joining("Home").preSharedKey); // the typed password is tried first
		connects("Home", home);
		TestApp.awaitReply(() -> sharing.findViewById(R.id.llyt_wifi_share_success).getVisibility() == View.VISIBLE, 10000);
		assertEquals("分享成功，获得10积分", ShadowToast.getTextOfLatestToast());
		assertEquals(" 10 ", ((TextView) sharing.findViewById(R.id.tv_silver_count)).getText().toString());
	}

	@Test
	public void cardsTabShowsTheUsersCardsAndPoints() throws Exception {
		String user = server("user/mobileLogin", "VcImei", AppUtils2.getImei()).getJSONObject("result").getString("userId");
		server("meal/buy", "userId", user, "iItemID", "101", "vcRemark", ""); // a CMCC card for 10 of the 20 points
		start();
		screen.findViewById(R.id.providerTab).performClick();

		ListView cards = screen.findViewById(R.id.lvCard);
		TestApp.awaitReply(() -> money().equals("10") && rows(cards).get(0).contains("04|:|00|"), 10000);
		assertTrue(rows(cards).get(0), rows(cards).get(0).startsWith("中国移动|CMCC|"));
	}
}
