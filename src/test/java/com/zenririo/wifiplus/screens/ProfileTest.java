package com.zenririo.wifiplus.screens;

import static com.zenririo.wifiplus.screens.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.MessageNotificationData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.data.UserMoneyInfoData;
import com.zenririo.wifiplus.data.WifiPointInfoData;
import com.zenririo.wifiplus.domain.WifiPointInfo;
import com.zenririo.wifiplus.ui.money.SilverExchangeRecordActivity;
import com.zenririo.wifiplus.ui.money.WebviewActivity;
import com.zenririo.wifiplus.ui.setting.AboutUsActivity;
import com.zenririo.wifiplus.ui.setting.FeedBackActivity;
import com.zenririo.wifiplus.ui.setting.NearbyWifiMapActivity;
import com.zenririo.wifiplus.ui.setting.PreferentialMallActivity;
import com.zenririo.wifiplus.ui.setting.SettingActivity;
import com.zenririo.wifiplus.ui.setting.SuggestUsActivity;
import com.zenririo.wifiplus.ui.ticket.BuyTicketConfirmActivity;
import com.zenririo.wifiplus.ui.ticket.TicketInfoActivity;
import com.zenririo.wifiplus.ui.user.UserInfoActivity;
import com.zenririo.wifiplus.ui.user.UserMoneyInfoActivity;
import com.zenririo.wifiplus.ui.user.UserOrderInfoActivity;
import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.view.RefreshListView;

/** The profile's menu rows and the screens they open. */
@RunWith(AppTestRunner.class)
public class ProfileTest {

	@Test
	public void settingsSwitchesAreSavedAndReadBack() {
		UserInfoActivity profile = profile();
		tap(profile.findViewById(R.id.llyt_setting));
		SettingActivity settings = next(SettingActivity.class);
		// Every switch starts on; a tap turns it off and stores "false".
		for (int id : new int[] { R.id.ib_share, R.id.ib_manage_tool, R.id.ib_free_wifi_scan }) {
			assertEquals(R.drawable.switch_open_selector, shadowOf(settings.findViewById(id).getBackground()).getCreatedFromResId());
			tap(settings.findViewById(id));
		}
		assertEquals("false", PrefUtil.getString("isAutoShare"));
		assertEquals("false", PrefUtil.getString("isWifiManager"));
		assertEquals("false", PrefUtil.getString("isFreeWifiScan"));
		tap(settings.findViewById(R.id.ib_manage_tool));
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(R.drawable.switch_close_selector, shadowOf(again.findViewById(R.id.ib_share).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.switch_open_selector, shadowOf(again.findViewById(R.id.ib_manage_tool).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.switch_close_selector, shadowOf(again.findViewById(R.id.ib_free_wifi_scan).getBackground()).getCreatedFromResId());
	}

	@Test
	public void aboutShowsTheVersion() {
		tap(profile().findViewById(R.id.llyt_about_us));
		assertEquals("版本号：1.0", text(next(AboutUsActivity.class), R.id.tvVersionCode));
	}

	@Test
	public void onlineHelpCopiesQqAndWeixin() {
		tap(profile().findViewById(R.id.llyt_online_help));
		FeedBackActivity help = next(FeedBackActivity.class);
		tap(help.findViewById(R.id.qqLayout));
		assertEquals("100000001", clipboard());
		assertEquals(str(R.string.txt_copy_qq), toast());
		tap(help.findViewById(R.id.weixinLayout));
		assertEquals(str(R.string.app_name), clipboard());
		assertEquals(str(R.string.txt_add_weixin), toast());
		tap(help.findViewById(R.id.feedbackLayout));
		next(SuggestUsActivity.class);
	}

	@Test
	public void suggestionChecksContentThenContactLength() {
		SuggestUsActivity suggest = Robolectric.buildActivity(SuggestUsActivity.class).setup().get();
		EditText content = (EditText) suggest.findViewById(R.id.etContent);
		EditText contact = (EditText) suggest.findViewById(R.id.etContact);
		String[][] cases = { { "", "12345", "suggestus_checkdata" }, { "好用", "", "suggestus_contact_is_null" },
				{ "好用", "1234", "suggestus_contact_length" }, { "好用", "12345678901", "suggestus_contact_length" } };
		for (String[] c : cases) {
			content.setText(c[0]);
			contact.setText(c[1]);
			tap(suggest.findViewById(R.id.ivRight));
			assertEquals(c[2], str(suggest.getResources().getIdentifier(c[2], "string", suggest.getPackageName())), toast());
		}
		assertFalse(suggest.isFinishing());
	}

	@Test
	public void commonIssuePageKeepsItsOwnBackStack() {
		tap(profile().findViewById(R.id.llyt_common_issue));
		WebviewActivity page = next(WebviewActivity.class);
		WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.layout)).getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://portal.example/help/"));
		// A link opens in place; the title's back closes the screen, as it came without "FromActivity".
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/help/more.html");
		assertEquals("http://portal.example/help/more.html", shadowOf(web).getLastLoadedUrl());
		tap(page.findViewById(R.id.LeftLayout));
		assertTrue(page.isFinishing());
	}

