package com.zenririo.wifiplus.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.service.SecuritySvc;
import com.zenririo.wifiplus.ui.ticket.TicketInfoActivity;
import com.zenririo.wifiplus.util.OrderUtils;

import server.AppServer;

/** Buying a meal with points on the app's server, and the orders the server then reports (new user: 20 points). */
@RunWith(AppTestRunner.class)
public class MealOrderTest {

	private TicketInfoActivity start;

	@Before
	public void setUp() {
		TestApp.startApp();
		start = Robolectric.buildActivity(TicketInfoActivity.class).setup().get();
		start.requestMeals(); // logs the new device in first
		TestApp.idle(10000);
	}

	@After
	public void tearDown() {
		TestApp.idle(10000);
	}

	/** The ticket page of a meal from the server's catalogue, its exchange confirmed. */
	private TicketInfoActivity exchange(String itemId) {
		Intent intent = new Intent().putExtra("SELECT_TICKET", OrderUtils.getTicket(itemId));
		TicketInfoActivity info = Robolectric.buildActivity(TicketInfoActivity.class, intent).setup().get();
		info.findViewById(R.id.tvExchange).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle(10000);
		return info;
	}

	@Test
	public void tooFewPointsOnTheServerShowsItsMessage() {
		UserData.getLoginUser().setFraction("100"); // the balance on the phone is out of date
		exchange("102");
		assertEquals("积分不足，还差20积分", ShadowToast.getTextOfLatestToast());
		assertTrue(OrderData.getAllOrderList().isEmpty());
	}

	@Test
	public void boughtCardIsStoredUnderItsTypeWithItsPasswordEncoded() {
		exchange("101");
		assertEquals(start.getString(R.string.txt_buy_success), ShadowToast.getTextOfLatestToast());
		Card card = CardData.getLoginCard("1");
		assertEquals(OrderUtils.vcOrderNo, card.getVcOrderNo());
		String plain = SecuritySvc.decode(card.getCardPwd());
		assertTrue(AppServer.cardValid("1", card.getCardNo(), plain));
		assertFalse(AppServer.cardValid("1", card.getCardNo(), card.getCardPwd()));
		assertEquals("10", UserData.getLoginUser().getFraction());
	}

	@Test
	public void orderListReplyReplacesTheLocalList() {
		OrderDomain stale = new OrderDomain();
		stale.setVcOrderNo("WP-LOCAL-ONLY");
		OrderData.setAllOrderList(new ArrayList<OrderDomain>(Arrays.asList(stale)));
		start.requestUserOrders();
		TestApp.idle(10000);
		assertEquals("an empty reply keeps the list", "WP-LOCAL-ONLY", OrderData.getAllOrderList().get(0).getVcOrderNo());

		start.buyMealWithExtra("201", "");
		TestApp.idle(10000);
		start.requestUserOrders();
		TestApp.idle(10000);
		assertEquals(1, OrderData.getAllOrderList().size());
		OrderDomain bought = OrderData.getAllOrderList().get(0);
		assertEquals("201", bought.getiItemID());
		assertEquals(CardData.getLoginCard("2").getCardNo(), bought.getCardNo());
	}
}
