package com.zenririo.wifiplus.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.provider.Settings;

import com.google.gson.Gson;
import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.User;
import com.zenririo.wifiplus.net.codes.ParamBuilder;
import com.zenririo.wifiplus.ui.base.BaseApp;

/** The form parameters a request carries, with and without a logged-in user. */
@RunWith(AppTestRunner.class)
public class ParamBuilderTest {

	private String device;

	@Before
	public void setUp() {
		TestApp.startApp();
		device = Settings.Secure.getString(BaseApp.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	@Test
	public void userInfoNeedsTheLoggedInUserElseLoginGoesFirst() {
		ThreadMessage info = ThreadMessage.createThreadMessage(OperateCode.i_get_userinfo_path);
		assertNull(ParamBuilder.buildParams(info));
		ThreadMessage first = ParamBuilder.wrapLoginRequired(info);
		assertEquals(OperateCode.i_mobilelogin_path, first.getOperateCode());
		assertSame(info, first.getNextProcessThreadMessage());

		UserData.setLoginUser(new Gson().fromJson("{userId:'U77',fraction:'5'}", User.class));
		assertSame(info, ParamBuilder.wrapLoginRequired(info));
		Map<String, String> p = ParamBuilder.buildParams(info).params;
		assertEquals("U77", p.get("userId"));
		assertEquals(device, p.get("VcImei"));
		assertEquals("1", p.get("appVersionCode"));
		assertEquals("1", p.get("mobileType"));
	}

	@Test
	public void loginAndSharePriceNeedNoUser() {
		Map<String, String> login = ParamBuilder.buildParams(ThreadMessage.createThreadMessage(OperateCode.i_mobilelogin_path)).params;
		assertEquals(device, login.get("VcImei"));
		assertEquals("", login.get("UserAccount"));
		assertEquals("1", login.get("mobileType"));
		Map<String, String> price = ParamBuilder.buildParams(ThreadMessage.createThreadMessage(OperateCode.i_share_wifi_price)).params;
		assertEquals("WF", price.get("cCode"));
		assertEquals("1", price.get("appVersionCode"));
	}
}