	@Test
	public void profileShowsTheUserPointsAndNotificationBadge() {
		UserInfoActivity profile = profile();
		TestApp.awaitReply(() -> profile.findViewById(R.id.tv_notification_count).getVisibility() == View.VISIBLE, 10000);
		assertEquals("新", text(profile, R.id.tv_notification_count));
		assertEquals(UserData.getLoginUserID(), text(profile, R.id.tv_userId));
		assertEquals("20", text(profile, R.id.tv_silver_left));
		tap(profile.findViewById(R.id.llyt_notification));
		WebviewActivity page = next(WebviewActivity.class);
		WebView web = (WebView) ((LinearLayout) page.findViewById(R.id.layout)).getChildAt(0);
		String first = MessageNotificationData.getRedirectNotificationUrl();
		assertEquals(first, shadowOf(web).getLastLoadedUrl());
		// Opened with "FromActivity": the title's back steps back through the pages it followed.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:18080/sign.html");
		tap(page.findViewById(R.id.LeftLayout));
		assertEquals(first, shadowOf(web).getLastLoadedUrl());
		assertFalse(page.isFinishing());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "aiwuxian://orderinfo/202");
		assertTrue(page.isFinishing());
		assertEquals("aiwuxian://orderinfo/202", next(BuyTicketConfirmActivity.class).getIntent().getStringExtra("FROM_ACTIVITY"));
	}

	@Test
	public void suggestionIsSubmitted() {
		tap(profile().findViewById(R.id.llyt_online_help));
		tap(next(FeedBackActivity.class).findViewById(R.id.feedbackLayout));
		SuggestUsActivity suggest = next(SuggestUsActivity.class);
		((EditText) suggest.findViewById(R.id.etContent)).setText("连接很快");
		((EditText) suggest.findViewById(R.id.etContact)).setText("13800138000".substring(0, 10));
		tap(suggest.findViewById(R.id.ivRight));
		TestApp.awaitReply(suggest::isFinishing, 10000);
		assertEquals(str(R.string.suggestus_success), toast());
	}

	@Test
	public void nearbyMapMarksTheServersWifiPoints() {
		BDLocation here = new BDLocation();
		here.setLatitude(23.1360);
		here.setLongitude(113.3220);
		LocationClient.answerWith(here);
		WifiPointInfoData.setNearbyWifiInfoAllList(null);
		try {
			tap(profile().findViewById(R.id.llyt_nearby_wifi));
		} finally {
			LocationClient.answerWith(null);
		}
		NearbyWifiMapActivity screen = next(NearbyWifiMapActivity.class);
		BaiduMap map = find(screen.getWindow().getDecorView(), MapView.class).getMap();
		assertEquals(3, map.getOverlays().size());
		for (Overlay overlay : map.getOverlays()) {
			Marker marker = (Marker) overlay;
			WifiPointInfo info = (WifiPointInfo) marker.getExtraInfo().get("info");
			assertEquals(info.getLat(), String.valueOf(marker.getPosition().latitude));
			int icon = "2".equals(info.getiType()) ? R.drawable.ic_chinanet_mark : R.drawable.ic_cmcc_mark;
			assertEquals(icon, marker.getIcon().getResourceId());
		}
		Marker nearest = (Marker) map.getOverlays().get(0);
		map.getOnMarkerClickListener().onMarkerClick(nearest);
		assertEquals("体育西路191号", find(map.getInfoWindow().getBitmapDescriptor().getView(), TextView.class).getText().toString());
		map.getInfoWindow().getOnInfoWindowClickListener().onInfoWindowClick();
		assertEquals(null, map.getInfoWindow());
	}

	@Test
	public void pointsDetailsArePagedByTen() {
		UserInfoActivity profile = profile();
		for (int i = 0; i < 12; i++) {
			TestApp.givePoints(1);
		}
		tap(profile.findViewById(R.id.tv_silver_details));
		UserMoneyInfoActivity details = next(UserMoneyInfoActivity.class);
		RefreshListView list = (RefreshListView) details.findViewById(R.id.lvMoneyInfo);
		int rows = list.getAdapter().getCount() - list.getHeaderViewsCount();
		assertEquals(10, rows);
		// Scrolled to the last row and stopped: the next page is asked for a second later.
		for (int page = 0; page < 2; page++) {
			list.onScroll(list, 0, rows + 1, rows + 1);
			list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			TestApp.idle(10000);
			rows = list.getAdapter().getCount() - list.getHeaderViewsCount();
		}
		// 12 top-ups and the start points
		assertEquals("13", UserMoneyInfoData.getAllCount());
		assertEquals(13, rows);
		assertEquals(str(R.string.txt_no_more), toast());
	}

	@Test
	public void exchangeRecordsLeadToTheOrdersCardDetail() {
		tap(profile().findViewById(R.id.llyt_exchange_record));
		ActivityController<SilverExchangeRecordActivity> screen = Robolectric.buildActivity(SilverExchangeRecordActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		TestApp.idle(10000);
		SilverExchangeRecordActivity records = screen.get();
		assertEquals(View.VISIBLE, records.findViewById(R.id.rlyt_nodata).getVisibility());
		tap(records.findViewById(R.id.btn_exchange));
		screen.pause();
		PreferentialMallActivity mall = next(PreferentialMallActivity.class);
		TicketInfoActivity info = open(mall, "202");
		tap(info.findViewById(R.id.tvExchange));
		tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		TestApp.idle(10000);
		UserOrderInfoActivity order = next(UserOrderInfoActivity.class);
		String no = text(order, R.id.tvCardNo);
		assertTrue(no, no.startsWith(str(R.string.txt_card_no, "ct")));
		tap(order.findViewById(R.id.tvCopyCardNo));
		assertEquals(str(R.string.txt_card_no, clipboard()), no);
		tap(order.findViewById(R.id.tvCopyCardPwd));
		assertEquals(str(R.string.txt_card_pwd, clipboard()), text(order, R.id.tvCardPwd));

		// Back from the order and the mall: the records screen shows the order bought meanwhile.
		tap(order.findViewById(R.id.LeftLayout));
		tap(mall.findViewById(R.id.LeftLayout));
		screen.resume();
		TestApp.idle(10000);
		assertEquals(View.GONE, records.findViewById(R.id.rlyt_nodata).getVisibility());
		ListView list = (ListView) records.findViewById(R.id.rlv_records);
		shadowOf(list).populateItems();
		assertEquals(1, list.getCount() - list.getHeaderViewsCount());
		tap(list.getChildAt(list.getHeaderViewsCount()));
		assertEquals(no, text(next(UserOrderInfoActivity.class), R.id.tvCardNo));
	}
}
