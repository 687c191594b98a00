package com.zenririo.wifiplus.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.view.View;
import android.widget.TextView;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.LinkageRecordData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.wifimanager.ConnWifiDetailActivity;
import com.zenririo.wifiplus.util.DateUtil;
import com.zenririo.wifiplus.util.OrderUtils;

import server.AppServer;
import server.PortalServer;

/** CMCC from the card tab: a bought card, a refused one changed for another, the free trial. */
@RunWith(AppTestRunner.class)
public class CmccLoginTest {

	@Before
	public void setUp() {
		Device.start();
		Device.scan("CMCC");
	}

	@After
	public void tearDown() {
		TestApp.idle(10000);
	}

	/** A bought card, its order checked (i_check_order_path): network → card → login, then the find tab. */
	@Test
	public void boughtCardLogsIn() {
		NavigationActivity nav = Device.cardTab();
		Device.buy(nav, "101", "1");
		String card = CardData.getLoginCard("1").getCardNo();
		Device.tapCard(nav, "CMCC");
		ConnWifiDetailActivity detail = Device.next(nav, ConnWifiDetailActivity.class);
		Device.loginSteps(detail);
		assertEquals(card, PortalServer.lastLogin("CMCC").get("USER"));
		assertTrue(PortalServer.isLoggedIn("CMCC"));
		assertEquals("2", OrderUtils.getOrderDomain(OrderUtils.getOrderId("1")).getiConnType());
		Device.backToMain(detail);
	}

	/** While logged in the card tab counts the order's time down; at zero the app logs out of the portal. */
	@Test
	public void countdownWhileLoggedIn() {
		NavigationActivity nav = Device.cardTab();
		Device.buy(nav, "101", "1");
		Device.tapCard(nav, "CMCC");
		Device.loginSteps(Device.next(nav, ConnWifiDetailActivity.class));
		OrderDomain order = OrderUtils.getOrderDomain(OrderUtils.getOrderId("1"));
		order.setdOverTime(DateUtil.format(System.currentTimeMillis() + 150 * 1000)); // 2.5 minutes left
		Device.rescan();
		View row = Device.cardRow(nav, "CMCC");
		Device.pass(60000);
		assertEquals("0:2", text(row, R.id.tvHour) + ":" + text(row, R.id.tvMinute));
		String end = DateUtil.format(System.currentTimeMillis() + 2000); // 2 seconds left
		order.setdOverTime(end);
		Device.rescan();
		Device.cardRow(nav, "CMCC");
		Device.runUntil(() -> DateUtil.isExpired(end), 3000);
		Device.pass(60000);
		Device.runUntil(() -> !PortalServer.isLoggedIn("CMCC") && !WifiHelper.isSpecialWifi(), 10000);
		assertEquals(View.GONE, Device.cardRow(nav, "CMCC").findViewById(R.id.llyt_clock_layout).getVisibility());
	}

	/** The portal refuses a used-up card: the login fails, and the retry changes the card (i_change_card_path). */
	@Test
	public void refusedCardIsChangedOnRetry() {
		NavigationActivity nav = Device.cardTab();
		Device.buy(nav, "101", "1");
		String used = CardData.getLoginCard("1").getCardNo();
		PortalServer.useUp(used);
		Device.tapCard(nav, "CMCC");
		ConnWifiDetailActivity detail = Device.next(nav, ConnWifiDetailActivity.class);
		Device.runUntil(() -> detail.findViewById(R.id.loginFailView).getVisibility() == View.VISIBLE && !WifiHelper.isSpecialWifi(), 30000);
		assertEquals(R.drawable.ic_action_fail, Device.icon(detail, R.id.ivLoginIcon));
		assertEquals(used, CardData.getLastConnCmccFailedCard().getCardNo());

		detail.findViewById(R.id.tvTryAgain).performClick();
		Device.loginSteps(detail);
		String changed = CardData.getLoginCard("1").getCardNo();
		assertNotEquals(used, changed);
		assertEquals(changed, PortalServer.lastLogin("CMCC").get("USER"));
		assertNull(CardData.getLastConnCmccFailedCard());

		// each attempt's linkage record goes to the server, then is deleted on the phone
		Device.runUntil(() -> LinkageRecordData.getOneLinkageRecord() == null, 20000);
		assertEquals("0", upload(used).get("isSuccess"));
		assertEquals("1", upload(changed).get("isSuccess"));
		assertEquals("CMCC", upload(changed).get("wifiName"));
	}

	/** The free hour: offered once the server says so (i_show_free_cmcc_path), its order got (i_get_free_order_path). */
	@Test
	public void freeTrialHour() {
		NavigationActivity nav = Device.cardTab();
		Device.join("Home");
		Device.runUntil(() -> !UserData.isGetFreeCMCC(), 10000);
		Device.rescan();
		assertEquals(String.format(nav.getString(R.string.txt_free_cmcc), "1"), text(Device.cardRow(nav, "CMCC"), R.id.tvProviderDescription));
		Device.tapCard(nav, "CMCC");
		Device.confirm();
		ConnWifiDetailActivity detail = Device.next(nav, ConnWifiDetailActivity.class);
		Device.loginSteps(detail);
		assertTrue(PortalServer.isLoggedIn("CMCC"));
		assertEquals("100", OrderUtils.getOrderDomain(OrderUtils.getOrderId("1")).getiItemID());
	}

	/** The last linkage record the server got for this card. */
	private static Map<String, String> upload(String card) {
		Map<String, String> upload = null;
		for (Map<String, String> u : AppServer.linkageLog()) {
			if (card.equals(u.get("cardName"))) upload = u;
		}
		return upload;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
