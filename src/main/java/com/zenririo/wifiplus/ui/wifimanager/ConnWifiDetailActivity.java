/*
 * Drives a three-step connection to a selected wifi (network, get card, login) and mirrors each
 * step in ConnWifiView. updateStep records the step and result. On success it posts a delayed
 * handler message; handling that message advances to the next step and calls the connector's
 * startTask or pauseTask. On failure it shows the fail panel with failMessage. Network replies
 * arrive in onMessageResult, which either re-checks the connector against the current order or
 * forwards the reply to the connector, and finish cancels every pending step message.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.data.LinkageRecordData;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.User;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.domain.WifiState.WifiType;
import com.zenririo.wifiplus.manager.DebugLogger;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.net.NetworkChecker;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.ui.base.AppContextHolder;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.money.WebviewActivity;
import com.zenririo.wifiplus.util.AppSetup;
import com.zenririo.wifiplus.util.DateUtil;
import com.zenririo.wifiplus.util.OrderUtils;
import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.view.ConnWifiView;
import com.zenririo.wifiplus.view.ConnWifiView.ConnStep;
import com.zenririo.wifiplus.view.ConnWifiView.StepState;
import com.zenririo.wifiplus.view.TitleBar.ButtonType;

public class ConnWifiDetailActivity extends BaseActivity
		implements Handler.Callback {
	
	private ImageView wifiIcon;
	private TextView wifiTitle;
	private TextView wifiIntroduce;
	private ConnWifiView connWifiView;
	private LinearLayout loginFailLayout;
	private TextView loginFailText;
	private TextView loginPromptText;
	private TextView tryAgainText;
	
	/**
	 * Created in initData before its early returns, because finish dereferences it
	 * unconditionally.
	 */
	Handler handler = null;
	/**
	 * Created lazily by startWifiConnect and reused by retries. It is null until the first connect
	 * attempt, and every use checks for that.
	 */
	private ConnWifiDetailHandler wifiConnector;
	/**
	 * Current step and its result. They are written by updateStep and by initData's online branch,
	 * and read by retryConnect and finishIfLoginDone.
	 */
	ConnStep connStep = ConnStep.NETWORK;
	StepState connResult = StepState.RUNNING;
	private String failMessage = "";
	private User loginUser;
	private WifiState selectedWifi;
	private boolean wifiOnline = false;
	/**
	 * True while a step is running or waiting for its next message. It is cleared on any failure
	 * and on login success, and the back key uses it to decide whether to tear the connection
	 * down.
	 */
	boolean connecting = false;
	private LifecycleCallback connListener;
	private String ssid = "";
	
	/**
	 * Message codes: 1 and 2 advance to the get-card and login steps, 99 checks the connection,
	 * and 999 opens the navigation screen after login.
	 */
	private static final int HANDLER_STEP_1_UPDATE = 1;
	private static final int HANDLER_STEP_2_UPDATE = 2;
	static final int HANDLER_CONNECTION_UPDATE = 99;
	private static final int HANDLER_CONNECT_SUCCES = 999;
	
	private String helpUrl = "http://wifi-help.example/help/CMCC%E4%BB%8B%E7%BB%8D.html";
	private View.OnClickListener retryClickListener
			= new ConnWifiDetailClickListener(this);

	@Override
	public final void onMessageResult(OperateCode operateCode,
			ThreadMessage threadMessage) {
		// Card-change, free-order and buy replies re-check the order through refreshConnection.
		// Check-order and get-card replies go to the connector.
		if ( OperateCode.i_change_card_path == operateCode ) {
			refreshConnection();
		} else if ( OperateCode.i_buy_meal_path == operateCode ) {
			refreshConnection();
			// A successful purchase also refreshes user info and orders. The orders reply calls
			// refreshConnection again when it succeeds.
			if ( threadMessage.isReceviceIsSucces() ) {
				requestUserInfo();
				requestUserOrders();
			} else {
				// A failed purchase is counted and written to the debug log, which is saved and
				// flushed right away.
				StatEvents.logBuyOrderFailed();
				DebugLogger.record(LinkageRecordData.STATUS_BUY_ORDER_FAILED);
				DebugLogger.save();
				DebugLogger.flush();
			}
		} else if ( OperateCode.i_get_free_order_path == operateCode ) {
			refreshConnection();
		} else if ( OperateCode.i_check_order_path == operateCode ) {
			forwardNetResult(operateCode, threadMessage);
		} else if ( OperateCode.i_user_orders_path == operateCode ) {
			if ( threadMessage.isReceviceIsSucces() ) {
				refreshConnection();
			}
		} else if ( OperateCode.i_get_card_path == operateCode ) {
			forwardNetResult(operateCode, threadMessage);
		}
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.wifimanager_detail_activity);
		setTitleBarButtonById(ButtonType.LeftBtn, R.string.wifi_detail_title);
		
		wifiIcon = (ImageView) findViewById(R.id.ivWifiIcon);
		wifiTitle = (TextView) findViewById(R.id.tvWifiTitle);
		wifiIntroduce = (TextView) findViewById(R.id.tvWifiIntroduce);
		connWifiView = (ConnWifiView) findViewById(R.id.connWifiView);
		loginFailLayout = (LinearLayout) findViewById(R.id.loginFailView);
		loginFailText = (TextView) findViewById(R.id.tvLoginFail);
		loginPromptText = (TextView) findViewById(R.id.tvLoginPrompt);
		tryAgainText = (TextView) findViewById(R.id.tvTryAgain);
		
		loginFailLayout.setVisibility(View.GONE);
		titleBar.showRightButton();
	}

	@Override
	protected final void initListeners() {
		titleBar.rightBtn.setOnClickListener(new ConnWifiDetailCloseListener(this));
		tryAgainText.setOnClickListener(retryClickListener);
		wifiIntroduce.setOnClickListener(retryClickListener);
		connListener = new ConnWifiDetailCallback( this );
		WifiHelper.addListener( connListener );
	}

	@Override
	protected final void initData() {
		handler = new Handler(this);
		loginUser = UserData.getLoginUser();
		// Without a login user, extras or a selected wifi, the method returns here: no step is
		// shown and no connection starts.
		if ( loginUser == null ) {
			return;
		}
		Bundle bundle = getIntent().getExtras();
		if ( bundle == null ) {
			return;
		}
		selectedWifi = (WifiState) bundle.getSerializable("SELECT_WIFI");
		if ( selectedWifi == null ) {
			return;
		}
		ssid = selectedWifi.getSsid();
		
		if ( WifiType.CMCC_TYPE == selectedWifi.getWifiType() ) {
			wifiIcon.setImageResource(R.drawable.ic_cmcc_icon_big);
			wifiTitle.setText(R.string.cmcc_title);
		} else if ( WifiType.CHINANET_TYPE == selectedWifi.getWifiType() ) {
			wifiIcon.setImageResource(R.drawable.ic_chinanet_icon_big);
			wifiTitle.setText(R.string.chinanet_title);
		} else if ( WifiType.CMCC_EDU_TYPE == selectedWifi.getWifiType() ) {
			wifiIcon.setImageResource(R.drawable.ic_cmcc_icon_big);
			wifiTitle.setText(R.string.cmcc_title);
		}
		connWifiView.setSelectWifiState(selectedWifi);
		String msg = String.format(getString(R.string.txt_wifi_introduce), ssid);
		wifiIntroduce.setText(msg);
		wifiOnline = bundle.getBoolean("WIFI_ONLINE");
		// Already online: the page jumps straight to login success. Message 99 runs the connection
		// check, while the updateStep call below also schedules navigation in 2 s, unless the
		// check closes the page first.
		if ( wifiOnline ) {
			connStep = ConnStep.LOGIN;
			connResult = StepState.SUCCESS;
			handler.removeMessages(HANDLER_CONNECTION_UPDATE);
			handler.sendEmptyMessage( HANDLER_CONNECTION_UPDATE );
		} else {
			startWifiConnect();
		}
		updateStep(connStep, connResult);
	}
	
	private void startWifiConnect() {
		// Reusing an existing connector means a retry keeps the same ConnWifiDetailHandler.
		if ( wifiConnector == null ) {
			wifiConnector = new ConnWifiDetailHandler(this);
		}
		wifiConnector.connectWifi(selectedWifi);
		connecting = true;
	}

	@Override
	protected final void refreshData() {
		
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		logDebug("msg.what=" + msg.what);
		switch (msg.what) {
		// Arrives 500 ms after the network step succeeded.
		case HANDLER_STEP_1_UPDATE:
			updateStep(ConnWifiView.ConnStep.GETCARD,
					ConnWifiView.StepState.RUNNING);
			if ( wifiConnector != null ) {
				wifiConnector.startTask();
			}
			break;
		// Arrives 500 ms after the get-card step succeeded. The login step is shown as running and
		// the connector's pauseTask is called.
		case HANDLER_STEP_2_UPDATE:
			updateStep(ConnWifiView.ConnStep.LOGIN,
					ConnWifiView.StepState.RUNNING);
			if ( wifiConnector != null ) {
				wifiConnector.pauseTask();
			}
			break;
		case HANDLER_CONNECTION_UPDATE:
			// On the special wifi, the connection is checked asynchronously and the result goes to
			// ConnWifiDetailDataCallback. Otherwise the enabled flag is cleared, the connection is
			// cancelled and the page closes.
			if ( WifiHelper.isSpecialWifi() ) {
				NetworkChecker.checkConditionalAsync( new ConnWifiDetailDataCallback(this) );
			} else {
				AppContextHolder.enabledFlag = false;
				WifiHelper.cancelConnection();
				finish();
			}
			break;
		case HANDLER_CONNECT_SUCCES:
			Bundle bundle = new Bundle();
			// WifiCertifyActivity passes the same key and value when it opens the navigation
			// screen.
			bundle.putInt("NavigationFlagIndex", 2);
			openActivityWithBundle( NavigationActivity.class, bundle );
			finish();
			break;
		}
		return false;
	}

	/**
	 * Records the step and result, shows the step view, hides the fail panel, and then acts on the
	 * result. Success at either of the first two steps schedules the next one after 500 ms.
	 * Failure shows the fail panel with the step's own text and failMessage.
	 */
	public final void updateStep(ConnStep step, StepState state) {
		connStep = step;
		connResult = state;
		// Set before the switch; failure and login success clear it again.
		connecting = true;
		connWifiView.setVisibility(View.VISIBLE);
		loginFailLayout.setVisibility(View.GONE);
		switch (connStep) {
		case NETWORK:
			connWifiView.updateStep(connStep, connResult);
			if (connResult == StepState.SUCCESS) {
				// Removing first keeps a single pending advance, even if success is reported
				// twice.
				handler.removeMessages(HANDLER_STEP_1_UPDATE);
				handler.sendEmptyMessageDelayed(HANDLER_STEP_1_UPDATE, 500);
			} else if (connResult == StepState.FAIL) {
				loginFailLayout.setVisibility(View.VISIBLE);
				connecting = false;
				loginFailText.setText(R.string.txt_conn_step_1_fail);
				loginPromptText.setText(failMessage);
			}
			break;
		case GETCARD:
			connWifiView.updateStep(connStep, connResult);
			if (connResult == StepState.SUCCESS) {
				handler.removeMessages(HANDLER_STEP_2_UPDATE);
				handler.sendEmptyMessageDelayed(HANDLER_STEP_2_UPDATE, 500);
			} else if (connResult == StepState.FAIL) {
				loginFailLayout.setVisibility(View.VISIBLE);
				connecting = false;
				loginFailText.setText(R.string.txt_conn_step_2_fail);
				loginPromptText.setText(failMessage);
			}
			break;
		case LOGIN:
			connWifiView.updateStep(connStep, connResult);
			if (connResult == StepState.FAIL) {
				// A failed login also disconnects the special wifi before showing the panel.
				WifiHelper.disconnectSpecialWifi();
				loginFailLayout.setVisibility(View.VISIBLE);
				connecting = false;
				String fmt = getString(R.string.txt_conn_step_3_running);
				String msg = String.format(fmt, ssid);
				loginFailText.setText(msg);
				loginPromptText.setText(failMessage);
			} else if (connResult == StepState.SUCCESS) {
				connecting = false;
				loginFailLayout.setVisibility(View.GONE);
				connWifiView.setVisibility(View.VISIBLE);
				AppContextHolder.enabledFlag = true;
				// Orders are looked up by the wifi type's numeric code, converted to text.
				String code = String.valueOf(selectedWifi.getWifiType().getType());
				OrderDomain orDomain = OrderUtils.getOrderDomain(code);
				boolean isCreated = true;
				if ( orDomain == null ) {
					isCreated = false;
				} 
				// An existing order not yet in connection type 2 is switched to it, with an end
				// time four hours ahead. 60*60*1000*4 = 14,400,000 ms, which fits in int before it
				// is added to the long current time.
				if ( isCreated ) {
					if ( !"2".equals( orDomain.getiConnType() ) ) {
						orDomain.setiConnType("2");
						orDomain.setdOverTime(DateUtil.format( System.currentTimeMillis() + 60 * 60 * 1000 * 4 ) );
						OrderData.updateDomain(orDomain);
					}
				}
				// AppSetup.apply runs only when the stored isWifiManager value is exactly true.
				String autoMgr = PrefUtil.getString("isWifiManager");
				if ( autoMgr.equals("true") ) {
					AppSetup.apply();
				}
				handler.removeMessages(HANDLER_CONNECT_SUCCES);
				// Navigation follows 2 s after login success, and finish removes it if the page
				// closes earlier.
				handler.sendEmptyMessageDelayed(HANDLER_CONNECT_SUCCES, 2 * 1000);
			}
			break;
		}
	}

	// 登录步骤结束后关闭页面
	void finishIfLoginDone() {
		// Closes only once the login step has a final result; success and failure both count.
		if ( connStep == ConnStep.LOGIN && connResult != StepState.RUNNING ) {
			AppContextHolder.enabledFlag = false;
			finish();
		}
	}

	public final void refreshConnection() {
		if ( wifiConnector != null ) {
			// selectedWifi is non-null here, because the connector exists only after
			// startWifiConnect, which runs only with a selected wifi. A valid order for this wifi
			// type resumes the connector's task; otherwise the task is stopped.
			if ( OrderUtils.hasValidOrder( String.valueOf( selectedWifi.getWifiType().getType() ) ) ) {
				wifiConnector.resumeTask();
			} else {
				wifiConnector.stopTask();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			// Only an unfinished attempt is torn down. After a failure or login success, the back
			// key just closes the page.
			if ( connecting ) {
				disconnectAll();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 断开所有网络
	 */
	public final void disconnectAll() {
		WifiHelper.disconnectSpecialWifi();
		// Nulling the inner connector after stopConnect makes a second call skip the stop.
		if ( wifiConnector != null && wifiConnector.connector != null ) {
			wifiConnector.connector.stopConnect();
			wifiConnector.connector = null;
			logDebug("关闭所有连接Wifi动作...");
		}
		DebugLogger.flush();
	}
	
	@Override
	public void finish() {
		// Clearing all four codes keeps delayed steps or navigation from firing after the page is
		// closed.
		handler.removeMessages(HANDLER_STEP_1_UPDATE);
		handler.removeMessages(HANDLER_STEP_2_UPDATE);
		handler.removeMessages(HANDLER_CONNECTION_UPDATE);
		handler.removeMessages(HANDLER_CONNECT_SUCCES);
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with addListener in initListeners.
		WifiHelper.removeListener( connListener );
		super.onDestroy();
	}
	
	/**
	 * 帮助
	 */
	protected final void openHelp() {
		Bundle bundle = new Bundle();
		bundle.putString("TASK_URL", helpUrl);
		openActivityWithBundle( WebviewActivity.class, bundle );
	}

	/**
	 * 重试
	 */
	protected final void retryConnect() {
		// Retry happens only after a failure and only with a selected wifi. It reconnects through
		// the same connector and resets the view to the running network step, which hides the fail
		// panel.
		if ( StepState.FAIL == connResult ) {
			if ( selectedWifi != null ) {
				startWifiConnect();
				updateStep(ConnStep.NETWORK, StepState.RUNNING);
			}
		}
	}
	
	/**
	 * Read only when updateStep shows a failure, so it must be set before that call to appear.
	 */
	public final void setFailMessage(String failMessage) {
		this.failMessage = failMessage;
	}

	// 登录成功后标题显示卡类型文字
	public final void setWifiTypeText(String text) {
		wifiTitle.setText(text);
	}

	// 在线检测结果
	final void updateConnResult(Boolean online) {
		wifiOnline = online;
	}

	/**
	 * @param operateCode 操作码
	 * @param threadMessage 网络请求返回结果
	 */
	private void forwardNetResult(OperateCode operateCode, ThreadMessage threadMessage) {
		// Drops replies that arrive before any connect attempt has created the connector.
		if ( wifiConnector != null ) {
			wifiConnector.handleResponse(operateCode, threadMessage);
		}
	}

}
