/*
 * Shows the Wi-Fi page: a header for the connected network, a pull-to-refresh list of nearby
 * networks, and a switch to turn Wi-Fi on. A Handler bound to the fragment does the work through
 * three message codes. Code 1 scans and merges saved network data into wifiStates, code 2 finds
 * the connected network in that list, and code 4 redraws the header from it. Connection states and
 * online-check results come in through the public methods onConnectionStateChanged and
 * onOnlineCheckResult. WifiSwitchCallback, WifiItemClickListener and WifiRefreshListener read and
 * write the package-private fields wifiStates, currentWifi, switchIcon and openWifiText. The host
 * must be a NavigationActivity, which is used for navigation, toasts and the online flag.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.app.Activity;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.WifiHotInfoData;
import com.zenririo.wifiplus.domain.WifiHotInfo;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.log.LogUtil;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.ui.adapter.WifiListAdapter;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.wifimanager.item.WifiItem;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.util.WifiPasswordDialog;
import com.zenririo.wifiplus.view.PageFragment;
import com.zenririo.wifiplus.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public final class WifiFragment extends PageFragment implements Handler.Callback {
    /**
     * Scan results shown in the list. WifiSwitchCallback clears it when Wi-Fi is disabled, and it
     * is replaced only by a non-empty scan, so a scan that finds nothing keeps the previous
     * networks.
     */
    List<WifiState> wifiStates;
    private RefreshListView wifiListView;
    private LinearLayout currentWifiLayout;
    private LinearLayout wifiLayout;
    private LinearLayout noWifiLayout;
    private ImageView wifiSignalIcon;
    private TextView connectedSsidText;
    private TextView connStateText;
    public TextView nearByWifiMapView;
    private TextView shareText;
    private LinearLayout switchLayout;
    ImageView switchIcon;
    TextView openWifiText;
    private LinearLayout mapLayout;
    private LinearLayout speedTestLayout;
    private LinearLayout safetyTestLayout;
    private LinearLayout signalEnforceLayout;
    private TextView enforceRateText;
    private Handler handler;
    private WifiListAdapter wifiAdapter;
    private List<WifiItem> adapterList;
    /**
     * First visible row of the list, applied again after each adapter refresh so the list does not
     * jump back to the top.
     */
    private int listPosition = 0;
    /**
     * Entry of wifiStates whose BSSID matches the connected network, or null when there is none.
     * WifiItemClickListener can replace it with the freshly queried connection and sends it to the
     * share screen.
     */
    WifiState currentWifi = null;
    /**
     * One listener serves every clickable view on the page and dispatches on the view id.
     */
    private View.OnClickListener clickListener = new WifiItemClickListener(this);
    private LinearLayout operationLayout;
    /**
     * Registered with WifiHelper in onCreateView and removed in onDestroyView, so switch events
     * stop reaching this fragment once its views are gone.
     */
    private LifecycleCallback stateListener;
    /**
     * 上次wifi是否已连接
     */
    private boolean wasConnected = false;
    NavigationActivity activity;

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException for any other host activity. NavigationActivity
        // methods are called throughout the fragment.
        this.activity = (NavigationActivity) activity;
        super.onAttach(activity);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wifi_fragment, container, false);
        wifiListView = (RefreshListView) view.findViewById(R.id.lvWifi);// wifi列表
        nearByWifiMapView = (TextView) view.findViewById(R.id.tvNearByWifiMap);
        wifiLayout = (LinearLayout) view.findViewById(R.id.wifiLayout);// 已连接wifi信息布局
        noWifiLayout = (LinearLayout) view.findViewById(R.id.nowifiLayout);// 无连接wifi布局
        wifiSignalIcon = (ImageView) view.findViewById(R.id.ivWifiSignal);// 当前连接wifi信号强度视图
        connectedSsidText = (TextView) view.findViewById(R.id.hasConn); // 当前所连接wifi的ssid文本视图
        connStateText = (TextView) view.findViewById(R.id.connState); // 当前所连接wifi的状态描述
        shareText = (TextView) view.findViewById(R.id.tvWifiShare);// 分享wifi
        switchLayout = (LinearLayout) view.findViewById(R.id.switchLayout);// 开关wifi布局
        switchIcon = (ImageView) view.findViewById(R.id.ivSwitch);// 开关wifi
        openWifiText = (TextView) view.findViewById(R.id.tvOpenWifi);// 开关wifi提示文字
        mapLayout = (LinearLayout) view.findViewById(R.id.mapLayout);// wifi地图按钮布局
        currentWifiLayout = (LinearLayout) view.findViewById(R.id.rlyt_current_wifi);// 当前wifi信息
        operationLayout = (LinearLayout) view.findViewById(R.id.llyt_wifi_operation);// 质量检测，提速加强信号
        enforceRateText = (TextView) view.findViewById(R.id.tv_enforce_rate);// 信号加强的提速百分比
        speedTestLayout = (LinearLayout) view.findViewById(R.id.llyt_wifi_speed_test);// wifi测速
        signalEnforceLayout = (LinearLayout) view.findViewById(R.id.llyt_wifi_signal_enforced);// wifi加强
        safetyTestLayout = (LinearLayout) view.findViewById(R.id.llyt_wifi_safety_test);// wifi 安全检测

        wifiStates = new ArrayList<WifiState>();
        adapterList = new ArrayList<WifiItem>();
        wifiAdapter = new WifiListAdapter(activity, adapterList);
        wifiListView.setAdapter(wifiAdapter);
        // The handler runs on the main thread and passes each message to handleMessage. Every send
        // of a scan is preceded by removeMessages(1), so no second scan piles up in the queue.
        handler = new Handler(this);
        handler.removeMessages(1);
        // Queues the first scan, which can only run after onCreateView has returned, because it is
        // handled on this same thread.
        handler.sendEmptyMessage(1);
        currentWifiLayout.setOnClickListener(clickListener);
        speedTestLayout.setOnClickListener(clickListener);
        signalEnforceLayout.setOnClickListener(clickListener);
        safetyTestLayout.setOnClickListener(clickListener);
        shareText.setOnClickListener(clickListener);
        switchIcon.setOnClickListener(clickListener);
        wifiListView.setSelection(listPosition);
        mapLayout.setOnClickListener(clickListener);
        wifiListView.setonRefreshListener(new WifiRefreshListener(this));
        stateListener = new WifiSwitchCallback(this);
        WifiHelper.addListener(stateListener);
        return view;
    }
    @Override
    public void onResume() {
        // Visibility is recomputed on every resume, because the Wi-Fi state can change while the
        // fragment is not shown.
        updateWifiViews();
        super.onResume();
    }
    /**
     * With Wi-Fi on, shows the list and either the connected or the not-connected header,
     * depending on isWifiConnected. With Wi-Fi off, shows only the enable switch.
     */
    public void updateWifiViews() {
        if (WifiHelper.isWifiEnabled()) {
            if (WifiHelper.isWifiConnected()) {
                wifiLayout.setVisibility(View.VISIBLE);
                noWifiLayout.setVisibility(View.GONE);
            } else {
                wifiLayout.setVisibility(View.GONE);
                noWifiLayout.setVisibility(View.VISIBLE);
            }
            wifiListView.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.GONE);
            // Only the enabled branch tells the activity to show the Wi-Fi page.
            activity.showWifiPage();
        } else {
            wifiLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.GONE);
            wifiListView.setVisibility(View.GONE);
            switchLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The rate is stored as a string. null, "0" and "" hide the label, and any other value, for
     * example "15", is shown as "+15%".
     */
    public void updateEnforceRate() {
        String rate = PrefUtil.getString("wifi_signal_enforce");
        if (rate == null || rate.equals("0") || rate.equals("")) {
            enforceRateText.setVisibility(View.GONE);
        } else {
            enforceRateText.setVisibility(View.VISIBLE);
            enforceRateText.setText("+" + rate + "%");
        }
    }
    /**
     * Copies saved network data from WifiHotInfoData onto the scan results by BSSID and then
     * rebuilds the list. It returns without touching the adapter when the list reports
     * isNotLoading() as true or when no networks have been scanned.
     */
    public void mergeWifiPasswords() {
        if (wifiListView.isNotLoading()) {
            return;
        }
        List<WifiHotInfo> wifiInfoList = WifiHotInfoData.getWifiInfoList();
        if (AppUtils2.isListEmpty(wifiStates)) {
            return;
        }
        // With no saved network info, the scan results are still sorted and shown, only without
        // passwords, connection types or scores.
        if (AppUtils2.isListEmpty(wifiInfoList)) {
            refreshWifiAdapter();
            return;
        }
        // Each saved entry copies its password, connection type and score onto every scan entry
        // with the same BSSID. If two saved entries share a BSSID, the later one in the list wins.
        for (WifiHotInfo wifiInfo : wifiInfoList) {
            String wifiInfoBssid = wifiInfo.getBssid();
            String wifiInfoPassword = wifiInfo.getPasssword();
            String wifiInfoConnType = wifiInfo.getiConnType();
            for (WifiState wifiState : wifiStates) {
                if (wifiInfoBssid.equals(wifiState.getBssid())) {
                    wifiState.setPassword(wifiInfoPassword);
                    wifiState.setiConnType(wifiInfoConnType);
                    wifiState.setScore(wifiInfo.getScore());
                }
            }
        }
        if (wifiAdapter != null) {
            refreshWifiAdapter();
        }
    }
    /**
     * 扫描附近可用wifi
     */
    void scanWifi() {
        if (WifiHelper.isWifiEnabled()) {
            // A scan that returns no networks leaves wifiStates as it was instead of clearing it.
            List<WifiState> availableWifiStates = WifiHelper.scanWifiStates();
            if (AppUtils2.isListNotEmpty(availableWifiStates)) {
                wifiStates.clear();
                wifiStates.addAll(availableWifiStates);
            }
            // The merge also rebuilds the adapter, so the list is redrawn right after each scan.
            mergeWifiPasswords();
        }
        // Runs whether or not Wi-Fi is on, so the pull-to-refresh state is ended even when Wi-Fi
        // is off.
        wifiListView.finishRefresh();
        LogUtil.debug("WifiFragment", "扫描附近wifi的数据有" + wifiStates.size() + "条");
    }
    /**
     * 刷新wifi列表数据
     */
    private void refreshWifiAdapter() {
        if (AppUtils2.isListEmpty(wifiStates)) {
            return;
        }
        // Sorting happens before the items are built, which decides the row order shown in the
        // list.
        WifiHelper.sortWifiStates(wifiStates);
        // adapterList is replaced with a new list rather than filled in place, so the adapter
        // receives the new reference through setItems.
        adapterList = WifiHelper.buildWifiItems(wifiStates);
        wifiAdapter.setItems(adapterList);
        // 保存listView的滑动位置
        listPosition = wifiListView.getFirstVisiblePosition();
        // Selecting the position read just after setItems keeps the user on the same row instead
        // of at the top.
        wifiListView.setSelection(listPosition);
    }
    /**
     * 刷新当前连接wifi信息
     */
    private void refreshCurrentWifi() {
        // Reset first, so a network that is no longer in the scan list leaves currentWifi null.
        currentWifi = null;
        WifiState currentNetwork = WifiHelper.getCurrentWifiState();
        // Looks up the connected network in wifiStates by BSSID, so the header uses the scan
        // entry, which carries the signal level and the merged data.
        if (WifiHelper.isCurrentWifi(currentNetwork) && AppUtils2.isListNotEmpty(wifiStates)) {
            for (WifiState wifiState : wifiStates) {
                if (currentNetwork.getBssid().equals(wifiState.getBssid())) {
                    currentWifi = wifiState;
                    break;
                }
            }
        }
        if (currentWifi != null) {
            LogUtil.debug("currentConnWifi=", currentWifi.toString());
            // Maps the list's signal drawable to the matching header drawable. Any other resource
            // id leaves the icon unchanged.
            switch (currentWifi.getSignLevel().getResId()) {
                case R.drawable.ic_wifi_signal1:
                    wifiSignalIcon.setImageResource(R.drawable.ic_current_wifi_signal1);
                    break;
                case R.drawable.ic_wifi_signal2:
                    wifiSignalIcon.setImageResource(R.drawable.ic_current_wifi_signal2);
                    break;
                case R.drawable.ic_wifi_signal3:
                    wifiSignalIcon.setImageResource(R.drawable.ic_current_wifi_signal3);
                    break;
                case R.drawable.ic_wifi_signal4:
                    wifiSignalIcon.setImageResource(R.drawable.ic_current_wifi_signal4);
                    break;
            }
            connectedSsidText.setText(currentWifi.getSsid());
            shareText.setText(R.string.txt_check_wifi_network);
            // The share text stays unclickable until onOnlineCheckResult reports a result and
            // makes it clickable again.
            shareText.setClickable(false);
        } else {
            // With no matching entry, only the static online flag is cleared. The header views are
            // left as they were.
            NavigationActivity.setWifiOnline(false);
        }
    }
    @Override
    public boolean handleMessage(Message msg) {
        // Code 1 scans, code 2 resolves the connected network and loads the config, code 4 redraws
        // the header. Other codes are ignored.
        switch (msg.what) {
            case 1:// 扫描wifi
                scanWifi();
                break;
            case 2:// 查找当前连接wifi
                {
                    // Same BSSID lookup as refreshCurrentWifi, done here first to choose between
                    // the password dialog and the normal refresh.
                    currentWifi = null;
                    WifiState currentNetwork = WifiHelper.getCurrentWifiState();
                    if (WifiHelper.isCurrentWifi(currentNetwork) && AppUtils2.isListNotEmpty(wifiStates)) {
                        for (WifiState wifiState : wifiStates) {
                            if (currentNetwork.getBssid().equals(wifiState.getBssid())) {
                                currentWifi = wifiState;
                                break;
                            }
                        }
                    }
                    if (currentWifi != null) {
                        // Connection type "3" shows the password dialog, and this break leaves the
                        // switch, so the header refresh and config load are skipped for this
                        // message.
                        if ("3".equals(currentWifi.getiConnType())) {
                            new WifiPasswordDialog().show(activity);
                            break;
                        }
                        refreshCurrentWifi();
                        // App config is loaded only once the connected network has been found in
                        // the scan list.
                        activity.loadAppConfig();
                    }
                    break;
                }
            case 4:// 刷新当前连接wifi信息
                refreshCurrentWifi();
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onDestroyView() {
        WifiHelper.removeListener(stateListener);
        if (handler != null) {
            // Only pending scan messages (code 1) are removed here, and likewise in onPause and
            // onStop.
            handler.removeMessages(1);
        }
        super.onDestroyView();
    }
    @Override
    public void onPause() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        super.onPause();
    }
    @Override
    public void onStop() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        super.onStop();
    }
    public void onConnectionStateChanged(String ssid, NetworkInfo.DetailedState detailedState, int networkStatCode) {
        // Status code 1 is treated as an authentication failure: the not-connected header and a
        // toast are shown, and the detailed state is ignored.
        if (networkStatCode == 1) {
            wifiLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.VISIBLE);
            activity.showToastById(R.string.wifi_authenticat_faile);
            return;
        }
        connectedSsidText.setText(ssid);
        shareText.setVisibility(View.GONE);
        // AUTHENTICATING, SCANNING and CONNECTING all show the same authenticating text.
        if (detailedState == NetworkInfo.DetailedState.AUTHENTICATING || detailedState == NetworkInfo.DetailedState.SCANNING || detailedState == NetworkInfo.DetailedState.CONNECTING) {
            wifiLayout.setVisibility(View.VISIBLE);
            noWifiLayout.setVisibility(View.GONE);
            connStateText.setText(R.string.wifi_state_authenticating);
        } else if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
            wifiLayout.setVisibility(View.VISIBLE);
            noWifiLayout.setVisibility(View.GONE);
            connStateText.setText(R.string.txt_check_wifi_network);
            // Messages are queued in the order 1, 2, 4 on one handler. The rescan and merge
            // therefore finish before the connected network is looked up and the header is
            // redrawn.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            handler.removeMessages(2);
            handler.sendEmptyMessage(2);
            handler.removeMessages(4);
            handler.sendEmptyMessage(4);
            wasConnected = true;
        } else if (detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
            connStateText.setText(R.string.wifi_state_obtatning_ip);
            wifiLayout.setVisibility(View.VISIBLE);
            noWifiLayout.setVisibility(View.GONE);
        } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
            wifiLayout.setVisibility(View.GONE);
            noWifiLayout.setVisibility(View.VISIBLE);
            // A disconnect triggers a rescan only after a CONNECTED event was seen. Repeated
            // DISCONNECTED events therefore do not start repeated scans.
            if (wasConnected) {
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
            }
            wasConnected = false;
        }
        // Every state that reaches this line, CONNECTED included, hides the operation row. Only an
        // online result from onOnlineCheckResult shows it again.
        showOnlineStatus(false);
    }
    /**
     * false hides the operation row and leaves the state text as it is. true also shows the row
     * and sets the online text.
     */
    public void showOnlineStatus(boolean online) {
        if (online) {
            operationLayout.setVisibility(View.VISIBLE);
            connStateText.setText(R.string.txt_network_is_online);
        } else {
            operationLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Online result for the connected network. Encrypted networks show the share-price label, others
     * show "online". Success resets the free-Wi-Fi retry count before requesting free Wi-Fi.
     */
    public void onOnlineCheckResult(boolean online) {
        // Ignored until a connected network has been resolved, either from the scan list or by a
        // click on the header.
        if (currentWifi == null) {
            return;
        }
        if (online) {
            if (WifiHelper.isEncrypted(currentWifi)) {
                String shareWifiPriceName = AppUtils2.getShareWifiPriceName();
                shareText.setVisibility(View.VISIBLE);
                shareText.setText(shareWifiPriceName);
            } else {
                shareText.setText(R.string.txt_network_is_online);
            }
            connStateText.setText(R.string.txt_network_is_online);
            showOnlineStatus(true);
            activity.freeWifiRetryCount = 0;
            activity.requestFreeWifi();
        } else {
            shareText.setText(R.string.txt_network_not_online);
            connStateText.setText(R.string.txt_wifi_online_fail);
        }
        shareText.setClickable(true);
        // Sets the same static flag that refreshCurrentWifi clears when no connected network is
        // found.
        NavigationActivity.setWifiOnline(online);
    }
}
