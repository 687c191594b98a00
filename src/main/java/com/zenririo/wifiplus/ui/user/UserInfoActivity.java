/*
 * Shows the logged-in user's id and silver balance, and sends taps on the profile rows to other
 * screens. Fields set in initViews are used by initListeners and the later methods, so initViews
 * runs first. initData fills the header from UserData and applies the locally stored notification
 * through prepareData. It then broadcasts a request for a fresh notification. Replies arrive in
 * onMessageResult: a user-info code reloads the header, and a notification code can overwrite the
 * URL, badge text and badge visibility. onClick checks notificationUrl to choose between opening
 * the web page and showing a toast.
 */
package com.zenririo.wifiplus.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DialogHelper;
import com.zenririo.wifiplus.data.MessageNotificationData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.MessageNotification;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.User;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.money.SilverExchangeRecordActivity;
import com.zenririo.wifiplus.ui.money.WebviewActivity;
import com.zenririo.wifiplus.ui.setting.AboutUsActivity;
import com.zenririo.wifiplus.ui.setting.FeedBackActivity;
import com.zenririo.wifiplus.ui.setting.NearbyWifiMapActivity;
import com.zenririo.wifiplus.ui.setting.PreferentialMallActivity;
import com.zenririo.wifiplus.ui.setting.SettingActivity;
import com.zenririo.wifiplus.ui.ticket.ChangeTicketActivity;
import com.zenririo.wifiplus.view.TitleBar;

