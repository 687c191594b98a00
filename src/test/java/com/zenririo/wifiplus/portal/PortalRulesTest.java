package com.zenririo.wifiplus.portal;

import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_NOMONEYE;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_LOGIN_WIFI_PWD_ERROR;
import static com.zenririo.wifiplus.data.LinkageRecordData.STATUS_TEST_WIFI_SUCCESS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.connect.WifiConnectStrategy;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.ConnectionResultData;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.ConnectionResult;
import com.zenririo.wifiplus.domain.WifiState.WifiType;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.net.NetworkChecker;
import com.zenririo.wifiplus.service.SecuritySvc;
import com.zenririo.wifiplus.service.chinanet.ChinaNetConnector;
import com.zenririo.wifiplus.service.chinanet.CmccLogin;
import com.zenririo.wifiplus.service.chinanet.PortalConnector;

import server.PortalServer;

/** The rules the logins rest on: the CMCC result codes, the ChinaNet account fields, the probe page. */
@RunWith(AppTestRunner.class)
public class PortalRulesTest {

	@Before
	public void setUp() {
		Device.start();
	}

	@After
	public void tearDown() {
		TestApp.idle(10000);
	}

	/** CmccLoginTask: "busy" (105) is retried, three logins at most, the card kept; a used-up card (2) is dropped. */
	@Test
	public void cmccResultCodes() {
		Device.buy(Device.cardTab(), "101", "1");
		Card card = CardData.getLoginCard("1");
		Device.join("CMCC");
		PortalServer.busy(2);
		cmccLoginTask();
		assertTrue(PortalServer.isLoggedIn("CMCC"));
		assertTrue(CmccLogin.logOutCMCC());

		PortalServer.busy(3);
		cmccLoginTask();
		assertFalse(PortalServer.isLoggedIn("CMCC"));
		assertEquals(card.getCardNo(), CardData.getLoginCard("1").getCardNo());
		assertNull(CardData.getLastConnCmccFailedCard());

		PortalServer.useUp(card.getCardNo());
		cmccLoginTask();
		assertNull(CardData.getLoginCard("1"));
		assertEquals(card.getCardNo(), CardData.getLastConnCmccFailedCard().getCardNo());
		assertEquals(STATUS_LOGIN_WIFI_NOMONEYE, ConnectionResultData.getResult().getLinkageRecordErrorCode());
	}

	/** ChinaNet: CardTypeUtil picks the account fields, UserType 1 for an all-digit password, 2 for any other. */
	@Test
	public void chinaNetFieldsByCardType() {
		Device.buy(Device.cardTab(), "201", "2");
		Card bought = CardData.getLoginCard("2");
		Device.join("ChinaNet");
		ChinaNetConnector.connectWithCard(bought);
		Map<String, String> form = PortalServer.lastLogin("ChinaNet");
		assertEquals("2", form.get("UserType"));
		assertEquals(bought.getCardNo(), form.get("UserName2"));
		assertEquals(SecuritySvc.decode(bought.getCardPwd()), form.get("PassWord2"));
		assertTrue(PortalServer.isLoggedIn("ChinaNet"));
		assertTrue(ChinaNetConnector.logoutChinaNet());

		Card digits = new Card();
		digits.setCardNo("18900009999");
		digits.setCardPwd(SecuritySvc.encode("123456"));
		ChinaNetConnector.connectWithCard(digits);
		form = PortalServer.lastLogin("ChinaNet");
		assertEquals("1", form.get("UserType"));
		assertEquals("18900009999", form.get("UserName1"));
		assertEquals("123456", form.get("PassWord1"));
		assertNull(form.get("UserName2"));
	}

	/** The probe: the open internet needs no login (3001, nothing posted); a redirect leads to the portal's own form. */
	@Test
	public void probeOpenInternetOrPortalRedirect() {
		String pwd = SecuritySvc.encode("pw");
		assertTrue(NetworkChecker.testConnection());
		ConnectionResult open = CmccLogin.login("c1", pwd);
		assertTrue(open.isConnStatus());
		assertFalse(open.isNormalConn());
		assertEquals(STATUS_TEST_WIFI_SUCCESS, open.getLinkageRecordErrorCode());
		assertNull(PortalServer.lastLogin("CMCC"));

		Device.join("CMCC");
		assertFalse(NetworkChecker.testConnection());
		assertEquals(STATUS_LOGIN_WIFI_PWD_ERROR, CmccLogin.login("c1", pwd).getLinkageRecordErrorCode());
		Map<String, String> form = PortalServer.lastLogin("CMCC");
		assertEquals("c1", form.get("USER"));
		assertEquals("pw", form.get("PWD"));
		assertEquals("10.1.2.3", form.get("wlanuserip"));
		assertEquals("AC-01", form.get("wlanacname"));

		Device.join("CMCC-EDU"); // its portal first hands a form that leads to the login form
		assertEquals(STATUS_LOGIN_WIFI_PWD_ERROR, PortalConnector.login("e1", pwd).getLinkageRecordErrorCode());
		assertEquals("pw", PortalServer.lastLogin("CMCC-EDU").get("PWD"));
	}

	/** One login run of CmccLoginTask (its network step) for the CMCC the phone is on. */
	private static void cmccLoginTask() {
		WifiConnectStrategy task = WifiConnectStrategy.create(WifiType.CMCC_TYPE);
		ReflectionHelpers.setField(task, "wifiState", WifiHelper.getCurrentWifiState());
		task.executeConnectNet();
	}
}
