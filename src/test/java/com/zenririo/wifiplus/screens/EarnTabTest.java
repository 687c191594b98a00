package com.zenririo.wifiplus.screens;

import static com.zenririo.wifiplus.screens.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.webview.iv;
import cn.dm.android.DMOfferWall;
import cn.sharesdk.framework.Platform;
import com.wifiplus.f_2;
import com.wifiplus.wp.AppConnect;
import d.a.a.a.a_2;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.money.MakeTaskActivity;
import com.zenririo.wifiplus.ui.money.UserSignActivity;
import com.zenririo.wifiplus.ui.money.WebviewActivity;
import com.zenririo.wifiplus.ui.pointwall.LimeiPointWallActivity;
import com.zenririo.wifiplus.ui.ticket.BuyTicketConfirmActivity;
import com.zenririo.wifiplus.ui.ticket.ChangeTicketActivity;

/** The earn tab (main screen, tab 3) and the screens its items open. */
@RunWith(AppTestRunner.class)
public class EarnTabTest {

	@Test
	public void earnTabShowsTheServersBannerTasksAndPointSetting() {
		NavigationActivity nav = main();
		nav.switchTab(3);
		assertEquals(View.VISIBLE, nav.findViewById(R.id.bv_banner).getVisibility());
		assertEquals(2, ((ViewGroup) nav.findViewById(R.id.iv_image)).getChildCount());
		int[] items = { R.id.signView, R.id.shareView, R.id.buyView, R.id.taskView };
		String[] titles = { "每日签到", "分享得积分", "积分兑换", "做任务" };
		for (int i = 0; i < items.length; i++) {
			assertEquals(titles[i], text(nav.findViewById(items[i]), R.id.tvItemTitle));
		}
		ListView tasks = (ListView) nav.findViewById(R.id.bannerList);
		assertEquals(2, tasks.getAdapter().getCount());
		assertEquals(false, UserData.isHidePoint());
		assertEquals(View.VISIBLE, nav.findViewById(R.id.taskView).getVisibility());
		tap(nav.findViewById(R.id.shareWifiView));
		assertEquals(1, ((ViewPager) nav.findViewById(R.id.viewPager)).getCurrentItem());
	}

	/** The main screen rebuilt by the system (the fragments restored empty): share-WiFi still opens the WiFi tab. */
	@Test
	public void shareWifiItemWorksAfterTheScreenIsRebuilt() {
		TestApp.startApp();
		ActivityController<NavigationActivity> screen = Robolectric.buildActivity(NavigationActivity.class).setup();
		TestApp.idle(10000);
		screen.recreate();
		TestApp.idle(10000);
		NavigationActivity nav = screen.get();
		tap(nav.findViewById(R.id.actTab));
		tap(nav.findViewById(R.id.shareWifiView));
		assertEquals(1, ((ViewPager) nav.findViewById(R.id.viewPager)).getCurrentItem());
	}

	@Test
	public void signInShowsTheServersMessageOncePerDay() {
		NavigationActivity nav = main();
		nav.switchTab(3);
		tap(nav.findViewById(R.id.signView));
		UserSignActivity sign = next(UserSignActivity.class);
		assertEquals("签到成功，获得5积分", text(sign, R.id.tvContent));
		WebView page = (WebView) sign.findViewById(R.id.webView);
		assertEquals("http://127.0.0.1:18080/sign.html?userId=" + UserData.getLoginUserID(), shadowOf(page).getLastLoadedUrl());
		tap(sign.findViewById(R.id.btn_close));
		assertTrue(sign.isFinishing());
		TestApp.idle(10000);
		assertEquals("25", UserData.getLoginUser().getFraction());
		tap(nav.findViewById(R.id.signView));
		assertEquals(str(R.string.txt_has_sign), text(next(UserSignActivity.class), R.id.tvContent));
		// The app's data cleared: the server refuses a second sign-in today, and says why.
		nav.getSharedPreferences("wifiplus", 0).edit().clear().commit();
		tap(nav.findViewById(R.id.signView));
		assertEquals("今天已经签到过了", text(next(UserSignActivity.class), R.id.tvContent));
	}

