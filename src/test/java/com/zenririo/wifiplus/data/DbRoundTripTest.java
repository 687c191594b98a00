package com.zenririo.wifiplus.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.ui.base.BaseApp;

/** An order through the database BaseApp opens: saved, found by its number, deleted. */
@RunWith(AppTestRunner.class)
public class DbRoundTripTest {

	@Test
	public void orderIsSavedFoundAndDeleted() throws Exception {
		String no = "WP-DB-" + System.nanoTime();
		OrderDomain order = new OrderDomain();
		order.setVcOrderNo(no);
		order.setiItemType("8");
		order.setCardNo("edu13900000001");
		BaseApp.dbManager.save(order);

		OrderDomain found = BaseApp.dbManager.findFirst(Selector.from(OrderDomain.class).where("vcOrderNo", "=", no));
		assertEquals("8", found.getiItemType());
		assertEquals("edu13900000001", found.getCardNo());

		BaseApp.dbManager.delete(OrderDomain.class, WhereBuilder.b("vcOrderNo", "=", no));
		assertNull(BaseApp.dbManager.findFirst(Selector.from(OrderDomain.class).where("vcOrderNo", "=", no)));
	}
}