/**
 * Profile menu screen. Every row and both silver links share one onClick. initListeners expects
 * initViews to have already looked up these views.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Menu rows looked up in initViews; each one sends its taps to onClick.
	 */
	private LinearLayout exchangeRecordLayout;
	private LinearLayout notificationLayout;
	private LinearLayout preferentialLayout;
	private LinearLayout nearbyWifiLayout;
	private LinearLayout commentLayout;
	private LinearLayout onlineHelpLayout;
	private LinearLayout commonIssueLayout;
	private LinearLayout aboutUsLayout;
	private LinearLayout settingLayout;
	
	/**
	 * Filled by loadUserInfo.
	 */
	private TextView userIdView;
	private TextView silverLeftView;
	/**
	 * These two text views act as links and share onClick with the rows.
	 */
	private TextView silverExchangeView;
	private TextView silverDetailsView;

	
	/**
	 * Re-read from UserData on every load; when it is null, the header is left unchanged.
	 */
	private User loginUser;
	
	/**
	 * Stays null until a non-empty URL is found in stored data or in a reply. While it is null,
	 * the notification row shows a toast instead of opening a page.
	 */
	private String notificationUrl;
	/**
	 * The value "1" shows the badge view. In prepareData, any other value, including null, hides
	 * it.
	 */
	private String notificationType;
	/**
	 * Text shown in the badge view.
	 */
	private String configType;
	
	private TextView notificationCountView;

	@Override
	protected final void initViews() {
		setContentView(R.layout.menu_mine);
		setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.txt_mine);
		exchangeRecordLayout=(LinearLayout) findViewById(R.id.llyt_exchange_record);
		notificationLayout = (LinearLayout) findViewById(R.id.llyt_notification);
		preferentialLayout=(LinearLayout) findViewById(R.id.llyt_preferential);
		notificationCountView = (TextView) findViewById(R.id.tv_notification_count);
		nearbyWifiLayout=(LinearLayout) findViewById(R.id.llyt_nearby_wifi);
		commentLayout=(LinearLayout) findViewById(R.id.llyt_comment);
		onlineHelpLayout=(LinearLayout) findViewById(R.id.llyt_online_help);
		commonIssueLayout=(LinearLayout) findViewById(R.id.llyt_common_issue);
		aboutUsLayout=(LinearLayout) findViewById(R.id.llyt_about_us);
		settingLayout=(LinearLayout) findViewById(R.id.llyt_setting);
		
		userIdView = (TextView) findViewById(R.id.tv_userId);
		silverLeftView = (TextView) findViewById(R.id.tv_silver_left);
		silverExchangeView = (TextView) findViewById(R.id.tv_silver_exchange);
		silverDetailsView = (TextView) findViewById(R.id.tv_silver_details);
		
	}

	@Override
	protected final void initListeners() {
		exchangeRecordLayout.setOnClickListener(this);
		notificationLayout.setOnClickListener(this);
		preferentialLayout.setOnClickListener(this);
		nearbyWifiLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		onlineHelpLayout.setOnClickListener(this);
		commonIssueLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		silverExchangeView.setOnClickListener(this);
		silverDetailsView.setOnClickListener(this);
		
	}

	@Override
	protected final void initData() {
		loginUser = UserData.getLoginUser();
		if (loginUser != null) {
			loadUserInfo();
			
		}
		
		// prepareData runs before the broadcast, so the badge shows stored data until the reply
		// arrives.
		prepareData();
		
		// Asks the HTTP service for the message notification through a broadcast. The reply comes
		// back to onMessageResult as i_message_notification.
		ThreadMessage threadMessage = ThreadMessage.createThreadMessage(OperateCode.i_message_notification);
		Intent intentRequest = new Intent(getString(R.string.action_send_http_service));
		intentRequest.putExtra("intent_thread_message", threadMessage);
		sendBroadcast(intentRequest);
	}

	@Override
	protected final void refreshData() {
		// Refreshes only the header; the notification state stays as last set.
		loadUserInfo();
	}
	

	@Override
	public void onClick(View v) {
		// Returns early when DialogHelper.isRapidClick reports true, so no screen opens for that
		// tap.
		if (DialogHelper.isRapidClick()) {
			return;
		}
		switch (v.getId()) {
			case R.id.tv_silver_exchange:
				openActivity(ChangeTicketActivity.class);
				break;
			case R.id.tv_silver_details:
				openActivity(UserMoneyInfoActivity.class);
				break;
		case R.id.llyt_exchange_record:
			openActivity(SilverExchangeRecordActivity.class);
			break;
			
		case R.id.llyt_notification:
			
			// notificationUrl is only assigned from non-empty values, so any non-null value here
			// is a real URL.
			if (notificationUrl!=null) {
				Bundle bundle = new Bundle();
				bundle.putString("TASK_URL", notificationUrl);
				// The FromActivity extra holds the literal NavigationActivity, not this class's
				// name.
				bundle.putString("FromActivity", "NavigationActivity");
				
				this.openActivityWithBundle(WebviewActivity.class, bundle);
			}else
				showToastById(R.string.no_notification);
			break;
			
		case R.id.llyt_preferential:
			openActivity(PreferentialMallActivity.class);
			break;
		case R.id.llyt_nearby_wifi:
			openActivity(NearbyWifiMapActivity.class);
			break;
			
		case R.id.llyt_online_help:
			openActivity(FeedBackActivity.class);
			break;
			
		case R.id.llyt_common_issue:
			// The help URL is already percent-encoded and is passed on as it is.
			this.openActivityWithExtra(WebviewActivity.class, "TASK_URL", 
					"http://portal.example/help/%E5%B8%B8%E8%A7%81%E9%97%AE%E9%A2%98-Android.html");
			break;
		case R.id.llyt_about_us:
			openActivity(AboutUsActivity.class);
			break;
			
		case R.id.llyt_setting:
			openActivity(SettingActivity.class);
			break;
		
		}
	}

	@Override
	public final void onMessageResult(OperateCode o, ThreadMessage msg) {
		// A user-info reply reloads the header from UserData, not from msg.
		if (OperateCode.i_get_userinfo_path == o) {
			loginUser = UserData.getLoginUser();
			if (loginUser != null) {
				loadUserInfo();
			}
		}else if(OperateCode.i_message_notification == o){
			// A failed reply leaves whatever state prepareData set.
			if (msg.isReceviceIsSucces()) {
				MessageNotification messageNotification = MessageNotificationData.getMsgNotify();
				if (messageNotification != null) {
					// Each field is applied only when it is non-empty, so a reply without that
					// field keeps the earlier value.
					if (AppUtils2.isNotEmpty(messageNotification.getVcGoUrl())) {
						notificationUrl = messageNotification.getVcGoUrl();
					}
					
					if (AppUtils2.isNotEmpty(messageNotification.getiConfigType())) {
						configType = messageNotification.getiConfigType();
						notificationCountView.setText(configType);
					}
					
					// Visibility changes only when the reply carries a type: "1" shows the badge,
					// and another value such as "0" hides it.
					if (AppUtils2.isNotEmpty(messageNotification.getiType())) {
						notificationType = messageNotification.getiType();
						if ("1".equals(notificationType)) {
							notificationCountView.setVisibility(View.VISIBLE);
						}else {
							notificationCountView.setVisibility(View.GONE);
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * 加载本地保存的消息通知，规则与i_message_notification的回复相同
	 */
	private void prepareData() {
		String url = MessageNotificationData.getRedirectNotificationUrl();
		if (AppUtils2.isNotEmpty(url)) {
			notificationUrl = url;
		}
		// configType is assigned even when empty, but the badge text changes only for a non-empty
		// value.
		configType = MessageNotificationData.getNotifcationConfigType();
		if (AppUtils2.isNotEmpty(configType)) {
			notificationCountView.setText(configType);
		}
		notificationType = MessageNotificationData.getNotifcationIType();
		// Unlike the reply handler, this always sets visibility, so a missing stored type hides
		// the badge.
		notificationCountView.setVisibility("1".equals(notificationType) ? View.VISIBLE : View.GONE);
	}

	//加载用户信息
	 private void loadUserInfo() {
		 // Reads the login user itself, so refreshData can call it without looking the user up
		 // first.
		 loginUser = UserData.getLoginUser();
		 // With no user or an empty id, nothing changes. When the fraction is empty, the balance
		 // keeps its previous text.
		 if (loginUser != null && !AppUtils2.isEmpty(loginUser.getUserId())) {
				String uid = loginUser.getUserId();
				userIdView.setText(uid);
				if (!AppUtils2.isEmpty(loginUser.getFraction())) {
					String flog = loginUser.getFraction();
					silverLeftView.setText(flog);
				}
			}
	 }
}