	@Test
	public void aCompletedShareIsReportedAndRewarded() {
		NavigationActivity nav = main();
		nav.switchTab(3);
		tap(nav.findViewById(R.id.shareView));
		assertEquals(str(R.string.txt_no_weixin), toast());
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(nav.getPackageManager()).installPackage(weixin);
		Platform.answerShares(true);
		try {
			tap(nav.findViewById(R.id.shareView));
		} finally {
			Platform.answerShares(false);
		}
		TestApp.idle(10000);
		assertEquals("分享成功，获得10积分", toast());
		assertEquals("30", UserData.getLoginUser().getFraction());
	}

	@Test
	public void buyItemListsTheTopUpsEachLeadingToPayment() {
		NavigationActivity nav = main();
		nav.switchTab(3);
		assertTrue(text(nav.findViewById(R.id.buyView), R.id.tvItemContent).contains(str(R.string.txt_silver_exchange)));
		tap(nav.findViewById(R.id.buyView));
		ChangeTicketActivity list = next(ChangeTicketActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.lv_change_ticket);
		shadowOf(rows).populateItems();
		assertEquals(4, rows.getCount());
		assertEquals(str(R.string.ten_yuan_exchange), ((TextView) rows.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());
		tap(rows.getChildAt(1));
		BuyTicketConfirmActivity pay = next(BuyTicketConfirmActivity.class);
		assertEquals(str(R.string.ten_yuan_exchange), text(pay, R.id.tvOrderTitle));
		tap(pay.findViewById(R.id.ivZhifubao));
		tap(pay.findViewById(R.id.btnPay));
		TestApp.awaitReply(() -> "支付失败".equals(toast()), 10000);
	}

	@Test
	public void bannersAndTasksOpenTheirPagesOnTheServer() throws Exception {
		NavigationActivity nav = main();
		nav.switchTab(3);
		ViewGroup banners = (ViewGroup) nav.findViewById(R.id.viewPager1);
		ListView tasks = (ListView) nav.findViewById(R.id.bannerList);
		shadowOf(tasks).populateItems();
		for (View row : new View[] { banners.getChildAt(0), banners.getChildAt(1), tasks.getChildAt(0), tasks.getChildAt(1) }) {
			tap(row);
			WebviewActivity page = next(WebviewActivity.class);
			String url = shadowOf((WebView) ((ViewGroup) page.findViewById(R.id.layout)).getChildAt(0)).getLastLoadedUrl();
			assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
		}
	}

	@Test
	public void taskItemListsThePointWallsEachOpeningItsOwn() {
		NavigationActivity nav = main();
		nav.switchTab(3);
		tap(nav.findViewById(R.id.taskView));
		MakeTaskActivity task = next(MakeTaskActivity.class);
		ListView walls = (ListView) task.findViewById(R.id.lvPoint);
		shadowOf(walls).populateItems();
		assertEquals(6, walls.getCount());
		String user = UserData.getLoginUserID();
		assertEquals(str(R.string.txt_wanpu_title), text(walls.getChildAt(0), R.id.tvItemTitle));
		tap(walls.getChildAt(0));
		assertEquals(user, AppConnect.offersShownTo);
		tap(walls.getChildAt(1));
		assertEquals(user, f_2.userId);
		assertTrue(f_2.offersShown);
		tap(walls.getChildAt(2));
		assertEquals(user, a_2.offerId);
		assertTrue(a_2.wallShown);
		tap(walls.getChildAt(3));
		LimeiPointWallActivity limei = next(LimeiPointWallActivity.class);
		assertTrue(find(limei.findViewById(R.id.limeiLayout), iv.class).displayed);
		tap(walls.getChildAt(4));
		assertEquals(user, DMOfferWall.userId);
		assertTrue(DMOfferWall.getInstance(task).shown);
	}
}
