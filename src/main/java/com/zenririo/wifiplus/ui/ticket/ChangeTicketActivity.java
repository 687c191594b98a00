package com.zenririo.wifiplus.ui.ticket;

import android.widget.ListView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ChangeTicket;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.adapter.ChangeTicketAdapter;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 银元充值：5/10/20/50元充值项，点击进入购买确认
 */
public class ChangeTicketActivity extends BaseActivity {

	private ListView listView;

	@Override
	protected void initViews() {
		setContentView(R.layout.change_ticket_activity);
		setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.txt_silver_exchange);
		listView = (ListView) findViewById(R.id.lv_change_ticket);
	}

	@Override
	protected void initData() {
		int[] moneys = {5, 10, 20, 50};
		int[] texts = {R.string.five_yuan_exchange, R.string.ten_yuan_exchange, R.string.twenty_yuan_exchange, R.string.fifty_yuan_exchange};
		List<ChangeTicket> tickets = new ArrayList<ChangeTicket>();
		for (int i = 0; i < moneys.length; i++) {
			ChangeTicket ticket = new ChangeTicket();
			ticket.setiID(String.valueOf(moneys[i]));
			ticket.setvcAliPayContext(getString(texts[i]));
			ticket.setCardNo(String.valueOf(moneys[i]));
			tickets.add(ticket);
		}
		listView.setAdapter(new ChangeTicketAdapter(this, tickets));
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void refreshData() {
	}

	@Override
	public void onMessageResult(OperateCode operateCode, ThreadMessage message) {
	}
}
