package com.zenririo.wifiplus.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.ui.setting.SuggestUsActivity;

/** How HttpService.dispatchResult reads iRet / errMsg / "error" and what the screen then gets (the feedback screen). */
@RunWith(AppTestRunner.class)
public class DispatchResultTest {

	private static ThreadMessage reply(String content, Exception failure) {
		HttpReturnMessage result = new HttpReturnMessage();
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_submit_suggest);
		result.setThreadMessage(message);
		result.setResultContent(content);
		result.setResultException(failure);
		ShadowToast.reset();
		HttpService.dispatchResult(result);
		ShadowLooper.idleMainLooper();
		return message;
	}

	@Test
	public void failuresCarryTheServerMessageToTheScreen() {
		SuggestUsActivity screen = Robolectric.buildActivity(SuggestUsActivity.class).setup().get();
		Object[][] cases = { // body, exception, success, message the screen shows
				{ "{\"iRet\":\"0\",\"errMsg\":\"内容太短\"}", null, false, "内容太短" },
				{ "{\"iRet\":\"0\"}", null, false, null }, // no errMsg: no iRet either
				{ "Error", null, false, null },
				{ null, new java.net.ConnectException(), false, null } };
		for (Object[] c : cases) {
			ThreadMessage got = reply((String) c[0], (Exception) c[1]);
			assertEquals(c[0] + "", c[2], got.isReceviceIsSucces());
			assertEquals(c[0] + "", c[3], ShadowToast.getTextOfLatestToast());
			assertEquals(c[0] + "", false, screen.isFinishing());
		}
		assertEquals(R.string.error_netwokerror, reply(null, new java.net.ConnectException()).getErrorCode());
		ThreadMessage ok = reply("{\"iRet\":\"1\"}", null);
		assertEquals(true, ok.isReceviceIsSucces());
		assertEquals(screen.getString(R.string.suggestus_success), ShadowToast.getTextOfLatestToast());
		assertEquals(true, screen.isFinishing());
	}
}
