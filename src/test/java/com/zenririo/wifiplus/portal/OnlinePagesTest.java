package com.zenririo.wifiplus.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.ShareData;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.service.CountdownTimer;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.wifimanager.BaiduActivity;
import com.zenririo.wifiplus.ui.wifimanager.ConnWifiDetailActivity;
import com.zenririo.wifiplus.ui.wifimanager.WifiCertifyActivity;

import server.PortalServer;

/** The pages shown once online: the Baidu online-time page (and logout from it), the WiFi certify page. */
@RunWith(AppTestRunner.class)
public class OnlinePagesTest {

	@Before
	public void setUp() {
		Device.start();
	}

	@After
	public void tearDown() {
		TestApp.idle(10000);
	}

	/** Logged in at CMCC: the page counts the online time, hours too; a tap on it and a confirm log out of the portal. */
	@Test
	public void baiduPageCountsOnlineTimeAndLogsOut() {
		Device.scan("CMCC");
		NavigationActivity nav = Device.cardTab();
		Device.buy(nav, "101", "1");
		Device.tapCard(nav, "CMCC");
		Device.loginSteps(Device.next(nav, ConnWifiDetailActivity.class));
		nav.loadAppConfig();
		Device.runUntil(() -> ShareData.getLinkAddress() != null, 10000);

		BaiduActivity baidu = Robolectric.buildActivity(BaiduActivity.class).setup().get();
		assertEquals(ShareData.getLinkAddress() + "AB", shadowOf((WebView) baidu.findViewById(R.id.webView)).getLastLoadedUrl());
		// the find tab's page reloads resume the count with a tick of their own, so it is not exact to the second
		String online = baidu.getString(R.string.wifi_detail_online);
		TextView time = baidu.findViewById(R.id.tvTime);
		Device.pass(3000);
		assertTrue(time.getText().toString(), time.getText().toString().matches(online + "00:00:0[3-9]"));
		Device.pass(4000 * 1000); // over an hour online
		assertTrue(time.getText().toString(), time.getText().toString().startsWith(online + "01:"));

		baidu.findViewById(R.id.timeView).performClick();
		Device.confirm();
		Device.runUntil(() -> baidu.isFinishing() && !WifiHelper.isSpecialWifi(), 10000);
		assertFalse(PortalServer.isLoggedIn("CMCC"));
		assertFalse(CountdownTimer.isTiming());
	}

	/** The certify page loads the success page of its type and counts 10 … 1, then opens the find tab. */
	@Test
	public void certifyPageCountsDownToFindTab() {
		Intent start = new Intent().putExtra("url_type", 1003);
		WifiCertifyActivity certify = Robolectric.buildActivity(WifiCertifyActivity.class, start).setup().get();
		assertEquals(certify.getString(R.string.i_base_http) + "/success.html?urlType=1003",
				shadowOf((WebView) ((ViewGroup) certify.findViewById(R.id.wbPortal)).getChildAt(0)).getLastLoadedUrl());
		TextView title = certify.findViewById(R.id.tv_title);
		assertEquals(certify.getString(R.string.txt_treebear_success, 10), title.getText().toString());
		Device.pass(9000);
		assertEquals(certify.getString(R.string.txt_treebear_success, 1), title.getText().toString());
		Device.pass(1000);
		Intent find = shadowOf(certify).getNextStartedActivity();
		assertEquals(NavigationActivity.class.getName(), find.getComponent().getClassName());
		assertEquals(2, find.getIntExtra("NavigationFlagIndex", -1));
		assertTrue(certify.isFinishing());
	}

	/** Left by back halfway through the countdown: the main screen does not open later. */
	@Test
	public void leavingTheCertifyPageStopsItsCountdown() {
		ActivityController<WifiCertifyActivity> certify = Robolectric.buildActivity(WifiCertifyActivity.class,
				new Intent().putExtra("url_type", 1003)).setup();
		Device.pass(5000);
		certify.get().onBackPressed();
		certify.pause().stop().destroy();
		Device.pass(10000);
		assertNull(shadowOf(certify.get()).getNextStartedActivity());
	}
}
