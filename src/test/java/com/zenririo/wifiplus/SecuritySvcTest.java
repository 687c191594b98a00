package com.zenririo.wifiplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import com.zenririo.wifiplus.service.SecuritySvc;

/** SecuritySvc's native encode/decode through libWifiPlus. */
public class SecuritySvcTest {

	@Test
	public void decodeGivesBackWhatEncodeHid() {
		String plain = "卡密 Pwd-12345&x=1";
		String coded = SecuritySvc.encode(plain);
		assertNotEquals(plain, coded);
		assertEquals(plain, SecuritySvc.decode(coded));
	}
}
