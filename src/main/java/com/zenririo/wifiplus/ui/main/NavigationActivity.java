package com.zenririo.wifiplus.ui.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.ShareData;
import com.zenririo.wifiplus.data.UpdateAPKDomainData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.UpdateAPKDomain;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.listener.MainMenu;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.net.NetworkChecker;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.service.CountdownTimer;
import com.zenririo.wifiplus.service.DownLoadAPKService;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.base.ExitClickListener;
import com.zenririo.wifiplus.ui.money.MakeMoneyFragment;
import com.zenririo.wifiplus.ui.ticket.FindFragment;
import com.zenririo.wifiplus.ui.user.UserInfoActivity;
import com.zenririo.wifiplus.ui.wifimanager.CardWifiFragment;
import com.zenririo.wifiplus.ui.wifimanager.ConnWifiHandler;
import com.zenririo.wifiplus.ui.wifimanager.WifiFragment;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DialogHelper;
import com.zenririo.wifiplus.view.DownloadProgress;
import com.zenririo.wifiplus.view.PageFragment;
import com.zenririo.wifiplus.view.TabView;
import com.zenririo.wifiplus.view.TitleBar;
import com.zenririo.wifiplus.view.WifiActionDialog;

/**
 * 主界面：运营商卡、WiFi、发现、活动四个页签
 */
public class NavigationActivity extends BaseActivity {
	/** 各页签的标题 */
	private static final int[] TITLES = { R.string.txt_provider, R.string.txt_wifi, R.string.wifi_detail_title,
			R.string.txt_activity };
	/** 免费WiFi请求失败后的重试次数 */
	private static final int FREE_WIFI_RETRIES = 3;

	/** 当前网络是否已在线 */
	private static boolean networkReady = false;

	public int freeWifiRetryCount = 0;
	public boolean locationReady = false;

	private ViewPager viewPager;
	private TabView[] tabs;
	private int currentTab = -1;
	private CardWifiFragment cardFragment;
	private WifiFragment wifiFragment;
	private FindFragment findFragment;
	private MakeMoneyFragment makeMoneyFragment;
	private AppUtils2.PwdState pwdState;
	/** 正在购买密码的WiFi，新密码到达后连接 */
	private WifiState buyingWifi;
	private ConnWifiHandler connHandler;
	private BroadcastReceiver wifiReceiver;
	private LocationClient locationClient;
	private final FindFragment.BackKeyListener findBackKey = new FindFragment.BackKeyListener();

	public static boolean isNetworkReady() {
		return networkReady;
	}

	public static void setWifiOnline(boolean online) {
		networkReady = online;
	}

	/**
	 * 百度定位回调，保存最后一次定位结果（静态，所有实例共用）
	 */
	public static class LocationCallback implements BDLocationListener {
		private static BDLocation lastLocation;

		@Override
		public void onReceiveLocation(BDLocation location) {
			lastLocation = location;
		}

		public BDLocation getLastLocation() {
			return lastLocation;
		}

