package com.zenririo.wifiplus.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.LinkageRecordData;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.LinkageRecord;
import com.zenririo.wifiplus.service.DownLoadImageService;
import com.zenririo.wifiplus.service.SecuritySvc;
import com.zenririo.wifiplus.ui.TestActivity;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.ticket.TicketInfoActivity;
import com.zenririo.wifiplus.util.OrderUtils;
import com.zenririo.wifiplus.util.PrefUtil;

import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;

import server.AppServer;

/** The link-record upload, the task image download and the developer screen's card change. */
@RunWith(AppTestRunner.class)
public class BackgroundJobsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** Waits for the app to start a service of this class, then creates and starts it as the system would. */
	static <T extends Service> T runStarted(Application app, Class<T> cls) {
		Intent[] found = { null };
		TestApp.awaitReply(() -> {
			for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedService()) != null;) {
				found[0] = cls.getName().equals(i.getComponent().getClassName()) ? i : null;
			}
			return found[0] != null;
		}, 10000);
		return Robolectric.buildService(cls, found[0]).create().startCommand(0, 1).get();
	}

	@Before
	public void setUp() {
		TestApp.startApp();
	}

	/** BaseApp started LinkageRecordService (startApp created it): 5 s on it sends the oldest record; the reply drops it. */
	@Test
	public void storedLinkRecordIsUploadedThenDropped() throws Exception {
		LinkageRecord record = new LinkageRecord();
		record.setCreateTime(System.currentTimeMillis());
		record.setWifiName("ChinaNet");
		LinkageRecordData.add(record);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		TestApp.awaitReply(() -> LinkageRecordData.getOneLinkageRecord() == null, 10000);
		assertTrue(BaseApp.dbManager.findAll(LinkageRecord.class).isEmpty());
		Map<String, String> sent = AppServer.linkageLog().get(AppServer.linkageLog().size() - 1);
		assertEquals(record.getCreateTime() + "", sent.get("createTime"));
		assertEquals("ChinaNet", sent.get("wifiName"));
	}

	/** The main screen's earn tab asks for the tasks; a type-5 task's image is saved by DownLoadImageService. */
	@Test
	public void taskImageIsDownloadedAndKept() {
		Robolectric.buildActivity(NavigationActivity.class).setup();
		runStarted(app, DownLoadImageService.class);
		TestApp.awaitReply(() -> !PrefUtil.getString("hasWelcomeImage").isEmpty(), 10000);
		File image = new File(PrefUtil.getString("hasWelcomeImage"));
		assertEquals("welcome.png", image.getName());
		assertTrue(BitmapFactory.decodeFile(image.getPath()) != null);
	}

	/** A ChinaNet card bought on the ticket page; the developer screen's button reports it failed and gets another. */
	@Test
	public void testScreenChangesTheStoredFailedChinaNetCard() {
		TicketInfoActivity start = Robolectric.buildActivity(TicketInfoActivity.class).setup().get();
		start.requestMeals();
		TestApp.idle(10000);
		Intent meal = new Intent().putExtra("SELECT_TICKET", OrderUtils.getTicket("201"));
		Robolectric.buildActivity(TicketInfoActivity.class, meal).setup().get().findViewById(R.id.tvExchange).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle(10000);
		Card bought = OrderUtils.getCard("2");
		String pwd = SecuritySvc.decode(bought.getCardPwd());
		assertTrue(AppServer.cardValid("2", bought.getCardNo(), pwd));
		TestActivity screen = Robolectric.buildActivity(TestActivity.class).setup().get();
		screen.findViewById(R.id.btn91).performClick();
		// the server marks the card bad before it answers; the reply stores the new card, then clears the failed one
		TestApp.awaitReply(() -> !AppServer.cardValid("2", bought.getCardNo(), pwd)
				&& CardData.getLastConnChinaNetFailedCard() == null, 10000);
		assertNotEquals(bought.getCardNo(), CardData.getLoginCard("2").getCardNo());
	}
}
