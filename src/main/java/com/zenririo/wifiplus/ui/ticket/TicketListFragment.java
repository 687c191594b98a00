/*
 * Ticket list page of the mall screen. It inflates the list and the user money header and wires
 * the click and refresh listeners. For a logged in user it shows the balance, fills the list from
 * cached ticket data and asks the mall activity to request meals. loadTickets refills the list
 * handed to the adapter in place, so later calls to it and to updateUserMoney refresh the view
 * without rebuilding it.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.TicketData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.domain.User;
import com.zenririo.wifiplus.ui.adapter.TicketAdapter;
import com.zenririo.wifiplus.ui.setting.PreferentialMallActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.view.PageFragment;
import com.zenririo.wifiplus.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public final class TicketListFragment extends PageFragment {

	private LinearLayout moreMoneyLayout;
	private LinearLayout userMoneyLayout;
	
	private TextView userMoneyText;
	
	RefreshListView ticketListView;
	
	private User loginUser;

	private List<Ticket> tickets;
	private TicketAdapter adapter;
	
	/**
	 * Host activity, cast in onAttach; the listeners and the adapter read it.
	 */
	PreferentialMallActivity mallActivity;
	
	/**
	 * First visible row saved by loadTickets and restored when the view is recreated.
	 */
	private int scrollPosition = 0;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v=inflater.inflate(R.layout.all_tickets_activity, container, false);
		
		userMoneyLayout = (LinearLayout)v.findViewById(R.id.userMoneyLayout);
		moreMoneyLayout = (LinearLayout)v.findViewById(R.id.moreMoneyLayout);
		
		userMoneyText = (TextView)v.findViewById(R.id.tvUserMoney);
		
		ticketListView = (RefreshListView)v.findViewById(R.id.lvTicket);
		ticketListView.setDividerView(10);
		
		// loadTickets refills this same list, which is the one handed to the adapter.
		tickets = new ArrayList<Ticket>();
		//初始化adapter
		adapter = new TicketAdapter(mallActivity, tickets);
		ticketListView.setAdapter(adapter);
		
		userMoneyLayout.setOnClickListener(new OpenMoneyInfoClickListener(this));
		moreMoneyLayout.setOnClickListener(new OpenNavigationClickListener(this));
		
		//保持原来位置
		ticketListView.setSelection(scrollPosition);
		
		//设置刷新监听
		ticketListView.setonRefreshListener(new TicketRefreshListener(this));
		
		loginUser = UserData.getLoginUser();
		
		if(loginUser != null){
			
			updateUserMoney();
			
			loadTickets();
			
			mallActivity.requestMeals();
			
		}
		return v;
	}

	/**
	 * 更新用户积分余额
	 */
	public final void updateUserMoney(){
		loginUser = UserData.getLoginUser();
		// Keeps the old text when there is no user or the fraction is empty.
		if(loginUser != null && !AppUtils2.isEmpty(loginUser.getFraction())){
			String moneyText = String.format(getString(R.string.txt_moneys), loginUser.getFraction());
			userMoneyText.setText(moneyText);
		}
	}
	
	/**
	 * 加载抵用券列表
	 */
	public final void loadTickets(){
		//停止刷新
		ticketListView.finishRefresh();
		
		ArrayList<Ticket> list = TicketData.getAllTicketList();
		// A null list leaves the previous tickets in place; the adapter is invalidated either way.
		if(list != null){
			tickets.clear();
			tickets.addAll(list);			
		}
		//adapter刷新
        adapter.notifyDataSetInvalidated();
        
        // Reads and reapplies the first visible row so the list keeps its position after
        // invalidation.
        scrollPosition = ticketListView.getFirstVisiblePosition();
        ticketListView.setSelection(scrollPosition);
	}
	
	@Override
	public final void onAttach(Activity activity){
		super.onAttach(activity);
		
		this.mallActivity = (PreferentialMallActivity)activity;
	}
	
	@Override
	public final void onResume() {
		super.onResume();
	}
}
