/*
 * Shows a web page while the network is connected and a connect prompt otherwise. onCreateView
 * sets up the views and WebView, registers a FindLifecycleListener with WifiHelper (removed in
 * onDestroyView) and creates the Handler. updateConnectState then switches layouts, starts or
 * stops CountdownTimer on special Wi-Fi, loads the success URL built from urlCode, and posts
 * delayed messages, of which message 1 makes the activity reload its app config. The WebView,
 * activity, backList and backUrl are static so the static BackKeyListener and updateHistoryState
 * can reach them.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.listener.StringCallback;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.service.CountdownTimer;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.UrlBuilder;
import com.zenririo.wifiplus.view.PageFragment;
import com.zenririo.wifiplus.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView显示发现的pageView页 
 * 
 */
public final class FindFragment extends PageFragment implements Handler.Callback {
    /**
     * 5 * 60 * 1000 = 300000 ms, the delay before message 1 on special Wi-Fi.
     */
    private final long timeoutMillis = 5 * 60 * 1000;
    private static String currentUrl = "";
    private static LJWebView webView = null;
    static NavigationActivity activity;
    private LifecycleCallback connectionListener;
    static List<String> backList;
    static String backUrl = "";
    private RelativeLayout wifiConnLayout;
    private RelativeLayout openBrowserLayout;
    private RelativeLayout openBrowserButton;
    private FrameLayout httpLayout;
    private LinearLayout openLayout;
    private TextView titleText;
    private Handler handler;
    private final StringCallback resultCallback = new EmptyResultCallback(this);;
    private boolean waitingConnect = false;
    /**
     * Defaults to 1001; passed to UrlBuilder for the success page and read by both open-browser
     * listeners to pick their URL type.
     */
    public int urlCode = 1001;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.find_fragment, container, false);
        openBrowserLayout = (RelativeLayout) view.findViewById(R.id.rl_open_browser);
        openBrowserButton = (RelativeLayout) view.findViewById(R.id.bt_open_browser);
        openBrowserLayout.setOnClickListener(new OpenBrowserClickListener(this));
        openBrowserButton.setOnClickListener(new OpenBrowserButtonListener(this));
        httpLayout = (FrameLayout) view.findViewById(R.id.httpLayput);
        openLayout = (LinearLayout) view.findViewById(R.id.openLayout);
        wifiConnLayout = (RelativeLayout) view.findViewById(R.id.rlConnWifi);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        webView = (LJWebView) view.findViewById(R.id.webView3);
        webView.setBarHeight(8);
        webView.setClickable(true);
        webView.setUseWideViewPort(true);
        webView.setSupportZoom(false);
        webView.setBuiltInZoomControls(true);
        webView.setJavaScriptEnabled(true);
        webView.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setDefaultTextEncodingName("utf-8");
        webView.setSupportMultipleWindows(false);
        webView.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setLoadWithOverviewMode(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setNeedInitialFocus(false);           
        webView.setSavePassword(false);
        webView.setSaveFormData(false);
        webView.setGeolocationEnabled(true);
        webView.setDomStorageEnabled(true);
        wifiConnLayout.setOnClickListener(new SwitchTabClickListener(this));
        // Paired with removeListener in onDestroyView, so the listener stays registered only while
        // this view exists.
        connectionListener = new FindLifecycleListener(this);
        WifiHelper.addListener(connectionListener);
        // Recreated on every onCreateView, so history from an earlier view is dropped; being
        // static, it is shared with BackKeyListener.
        backList = new ArrayList<String>();
        // Handler(Callback) binds to the calling thread's Looper, here the main thread, and routes
        // messages to handleMessage below.
        handler = new Handler(this);
        return view;
    }

    @Override
    public final void onDestroyView() {
        WifiHelper.removeListener(connectionListener);
        super.onDestroyView();
    }

    // 绑定activity
    @Override
    public final void onAttach(Activity activity) {
        // Kept static so static members can call the NavigationActivity; the cast throws
        // ClassCastException if the host is another activity type.
        FindFragment.activity = (NavigationActivity) activity;
        super.onAttach(activity);
    }

    boolean urlLoaded = false;

    public static void updateHistoryState() {
        // More than two history entries calls updateTitle(true): 3 entries give true, 2 or fewer
        // give false.
        if (backList.size() > 2) {
            activity.updateTitle(true);
        } else {
            activity.updateTitle(false);
        }
    }

    /**
     * Consumes a back press only when the WebView can go back; it reads the last backList entry,
     * so backList must hold at least one entry by then, otherwise get(-1) throws.
     */
    public static final class BackKeyListener implements View.OnKeyListener {
        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            // 按下的如果是BACK，同时可以后退
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                // QQ阅读处理
                if (backList.get(backList.size() - 1).contains("ubook.qq.com/")
                 || backList.get(backList.size() - 1).contains("qzone.com/infocenter")
                 || backList.get(backList.size() - 1).contains("ui.ptlogin2.qzone.com")) {
                    // For the three listed URL fragments, history is reset to one fixed page,
                    // which is loaded instead of stepping back.
                    backUrl = "http://xw.qq.com/index.htm";
                    webView.loadUrl(backUrl);
                    backList.clear();
                    backList.add(backUrl);
                    Log.d("", "已处理返回腾讯网页");
                } else if (backList.get(backList.size() - 1).equals("http://xw.qq.com/index.htm")) {
                    // 加载首页
                    Log.d("", "已处理返回hao123界面");
                    // From that fixed page, back reloads the page built in updateConnectState,
                    // empties backList and restores the title bar's user button.
                    webView.loadUrl(currentUrl);
                    // 清空link
                    backList.clear();
                    activity.setTitleBarButtonById(TitleBar.ButtonType.UserBtn, R.string.wifi_detail_title);
                } else {
                    webView.goBack();// 后退
                }
                Log.d("", "已处理");
                return true;
            }
            return false;
        }
    }

    /**
     * 修改连接状态
     * @param connected
     */
    public final void updateConnectState(boolean connected) {
        if (Boolean.valueOf(connected) == null) {
            return;
        }
        waitingConnect = false;
        if (connected) {// 显示FrameLayout
            httpLayout.setVisibility(View.VISIBLE);
            openLayout.setVisibility(View.GONE);
            boolean special = WifiHelper.isSpecialWifi();
            if (special) {
                // removeMessages before sendEmptyMessageDelayed keeps a single pending message 1,
                // so each connect restarts the five-minute wait instead of stacking messages.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, timeoutMillis);
                if (CountdownTimer.isTiming()) {
                    CountdownTimer.resumeTiming(resultCallback);
                } else {
                    CountdownTimer.startTiming(resultCallback);
                }
            } else if (WifiHelper.isMobileNetwork()) {
                titleText.setText(R.string.txt_mobile_success);
            } else {
                int resId = R.string.txt_login_success;
                // Strips double quotes from the SSID, so a quoted Cafe becomes Cafe, before the
                // success string is appended.
                String ssid = WifiHelper.getCurrentSsid().replace("\"", "");
                titleText.setText(ssid + getString(resId));
            }
            // Runs only while urlLoaded is false; an empty URL skips loading but message 2 is
            // still rescheduled 10000 ms (10 s) ahead.
            if (!urlLoaded) {// 没有加载URL
                currentUrl = UrlBuilder.buildSuccessUrl(urlCode);

                if (!AppUtils2.isEmpty(currentUrl)) {
                    webView.setWebViewClient(new FindWebViewClient(this));

                    webView.loadUrl(currentUrl);

                }
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, 10000);
            }
            // For non-special Wi-Fi that WifiHelper reports as current, the activity is asked to
            // connect with the network's BSSID and "2".
            if (!WifiHelper.isSpecialWifi()) {
                WifiState wifiState = WifiHelper.getCurrentWifiState();
                if (WifiHelper.isCurrentWifi(wifiState) && wifiState != null) {
                    String ssid = wifiState.getBssid();
                    activity.connectCommonWifi(ssid, "2");
                }
            }
        } else { // 显示LinearLayout
            httpLayout.setVisibility(View.GONE);
            openLayout.setVisibility(View.VISIBLE);
            // Reset so the success page loads again on the next connect.
            urlLoaded = false;
            // On special Wi-Fi, marks the activity offline, drops the pending config reload and
            // stops the countdown started on connect.
            if (WifiHelper.isSpecialWifi()) {
                NavigationActivity.setWifiOnline(false);
                handler.removeMessages(1);
                CountdownTimer.stopTiming();
            }
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Only message 1 acts, calling loadAppConfig on the attached activity; returning false
        // passes the message on to the Handler's own handleMessage.
        switch (msg.what) {
        case 1:
            activity.loadAppConfig();
            break;
        case 2:
            break;
        }
        return false;
    }
}
