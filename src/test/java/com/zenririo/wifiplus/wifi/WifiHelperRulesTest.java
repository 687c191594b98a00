package com.zenririo.wifiplus.wifi;

import static com.zenririo.wifiplus.wifi.Device.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.KeyMgmt;

import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.WifiStateData;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.manager.WifiHelper;

/** WifiHelper's rules under the list: operator or ordinary WiFi, encrypted or open, signal levels. */
@RunWith(AppTestRunner.class)
public class WifiHelperRulesTest {
	private static final String WPA = "[WPA2-PSK-CCMP][ESS]";

	@Before
	public void setUp() {
		reset();
	}

	private static List<String> named(List<WifiState> states) {
		List<String> names = new ArrayList<>();
		for (WifiState s : states) names.add(s.getSsid() + " " + s.getWifiType() + " " + s.getSignLevel2());
		return names;
	}

	@Test
	public void operatorWifiIsAnOpenHotspotWithAnOperatorsName() throws Exception {
		shadowOf(wifi()).setScanResults(Arrays.asList(ap("CMCC", bssid(), "[ESS]", -50), ap("CMCC-WEB", bssid(), "[ESS]", -50),
				ap("CMCC", bssid(), WPA, -50), ap("ChinaNet", bssid(), "[ESS]", -70), ap("CMCC-EDU", bssid(), "[ESS]", -60),
				ap("Home", bssid(), WPA, -60), ap("", bssid(), WPA, -60)));

		// one row per operator (CMCC-WEB is CMCC again); a locked "CMCC" is someone's own network; hidden ones left out
		assertEquals(Arrays.asList("CMCC CMCC_TYPE 100%", "CMCC COMMON_TYPE 100%", "ChinaNet CHINANET_TYPE 70%",
				"CMCC-EDU CMCC_EDU_TYPE 80%", "Home COMMON_TYPE 80%"), named(WifiHelper.scanWifiStates()));
		assertEquals(Arrays.asList("CMCC CMCC_TYPE 100%", "ChinaNet CHINANET_TYPE 70%", "CMCC-EDU CMCC_EDU_TYPE 80%"),
				named(WifiHelper.getSpecialWifiStates()));
		assertEquals(Arrays.asList("CMCC COMMON_TYPE 100%", "Home COMMON_TYPE 80%"), named(sorted(WifiHelper.getCommonWifiStates())));

		// operators out of range are offered all the same, without signal
		shadowOf(wifi()).setScanResults(Arrays.asList(ap("Home", bssid(), WPA, -60)));
		assertEquals(Arrays.asList("CMCC CMCC_TYPE 无信号", "CMCC-EDU CMCC_EDU_TYPE 无信号", "ChinaNet CHINANET_TYPE 无信号"),
				named(WifiHelper.getSpecialWifiStates()));

		joined("CMCC", bssid(), -50);
		assertTrue(WifiHelper.isSpecialWifi() && WifiHelper.isConnectedToCmcc());
		joined("Home", bssid(), -50);
		assertFalse(WifiHelper.isSpecialWifi() || WifiHelper.isConnectedToCmcc());
	}

	private static List<WifiState> sorted(List<WifiState> states) {
		WifiHelper.sortWifiStates(states);
		return states;
	}

	private static WifiState scanned(String ssid, String capabilities) {
		return WifiStateData.initWifiStateWithScanResult(ap(ssid, bssid(), capabilities, -60));
	}

	@Test
	public void encryptionDecidesHowANetworkIsJoined() {
		assertFalse(WifiHelper.isEncrypted(scanned("Cafe", "[ESS]")));
		assertFalse(WifiHelper.isEncrypted(scanned("Cafe", "")));
		assertTrue(WifiHelper.isEncrypted(scanned("Home", WPA)));
		assertTrue(WifiHelper.isEncrypted(scanned("Old", "[WEP][ESS]")));

		WifiConfiguration stale = new WifiConfiguration();
		stale.SSID = "\"Home\"";
		wifi().addNetwork(stale);
		WifiConfiguration wpa = WifiHelper.createWifiConfig(scanned("Home", WPA), "home-key");
		assertEquals("\"home-key\"", wpa.preSharedKey);
		assertTrue(wpa.allowedKeyManagement.get(KeyMgmt.WPA_PSK));
		assertNull(config("Home")); // the saved one of that name is replaced

		WifiConfiguration wep = WifiHelper.createWifiConfig(scanned("Old", "[WEP][ESS]"), "0123456789");
		assertEquals("0123456789", wep.wepKeys[0]);
		assertTrue(wep.allowedAuthAlgorithms.get(WifiConfiguration.AuthAlgorithm.SHARED));

		for (WifiState open : new WifiState[] { scanned("Cafe", "[ESS]"), scanned("CMCC", "[ESS]") }) {
			WifiConfiguration c = WifiHelper.createWifiConfig(open, null);
			assertTrue(c.allowedKeyManagement.get(KeyMgmt.NONE));
			assertNull(c.preSharedKey);
		}
	}

	@Test
	public void signalLevelsFromTheReceivedPower() throws Exception {
		int[] dbm = { -40, -55, -60, -65, -70, -101 };
		String[] shown = { "100% 4", "85% 3", "80% 2", "75% 2", "70% 1", "2% 1" };
		int[] icons = { 0, R.drawable.ic_wifi_signal1, R.drawable.ic_wifi_signal2, R.drawable.ic_wifi_signal3, R.drawable.ic_wifi_signal4 };
		for (int i = 0; i < dbm.length; i++) {
			WifiState s = WifiStateData.initWifiStateWithScanResult(ap("Home", bssid(), WPA, dbm[i]));
			int level = s.getSignLevel().ordinal();
			assertEquals(shown[i], s.getSignLevel2() + " " + level);
			assertEquals(icons[level], s.getSignLevel().getResId());
			joined("Home", bssid(), dbm[i]); // the joined network gets the same level from its link
			assertEquals(s.getSignLevel2(), WifiHelper.getCurrentWifiState().getSignLevel2());
		}
	}

	/** On mobile data the address is the phone's own non-loopback IPv4 address (the last one its interfaces list). */
	@Test
	public void ipAddressOnMobileData() throws Exception {
		left();
		String own = "";
		for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress a : Collections.list(nif.getInetAddresses())) {
				if (a instanceof Inet4Address && !a.isLoopbackAddress()) own = a.getHostAddress();
			}
		}
		assertEquals(own, WifiHelper.getIpAddress());
	}
}
