package com.zenririo.wifiplus.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.wifimanager.ConnWifiDetailActivity;

import server.PortalServer;

/** CMCC, ChinaNet and CMCC-EDU from the card tab, as a fresh user with enough points: the row's tap buys the card, the portal logs in. */
@RunWith(AppTestRunner.class)
public class OperatorLoginTest {

	@Before
	public void setUp() {
		Device.start();
	}

	@After
	public void tearDown() {
		TestApp.idle(10000);
	}

	@Test
	public void cmcc() {
		String card = buyAndLogin("CMCC", "1");
		assertEquals(card, PortalServer.lastLogin("CMCC").get("USER"));
	}

	@Test
	public void chinaNet() {
		String card = buyAndLogin("ChinaNet", "2");
		assertEquals(card, PortalServer.lastLogin("ChinaNet").get("UserName"));
	}

	@Test
	public void cmccEdu() {
		String card = buyAndLogin("CMCC-EDU", "8");
		assertEquals(card, PortalServer.lastLogin("CMCC-EDU").get("USER"));
		assertNull(CardData.getLoginCard("1")); // kept as the CMCC-EDU card, not as a CMCC one
	}

	/** A scan that puts ChinaNet in the row that showed CMCC online: the label stays with CMCC. */
	@Test
	public void onlineLabelStaysWithItsOperator() {
		buyAndLogin("CMCC", "1");
		NavigationActivity nav = Device.main.get();
		Device.scan("ChinaNet");
		Device.rescan();
		assertEquals(View.GONE, Device.cardRow(nav, "ChinaNet").findViewById(R.id.tvCMCCOnline).getVisibility());
	}

	/**
	 * No order yet: the row's tap offers the card (the meals the main screen loaded at start), the connect screen buys it
	 * (i_buy_meal_path) and logs in; back on the main screen the device is online: the find tab connected, the row online
	 * (a tap on it opens the find tab, not the connect screen).
	 */
	private static String buyAndLogin(String ssid, String type) {
		Device.scan(ssid);
		NavigationActivity nav = Device.cardTab();
		Device.tapCard(nav, ssid);
		Device.confirm();
		ConnWifiDetailActivity detail = Device.next(nav, ConnWifiDetailActivity.class);
		Device.loginSteps(detail);
		assertTrue(PortalServer.isLoggedIn(ssid));
		Device.backToMain(detail);
		assertEquals(View.VISIBLE, nav.findViewById(R.id.httpLayput).getVisibility());
		assertEquals(nav.getString(R.string.txt_network_is_online), ((TextView) nav.findViewById(R.id.connState)).getText().toString());
		View online = Device.cardRow(nav, ssid).findViewById(R.id.tvCMCCOnline);
		assertEquals(type.equals("2") ? View.GONE : View.VISIBLE, online.getVisibility());
		Device.tapCard(nav, ssid);
		assertNull(shadowOf(nav).getNextStartedActivity());
		assertEquals(2, ((ViewPager) nav.findViewById(R.id.viewPager)).getCurrentItem());
		return CardData.getLoginCard(type).getCardNo();
	}
}
