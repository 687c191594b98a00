package com.zenririo.wifiplus.screens;

import static com.zenririo.wifiplus.screens.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.ui.money.SilverExchangeRecordActivity;
import com.zenririo.wifiplus.ui.user.UserInfoActivity;
import com.zenririo.wifiplus.ui.user.UserOrderInfoActivity;

/** The exchange records' row states: usable, expired, in progress, charged, failed; only a usable detail order opens. */
@RunWith(AppTestRunner.class)
public class OrderListRulesTest {

	private static OrderDomain order(String type, String faType, String status, String over) {
		return new Gson().fromJson("{vcOrderNo:'N" + type + status + over.charAt(0) + "',ncItemName:'单" + type + "',iItemType:'" + type
				+ "',iFaType:'" + faType + "',istatus:'" + status + "',dOverTime:'" + over
				+ "',vcReMark:'13800138000',vcStatus:'号码有误',cardNo:'C1',cardPwd:'P1'}", OrderDomain.class);
	}

	private static int statusIcon(ListView list, int row) {
		return shadowOf(list.getChildAt(row).findViewById(R.id.iv_select_status).getBackground()).getCreatedFromResId();
	}

	@Test
	public void rowsShowEachOrdersStateAndOnlyUsableDetailOrdersOpen() {
		UserInfoActivity profile = profile();
		String future = "2099-01-01 00:00:00", past = "2000-01-01 00:00:00";
		ArrayList<OrderDomain> orders = new ArrayList<OrderDomain>();
		orders.add(order("1", "3", "1", future)); // usable card to read
		orders.add(order("2", "1", "4", future)); // unusable
		orders.add(order("1", "3", "1", past)); // expired
		orders.add(order("3", "3", "2", future)); // phone bill in progress
		orders.add(order("4", "3", "1", future)); // traffic charged
		orders.add(order("5", "3", "3", future)); // QQ failed
		OrderData.setAllOrderList(orders);
		tap(profile.findViewById(R.id.llyt_exchange_record));
		SilverExchangeRecordActivity records = next(SilverExchangeRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.rlv_records);
		shadowOf(list).populateItems();
		int h = list.getHeaderViewsCount();
		int[] icons = { R.drawable.order_go_connect, R.drawable.order_over_expired, R.drawable.order_over_expired,
				R.drawable.order_on_dealing, R.drawable.order_charged_succeed, R.drawable.order_charged_failed };
		for (int i = 0; i < icons.length; i++) {
			assertEquals("row " + i, icons[i], statusIcon(list, h + i));
		}
		TextView failed = (TextView) list.getChildAt(h + 5).findViewById(R.id.tv_order_expireTime);
		assertEquals(str(R.string.txt_charge_number) + "号码有误", failed.getText().toString());
		assertEquals(View.GONE, records.findViewById(R.id.rlyt_nodata).getVisibility());
		for (int i = 1; i < icons.length; i++) {
			tap(list.getChildAt(h + i));
			assertNull("row " + i, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		}
		tap(list.getChildAt(h));
		assertEquals(str(R.string.txt_card_no, "C1"), text(next(UserOrderInfoActivity.class), R.id.tvCardNo));
	}
}
