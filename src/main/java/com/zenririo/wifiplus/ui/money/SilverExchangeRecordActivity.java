package com.zenririo.wifiplus.ui.money;

import android.view.View;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.adapter.OrderRecordAdapter;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.setting.PreferentialMallActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.view.RefreshListView;
import com.zenririo.wifiplus.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录：用户的订单列表，下拉刷新；没有订单时引导去优惠商城
 */
public class SilverExchangeRecordActivity extends BaseActivity implements View.OnClickListener {

	RefreshListView refreshListView;
	private View noDataLayout;

	@Override
	protected void initViews() {
		setContentView(R.layout.silver_exchange_record);
		setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.txt_silver_exchange_record);
		refreshListView = (RefreshListView) findViewById(R.id.rlv_records);
		noDataLayout = findViewById(R.id.rlyt_nodata);
	}

	@Override
	protected void initData() {
		showProgress(R.string.txt_loading);
	}

	@Override
	protected void initListeners() {
		refreshListView.setonRefreshListener(new ExchangeRecordRefreshListener(this));
		findViewById(R.id.btn_exchange).setOnClickListener(this);
	}

	@Override
	protected void refreshData() {
		loadExchangeRecords();
	}

	/**
	 * 请求用户的订单
	 */
	void loadExchangeRecords() {
		requestUserOrders();
	}

	@Override
	public void onMessageResult(OperateCode operateCode, ThreadMessage message) {
		if (OperateCode.i_user_orders_path == operateCode) {
			refreshListView.finishRefresh();
			if (message.isReceviceIsSucces()) {
				List<OrderDomain> orders = OrderData.getAllOrderList();
				refreshListView.setAdapter(new OrderRecordAdapter(this, new ArrayList<OrderDomain>(orders)));
				noDataLayout.setVisibility(AppUtils2.isListEmpty(orders) ? View.VISIBLE : View.GONE);
			} else {
				showToast(message.getReceviceMessage());
			}
		}
	}

	@Override
	public void onClick(View v) {
		openActivity(PreferentialMallActivity.class);
	}
}