		public LatLng getLastLatLng() {
			return lastLocation == null ? null : new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
		}
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.navigation_activity);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabs = new TabView[] { (TabView) findViewById(R.id.providerTab), (TabView) findViewById(R.id.wifiTab),
				(TabView) findViewById(R.id.ticketTab), (TabView) findViewById(R.id.actTab) };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setViewType(i + 1);
		}
	}

	@Override
	protected void initData() {
		cardFragment = new CardWifiFragment();
		wifiFragment = new WifiFragment();
		findFragment = new FindFragment();
		makeMoneyFragment = new MakeMoneyFragment(this);
		final Fragment[] pages = { cardFragment, wifiFragment, findFragment, makeMoneyFragment };
		viewPager.setOffscreenPageLimit(pages.length - 1);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		switchTab(getIntent().getIntExtra("NavigationFlagIndex", PageFragment.initialPage));

		connHandler = new ConnWifiHandler(this);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new LocationCallback());
		locationClient.start();

		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		wifiReceiver = new WifiEventReceiver();
		registerReceiver(wifiReceiver, filter);

		sendToService(ThreadMessage.createThreadMessage(OperateCode.i_get_checkupdate));
		requestMeals();
	}

	@Override
	protected void initListeners() {
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTab(position);
			}
		});
		for (int i = 0; i < tabs.length; i++) {
			final int index = i;
			tabs[i].setOnClickListener(v -> switchTab(index));
		}
		titleBar.setUserBtnOnclick(v -> openActivity(UserInfoActivity.class));
		// 发现页的返回按钮：网页后退
		titleBar.setLeftBtnOnclick(
				v -> findBackKey.onKey(v, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	@Override
	protected void refreshData() {
		if (hasView(wifiFragment)) {
			wifiFragment.updateEnforceRate();
		}
		if (hasView(cardFragment)) {
			cardFragment.showMoney();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (intent.hasExtra("NavigationFlagIndex")) {
			switchTab(intent.getIntExtra("NavigationFlagIndex", PageFragment.initialPage));
		}
		NetworkChecker.checkBaiduAsync(values -> onOnlineChecked((Boolean) values[0]));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(wifiReceiver);
		connHandler.unregister();
		locationClient.stop();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (currentTab == 2 && findBackKey.onKey(null, keyCode, event)) {
				return true;
			}
			showConfirmDialogById(R.string.exit_app, R.string.exit, new ExitClickListener(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMessageResult(OperateCode operateCode, ThreadMessage message) {
		switch (operateCode) {
		case i_task_path:
			if (hasView(makeMoneyFragment)) {
				makeMoneyFragment.loadTasks();
			}
			break;
		case i_show_point:
			if (hasView(makeMoneyFragment)) {
				makeMoneyFragment.updateTaskVisibility();
			}
			break;
		case i_share_path:
			if (message.isReceviceIsSucces()) {
				showToast(ShareData.getShare().getScoreMsg());
				requestUserInfo();
			}
			break;
		case i_update_wifi_list:
			if (hasView(wifiFragment)) {
				wifiFragment.mergeWifiPasswords();
			}
			if (buyingWifi != null && AppUtils2.isNotEmpty(buyingWifi.getPassword())) {
				WifiState bought = buyingWifi;
				buyingWifi = null;
				handleWifiState(bought);
			}
			break;
		case i_buy_wifi_pwd:
			if (message.isReceviceIsSucces()) {
				showToast(UserData.getSignMsg());
				requestUserInfo();
				refreshWifiList();
			} else {
				showToast(message.getReceviceMessage());
				buyingWifi = null;
			}
			break;
		case i_mobilelogin_path: // 自动登录后才有用户的银币
		case i_get_userinfo_path:
			if (hasView(cardFragment)) {
				cardFragment.showMoney();
			}
			break;
		case i_user_orders_path:
			if (hasView(cardFragment)) {
				cardFragment.refreshCards();
			}
			break;
		case i_show_free_cmcc_path:
			if (!message.isReceviceIsSucces()) {
				if (freeWifiRetryCount < FREE_WIFI_RETRIES) {
					requestFreeWifi();
				} else {
					showToastById(R.string.get_free_wifi_timeout);
				}
			}
			break;
		case i_get_checkupdate:
			showUpdate();
			break;
		default:
			break;
		}
	}

	/** 服务器版本较新时提示更新，确认后下载（对话框里显示进度）并安装 */
	private void showUpdate() {
		final UpdateAPKDomain update = UpdateAPKDomainData.getUpdateAPKDomain();
		if (update != null) {
			DialogHelper.showUpdateDialog(update, getString(R.string.txt_install), v -> {
				DownloadProgress bar = (DownloadProgress) ((View) v.getParent()).findViewById(R.id.my_profile_tracker);
				v.setVisibility(View.GONE);
				bar.setVisibility(View.VISIBLE);
				DownLoadAPKService.getInstance().startDownload(getString(R.string.app_name), update.getDownloadUrl(), bar::setProgress);
			}).show();
		}
	}

	private static boolean hasView(Fragment fragment) {
		return fragment != null && fragment.getView() != null;
	}

	/** 切换页签：0 运营商卡，1 WiFi，2 发现，3 活动 */
	public void switchTab(int index) {
		viewPager.setCurrentItem(index, false);
		showTab(index);
	}

	private void showTab(int index) {
		currentTab = index;
		currentKind = MainMenu.MenuItem.values()[index];
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTabSelected(i == index);
		}
		setTitleBarButtonById(TitleBar.ButtonType.UserBtn, TITLES[index]);
	}

	/** WiFi已打开时由WiFi页调用 */
	public void showWifiPage() {
		if (currentTab == 1) {
			setTitleBarButtonById(TitleBar.ButtonType.UserBtn, TITLES[1]);
		}
	}

	/** 发现页网页可否后退时切换标题按钮 */
	public void updateTitle(boolean canGoBack) {
		if (currentTab == 2) {
			setTitleBarButtonById(canGoBack ? TitleBar.ButtonType.FindBtn : TitleBar.ButtonType.UserBtn,
					R.string.wifi_detail_title);
		}
	}

	public void showWifiDialog(WifiState state) {
		WifiActionDialog dialog = new WifiActionDialog(this, this);
		dialog.show();
		dialog.bindWifi(state);
	}

	public void setPwdState(AppUtils2.PwdState state) {
		pwdState = state;
	}

	/** 按当前密码类型连接WiFi */
	public void handleWifiState(WifiState state) {
		// 服务器有密码但尚未购买：先用积分购买，新密码随热点列表到达后再连接
		if (AppUtils2.PwdState.HAS_PWD == pwdState && AppUtils2.isEmpty(state.getPassword())) {
			buyWifiPwd(state);
			return;
		}
		showProgress(R.string.txt_conning);
		connHandler.unregister();
		connHandler.setPasswordType(pwdState);
		connHandler.connect(state);
	}

	/** 购买WiFi密码（i_buy_wifi_pwd） */
	private void buyWifiPwd(WifiState state) {
		setPwdState(AppUtils2.PwdState.BUY_PWD);
		state.setPwdType(AppUtils2.PwdState.BUY_PWD);
		buyingWifi = state;
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_buy_wifi_pwd);
		message.setStringData1(state.getBssid());
		sendToService(message);
	}

	/** 联网后加载配置：链接地址、分享WiFi价格、热点密码 */
	public void loadAppConfig() {
		sendToService(ThreadMessage.createThreadMessage(OperateCode.i_link_path));
		sendToService(ThreadMessage.createThreadMessage(OperateCode.i_share_wifi_price));
		refreshWifiList();
	}

	/** 请求免费CMCC，失败时在onMessageResult重试 */
	public void requestFreeWifi() {
		freeWifiRetryCount++;
		requestFreeCmcc();
	}

	public void loadCards() {
		requestUserOrders();
	}

	/** 停止卡的倒计时，重新加载的订单再启动 */
	public void resetCards() {
		CountdownTimer.stopCountdown();
		CountdownTimer.stopCmccEduCountdown();
		CountdownTimer.stopChinaNetCountdown();
	}

	public boolean isOnSpecialWifi() {
		return WifiHelper.isSpecialWifi();
	}

	/** 系统WiFi广播转给WifiHelper的监听和WiFi页 */
	private final class WifiEventReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
				int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
				if (state == WifiManager.WIFI_STATE_ENABLED) {
					WifiHelper.notifyWifiEnabled();
				} else if (state == WifiManager.WIFI_STATE_DISABLED) {
					WifiHelper.notifyWifiDisabled();
				}
			} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
				NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (info == null) {
					return;
				}
				NetworkInfo.DetailedState state = info.getDetailedState();
				if (hasView(wifiFragment)) {
					wifiFragment.onConnectionStateChanged(WifiHelper.getCurrentSsid().replace("\"", ""), state, 0);
				}
				if (state == NetworkInfo.DetailedState.CONNECTED) {
					WifiHelper.notifyNetworkChanged();
					NetworkChecker.checkBaiduAsync(values -> onOnlineChecked((Boolean) values[0]));
				} else if (state == NetworkInfo.DetailedState.DISCONNECTED && hasView(findFragment)) {
					findFragment.updateConnectState(WifiHelper.isNetworkConnected());
				}
			} else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
				if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
					WifiHelper.notifyWifiConnecting();
					if (hasView(wifiFragment)) {
						wifiFragment.onConnectionStateChanged(WifiHelper.getCurrentSsid().replace("\"", ""), null, 1);
					}
				}
			} else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
				WifiHelper.notifyScanResultsAvailable();
			}
		}
	}

	/** 连上WiFi后的联网检测结果 */
	void onOnlineChecked(boolean online) {
		if (hasView(wifiFragment)) {
			wifiFragment.onOnlineCheckResult(online);
		}
		if (hasView(findFragment)) {
			findFragment.updateConnectState(online);
		}
	}
}
