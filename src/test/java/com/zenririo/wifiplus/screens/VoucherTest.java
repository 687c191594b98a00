package com.zenririo.wifiplus.screens;

import static com.zenririo.wifiplus.screens.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.data.TicketData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.setting.HelpUseActivity;
import com.zenririo.wifiplus.ui.setting.PreferentialMallActivity;
import com.zenririo.wifiplus.ui.ticket.BuyTicketConfirmActivity;
import com.zenririo.wifiplus.ui.ticket.TicketInfoActivity;
import com.zenririo.wifiplus.ui.user.UserInfoActivity;

/** The voucher mall (profile → 优惠商城) and a voucher's detail. */
@RunWith(AppTestRunner.class)
public class VoucherTest {

	/** The mall, opened from the profile, its meals loaded. */
	private static PreferentialMallActivity mall() {
		tap(profile().findViewById(R.id.llyt_preferential));
		return next(PreferentialMallActivity.class);
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void mallListsTheServersMealsWithTheUsersPoints() {
		PreferentialMallActivity mall = mall();
		assertEquals(str(R.string.txt_moneys, "20"), text(mall, R.id.tvUserMoney));
		ListView list = (ListView) mall.findViewById(R.id.lvTicket);
		assertEquals(TicketData.getAllTicketList().size(), list.getCount() - list.getHeaderViewsCount());
		assertTrue(list.getCount() - list.getHeaderViewsCount() >= 8);
	}

	@Test
	public void tooFewPointsLeadToTheEarnTab() {
		TicketInfoActivity info = open(mall(), "501");
		tap(info.findViewById(R.id.tvExchange));
		assertEquals(str(R.string.txt_money_not_enough), shadowOf(dialog()).getMessage().toString());
		tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(info.isFinishing());
		NavigationActivity earn = next(NavigationActivity.class);
		assertEquals(3, ((ViewPager) earn.findViewById(R.id.viewPager)).getCurrentItem());
	}

	@Test
	public void buyingThroughAlipayEndsUnpaid() {
		TicketInfoActivity info = open(mall(), "501");
		tap(info.findViewById(R.id.tvBuy));
		((EditText) info.findViewById(R.id.etInput)).setText("12345");
		tap(info.findViewById(R.id.tvConfirm));
		tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
		BuyTicketConfirmActivity pay = next(BuyTicketConfirmActivity.class);
		assertEquals("12345", text(pay, R.id.tvPhoneNumber));
		tap(pay.findViewById(R.id.btnPay));
		assertEquals(str(R.string.txt_choose_pay_action), toast());
		tap(pay.findViewById(R.id.ivZhifubao));
		tap(pay.findViewById(R.id.btnPay));
		TestApp.awaitReply(() -> "支付失败".equals(toast()), 10000);
		assertTrue(!pay.isFinishing());
	}

	@Test
	public void exchangeForPointsSendsTheCheckedNumber() {
		UserInfoActivity profile = profile();
		TestApp.givePoints(300);
		tap(profile.findViewById(R.id.llyt_preferential));
		PreferentialMallActivity mall = next(PreferentialMallActivity.class);
		assertEquals(str(R.string.txt_moneys, "320"), text(mall, R.id.tvUserMoney));
		TicketInfoActivity info = open(mall, "501");
		tap(info.findViewById(R.id.tvExchange));
		EditText input = (EditText) info.findViewById(R.id.etInput);
		input.setText("1234");
		tap(info.findViewById(R.id.tvConfirm));
		assertEquals(str(R.string.suggestus_contact_length), toast());
		input.setText("10001");
		tap(info.findViewById(R.id.tvConfirm));
		tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
		TestApp.idle(10000);
		assertEquals(str(R.string.txt_buy_success), toast());
		assertEquals("20", UserData.getLoginUser().getFraction());
		OrderDomain order = OrderData.getAllOrderList().get(OrderData.getAllOrderList().size() - 1);
		assertEquals("10001", order.getVcReMark());
	}

	@Test
	public void detailsHelpIconOpensTheVouchersHelpPage() {
		TicketInfoActivity info = open(mall(), "202");
		assertEquals("http://127.0.0.1:18080/meal/202.html", shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl());
		tap(info.findViewById(R.id.rightLayout));
		HelpUseActivity help = next(HelpUseActivity.class);
		assertEquals("http://127.0.0.1:18080/help/meal.html", shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
	}
}
