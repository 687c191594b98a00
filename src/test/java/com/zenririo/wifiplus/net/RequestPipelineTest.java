package com.zenririo.wifiplus.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import android.widget.TextView;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.User;
import com.zenririo.wifiplus.ui.user.UserInfoActivity;

/** A screen's request through HttpService to the app's server and the reply back to the screen. */
@RunWith(AppTestRunner.class)
public class RequestPipelineTest {

	@Before
	public void setUp() {
		TestApp.startApp();
	}

	@Test
	public void userInfoReplyReachesTheScreen() {
		UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		TestApp.idle(10000); // the device's first request logged it in: a new user with 20 points
		screen.requestSign(); // +5 on the server
		TestApp.idle(10000);
		assertEquals("20", UserData.getLoginUser().getFraction());
		screen.requestUserInfo();
		TextView id = screen.findViewById(R.id.tv_userId);
		TestApp.awaitReply(() -> id.getText().toString().startsWith("U"), 10000);
		User user = UserData.getLoginUser();
		assertNotNull(user);
		assertEquals(user.getUserId(), id.getText().toString());
		assertEquals("25", user.getFraction());
		assertEquals("25", ((TextView) screen.findViewById(R.id.tv_silver_left)).getText().toString());
	}
}
