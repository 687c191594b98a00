package com.zenririo.wifiplus.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.TicketData;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.wifimanager.ConnWifiDetailActivity;

import server.PortalServer;

/** ChinaNet and CMCC-EDU from the card tab, the card bought on the way: the same three steps, through their portals. */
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

	/** No order yet: the card tab offers the card, the connect screen buys it (i_buy_meal_path), then logs in. */
	private static String buyAndLogin(String ssid, String type) {
		Device.scan(ssid);
		NavigationActivity nav = Device.cardTab();
		nav.requestMeals(); // the meal list, as the mall loads it
		Device.runUntil(() -> !TicketData.getAllTicketList().isEmpty(), 10000);
		Device.tapCard(nav, ssid);
		Device.confirm();
		Device.loginSteps(Device.next(nav, ConnWifiDetailActivity.class));
		assertTrue(PortalServer.isLoggedIn(ssid));
		return CardData.getLoginCard(type).getCardNo();
	}
}
