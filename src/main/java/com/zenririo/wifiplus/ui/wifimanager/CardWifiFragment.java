/*
 * Fragment page that shows the login user's balance and a pull-to-refresh list of special Wi-Fi
 * cards. onCreateView inflates the layout and backs the adapter with one shared items list. It
 * fills that list from WifiHelper's special Wi-Fi states and asks the hosting NavigationActivity
 * to load cards. It also registers a callback so that WifiHelper's Wi-Fi events call refreshCards.
 * onAttach must run before onCreateView, because the adapter and the click and refresh handlers
 * use the activity field. The callback is removed in onDestroyView, and the countdown stops in
 * onDestroy.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.User;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.service.CountdownTimer;
import com.zenririo.wifiplus.ui.adapter.SpecialWifiAdapter;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.wifimanager.info.WifiStateInfo;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.view.PageFragment;
import com.zenririo.wifiplus.view.RefreshListView;
import com.zenririo.wifiplus.manager.WifiHelper;

import java.util.ArrayList;
import java.util.List;

public final class CardWifiFragment extends PageFragment {

    private TextView moneyText;
    private RefreshListView cardList;
    public TextView clickTitle;
    private User loginUser;
    private SpecialWifiAdapter adapter;
    /**
     * The same list instance is held by the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<WifiStateInfo> items;
    private LinearLayout silverLayout;
    private RelativeLayout mapLayout;
    private LifecycleCallback dataListener;
    NavigationActivity activity;
    /**
     * One listener serves both the silver and map layouts and dispatches on the clicked view's id.
     */
    private View.OnClickListener clickListener = new CardWifiMapClickListener(this);

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cast fails with ClassCastException if the fragment is attached to any other activity
        // type.
        this.activity = (NavigationActivity)activity;
    }
    
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.special_wifi_card_activity, container,
                false);
        moneyText = (TextView) view.findViewById(R.id.tvUserMoney);
        cardList = (RefreshListView) view.findViewById(R.id.lvCard);
        cardList.setDividerView(10);
        clickTitle = (TextView) view.findViewById(R.id.tvClickTitle);
        silverLayout = (LinearLayout) view.findViewById(R.id.silver);
        mapLayout = (RelativeLayout) view.findViewById(R.id.mapLayout);
        items = new ArrayList<WifiStateInfo>();
        adapter = new SpecialWifiAdapter(activity, items);
        cardList.setAdapter(adapter);
        // 每次进入此界面就重新获取余额
        showMoney();
        // 初始化已经查到的Card
        refreshCards();
        activity.loadCards();
        // 事件设置
        silverLayout.setOnClickListener(clickListener);
        mapLayout.setOnClickListener(clickListener);
        // 刷新事件
        cardList.setonRefreshListener(new CardWifiRefreshListener(this));
        dataListener = new CardWifiCallback(this);
        // Refreshes the list on WifiHelper's Wi-Fi enabled, Wi-Fi disabled and scan results events.
        WifiHelper.addListener(dataListener);
        return view;
    }

    /**
     * Ends any running pull-to-refresh and rebuilds items from WifiHelper's special states. When
     * that list is null or empty, items keeps its previous entries instead of being cleared, so
     * stale cards stay visible.
     */
    public final void refreshCards() {
        cardList.finishRefresh();
        List<WifiState> list = WifiHelper.getSpecialWifiStates();
        if (AppUtils2.isListNotEmpty(list)) {
            items.clear();
            for (WifiState wifiState : list) {
                WifiStateInfo infos = new WifiStateInfo(wifiState, activity);
                items.add(infos);
            }
        }
        this.refreshAdapter();
    }

    /**
     * Pushes items to the adapter only when they are non-empty, so an empty list never replaces
     * what the adapter already shows.
     */
    private void refreshAdapter() {
        if (AppUtils2.isListNotEmpty(items)) {
            adapter.setItems(items);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
    
    /**
     * Ends the refresh and re-pushes the existing items without reading WifiHelper again.
     */
    public final void reloadCards() {
        cardList.finishRefresh();
        refreshAdapter();
    }

    @Override
    public final void onDestroyView() {
        // Unregistering here, where onCreateView registered, stops Wi-Fi events from calling
        // refreshCards on a destroyed view.
        WifiHelper.removeListener(dataListener);
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        CountdownTimer.stopCountdown();
        super.onDestroy();
    }

    public final void showMoney() {
        loginUser = UserData.getLoginUser();
        // With no login user, the balance text keeps its previous value.
        if (loginUser != null) {
            int money = AppUtils2.parseInt(loginUser.getFraction());
            moneyText.setText(money + "");
        }
    }
}
