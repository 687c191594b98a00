/*
 * Binds the list rows for the three carrier networks, type codes "2", "1" and "8", and turns taps
 * on them into connection decisions. Each bind reads the order for the row's type and shows the
 * remaining hour and minute held in the count fields. It may also start that type's countdown with
 * one of the three timer listeners. Those listeners write new values back into the count fields
 * and call notifyDataSetChanged, so the list redraws whenever a timer reports. A tap goes through
 * SpecialWifiItemClickListener, which records selectedWifi before connectByType runs, so
 * openWifiDetail sends the tapped network.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.listener.StringPairCallback;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.service.CountdownTimer;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.wifimanager.ConnWifiDetailActivity;
import com.zenririo.wifiplus.ui.wifimanager.info.WifiStateInfo;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DialogHelper;
import com.zenririo.wifiplus.util.OrderUtils;

import java.util.List;

/** <pre>
 * 特殊WiFi列表Adapter
 * 中国移动、中国移动教育网、中国电信
 * </pre>
 */
public final class SpecialWifiAdapter extends BaseListAdapter<WifiStateInfo> {

	/**
	 * Used for loading the font asset, showing toasts and dialogs, switching tabs and launching
	 * the detail activity.
	 */
	NavigationActivity activity;
	/**
	 * Written by SpecialWifiItemClickListener on each tap and read by openWifiDetail when it
	 * builds the detail bundle.
	 */
	WifiState selectedWifi;

	/**
	 * Remaining time per carrier, as strings written by the timer listeners. "0" and "0" together
	 * mean no time to show, and getView then hides the clock. Because they start at "0", no clock
	 * appears before a timer first reports.
	 */
	String cmccHour = "0";
	String cmccMinute = "0";
	String eduHour = "0";
	String eduMinute = "0";
	String chinanetHour = "0";
	String chinanetMinute = "0";
	/**
	 * Holds the row bound most recently. It is reassigned on every getView call, so it is only
	 * meaningful within one call.
	 */
	private ViewHolder holder;
	
	/**
	 * One listener per carrier, created once, so each bind passes the same instance to its
	 * countdown.
	 */
	private StringPairCallback cmccTimerListener = new CmccTimerListener(this);
	private StringPairCallback eduTimerListener = new EduTimerListener(this);
	private StringPairCallback chinanetTimerListener = new ChinanetTimerListener(this);

	private TranslateAnimation cmccAnimation;
	private TranslateAnimation eduAnimation;
	private TranslateAnimation chinanetAnimation;

	public SpecialWifiAdapter(NavigationActivity activity,
			List<WifiStateInfo> specialWifiStates) {
		super(specialWifiStates);
		this.activity = activity;

		// Each of the three animations moves the clock layout from its own position down by its
		// full height (Y from 0 to 1.0 of itself) over 300 ms. getView attaches one only when
		// hasEnded() is true, so a rebind does not replace a slide that is in progress.
		this.cmccAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		this.cmccAnimation.setDuration(300);

		this.eduAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		this.eduAnimation.setDuration(300);

		this.chinanetAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		this.chinanetAnimation.setDuration(300);
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A fresh row is inflated and its views are cached in a ViewHolder tag. A recycled row
		// takes its holder from the tag instead.
		if (v == null) {
			// 加载ListView中的item的布局
			v = DialogHelper.inflateLayout(R.layout.special_wifi_content);
			
			holder = new ViewHolder();
			// 运营商标识
			holder.providerIcon = ((ImageView) v
					.findViewById(R.id.ivSpecialWifiProvider));
			holder.signalIcon = ((ImageView) v
					.findViewById(R.id.ivSpecialWifiSignal));
			holder.descriptionText = ((TextView) v
					.findViewById(R.id.tvProviderDescription));
			holder.chinaNameText = ((TextView) v
					.findViewById(R.id.tvProviderChina));
			holder.englishNameText = ((TextView) v
					.findViewById(R.id.tvProviderEnglish));
			holder.timeLayout = ((LinearLayout) v
					.findViewById(R.id.llyt_clock_layout));
			holder.timeLayout.setVisibility(View.GONE);
			holder.hourText = ((TextView) v.findViewById(R.id.tvHour));
			holder.minuteText = ((TextView) v.findViewById(R.id.tvMinute));
			holder.onlineText = ((TextView) v.findViewById(R.id.tvCMCCOnline));
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// 默认不显示时间
		holder.timeLayout.setVisibility(View.GONE);
		holder.onlineText.setVisibility(View.GONE);
		
		Typeface typeFace = null;
		
		// 英文
		typeFace = Typeface.createFromAsset(activity.getAssets(),
				"fonts/lvnmbd.ttf");
		// Applied on every bind, whether the row is new or recycled.
		holder.englishNameText.setTypeface(typeFace);

		// The type code becomes a string and is compared with "2" (China Net), "1" (CMCC) and "8"
		// (CMCC education). For any other code, no text or provider icon is set here.
		WifiState state = getItemAt(position).state;
		String type = state.getWifiType().getType()+"";

		// 中国电信
		if ("2".equals(type)) {
			holder.chinaNameText.setText(R.string.wifi_type_chinanet);
			holder.descriptionText.setText(R.string.txt_chinanet_price);
			holder.englishNameText.setText(R.string.ChinaNet);
			holder.providerIcon.setImageResource(R.drawable.provider_chinanet);

			// 计时默认隐藏
			holder.timeLayout.setVisibility(View.GONE);

			// With no order for type "2", the clock stays hidden and no countdown is started.
			OrderDomain newOrder = OrderUtils
					.getOrderDomain("2");
			if (newOrder != null) {
				// "0"/"0" means the timer has not reported yet or has run out, so the clock is
				// hidden and any slide is cleared.
				if ("0".equals(this.chinanetHour)
						&& "0".equals(this.chinanetMinute)) {
					holder.timeLayout.setVisibility(View.GONE);
					holder.timeLayout.clearAnimation();
				} else {
					if (chinanetAnimation.hasEnded()) {
						holder.timeLayout.setAnimation(chinanetAnimation);
					}
					holder.timeLayout.setVisibility(View.VISIBLE);
					holder.hourText.setText(this.chinanetHour);
					holder.minuteText.setText(this.chinanetMinute);
				}
				// Called on each bind that has an order, with the order's over-time. The timer
				// reports back through chinanetTimerListener into chinanetHour and chinanetMinute.
				CountdownTimer.startChinaNetCountdown(chinanetTimerListener,
						newOrder.getdOverTime());
			}
		}
		// 中国移动
		else if ("1".equals(type)) {
			holder.chinaNameText.setText(R.string.wifi_type_cmcc);
			holder.englishNameText.setText(R.string.CMCC);
			// Free-time text built from the user's free CMCC time. The price text replaces it when
			// isGetFreeCMCC() or hasValidOrder("1") is true, and again whenever an order exists.
			String txt = String.format(
					AppUtils2.getString(R.string.txt_free_cmcc),
					UserData.getFreeCMCCtime());
			holder.descriptionText.setText(txt);
			holder.providerIcon.setImageResource(R.drawable.provider_cmcc);

			if (UserData.isGetFreeCMCC()
					|| OrderUtils.hasValidOrder("1")) {
				holder.descriptionText.setText(R.string.txt_cmcc_price);
			}

			OrderDomain newOrder = OrderUtils
					.getOrderDomain("1");
			// 有有效的订单
			if (newOrder != null) {
				holder.descriptionText.setText(R.string.txt_cmcc_price);
				if ("0".equals(this.cmccHour) && "0".equals(this.cmccMinute)) {
					holder.timeLayout.setVisibility(View.GONE);
					holder.timeLayout.clearAnimation();
				} else {
					if (cmccAnimation.hasEnded()) {
						holder.timeLayout.setAnimation(cmccAnimation);
					}
					holder.timeLayout.setVisibility(View.VISIBLE);
					holder.hourText.setText(this.cmccHour);
					holder.minuteText.setText(this.cmccMinute);
				}
				
				// The order's connection type picks the display. "2" may show the online label and
				// starts the CMCC countdown. "1" shows a fixed 04:00 clock without a timer, even
				// when cmccHour and cmccMinute are "0" and the clock was just hidden.
				String status = newOrder.getiConnType();
				if ("2".equals(status)) {
					// The online label is only set in this kind of branch. Other rows keep
					// it hidden, as every bind hides it first.
					if (WifiHelper.isConnectedToCmcc() && NavigationActivity.isNetworkReady()) {
						holder.onlineText.setVisibility(View.VISIBLE);
					} else {
						holder.onlineText.setVisibility(View.GONE);
					}
					CountdownTimer.startCountdown(cmccTimerListener,
							newOrder.getdOverTime());
				} else if ("1".equals(status)) {
					holder.timeLayout.setVisibility(View.VISIBLE);
					holder.hourText.setText("04");
					holder.minuteText.setText("00");
				}
			}
			// 没有有效订单
			else {
				// With no order the clock is hidden and the CMCC countdown is stopped, so a
				// countdown started during an earlier bind ends here.
				if (UserData.isGetFreeCMCC()){
					holder.descriptionText.setText(R.string.txt_cmcc_price);
				}
				holder.timeLayout.setVisibility(View.GONE);
				holder.timeLayout.clearAnimation();
				CountdownTimer.stopCountdown();
			}
		}
		// 中国移动教育网
		else if ("8".equals(type)) {
			holder.chinaNameText.setText(R.string.wifi_type_cmcc);
			holder.englishNameText.setText(R.string.cmcc_edu);
			holder.descriptionText.setText(R.string.txt_cmcc_price);
			holder.providerIcon.setImageResource(R.drawable.provider_cmcc);

			// With no education order the clock stays hidden from the reset above.
			OrderDomain newOrder = OrderUtils
					.getOrderDomain("8");
			if (newOrder != null) {
				// The 0/0 check just after this line decides the final visibility.
				holder.timeLayout.setVisibility(View.VISIBLE);
				if ("0".equals(this.eduHour) && "0".equals(this.eduMinute)) {
					holder.timeLayout.setVisibility(View.GONE);
					holder.timeLayout.clearAnimation();
				} else {
					if (eduAnimation.hasEnded()) {
						holder.timeLayout.setAnimation(eduAnimation);
					}
					holder.timeLayout.setVisibility(View.VISIBLE);
					holder.hourText.setText(this.eduHour);
					holder.minuteText.setText(this.eduMinute);
				}

				// Same rule as CMCC: "2" may show the online label and starts the education
				// countdown, while "1" forces a fixed 04:00 clock.
				String status = newOrder.getiConnType();
				if ("2".equals(status)) {
					if (WifiHelper.isConnectedToCmccEdu() && NavigationActivity.isNetworkReady()) {
						holder.onlineText.setVisibility(View.VISIBLE);
					} else {
						holder.onlineText.setVisibility(View.GONE);
					}
					CountdownTimer.startCmccEduCountdown(eduTimerListener,
							newOrder.getdOverTime());
				} else if ("1".equals(status)) {
					holder.timeLayout.setVisibility(View.VISIBLE);
					holder.hourText.setText("04");
					holder.minuteText.setText("00");
				}
			}
		}

		// wifi信号
		WifiState.WifiSignLevel level = state.getSignLevel();
		if (WifiState.WifiSignLevel.WifiSignLevel0.equals(level)) {
			holder.signalIcon
					.setImageResource(R.drawable.provider_wifi_signal_0);
		} else if (WifiState.WifiSignLevel.WifiSignLevel1.equals(level)) {
			holder.signalIcon
					.setImageResource(R.drawable.provider_wifi_signal_1);
		} else if (WifiState.WifiSignLevel.WifiSignLevel2.equals(level)) {
			holder.signalIcon
					.setImageResource(R.drawable.provider_wifi_signal_2);
		} else if (WifiState.WifiSignLevel.WifiSignLevel3.equals(level)) {
			holder.signalIcon
					.setImageResource(R.drawable.provider_wifi_signal_3);
		} else if (WifiState.WifiSignLevel.WifiSignLevel4.equals(level)) {
			holder.signalIcon
					.setImageResource(R.drawable.provider_wifi_signal_4);
		}

		// 针对每个条目设置监听器
		v.setOnClickListener(new SpecialWifiItemClickListener(this, position));

		return v;
	}

	/**
	 * 根据WiFi类型进行连接
	 * @param type WiFi类型
	 */
	protected final void connectByType(String type) {
		// Without a logged-in user, the tap is ignored with no message.
		if (UserData.getLoginUser() == null){
			return;
		}
		
		// All three types follow the same steps. If no such network is nearby, a toast is shown.
		// If already connected with the network ready, the activity switches to tab 2. A valid
		// order opens the detail screen as offline. Otherwise the balance is checked. Type "1"
		// differs only in that, when isGetFreeCMCC() is false, it shows the free-hour dialog
		// instead of checking the balance.
		if ("1".equals(type)) {
			if(WifiHelper.hasCmccNearby()){
				if (WifiHelper.isConnectedToCmcc() && 
						NavigationActivity.isNetworkReady()) {
					openWifiDetail(true);
					return;
				}

				if (OrderUtils.hasValidOrder("1")) {
					openWifiDetail(false);
				} else {
					if (UserData.isGetFreeCMCC()) {
						checkBalance("1");
					} else {
						showReconnectDialog(R.string.toast_cmcc_free_1hour);
					}
				}	
			} else {
				activity.showToastById(R.string.txt_no_cmcc_map);
			}
		} else if ("8".equals(type)) {
			if(WifiHelper.hasCmccEduNearby()){
				if (WifiHelper.isConnectedToCmccEdu() && 
						NavigationActivity.isNetworkReady()) {
					openWifiDetail(true);
					return;
				}

				if (OrderUtils.hasValidOrder("8")) {
					openWifiDetail(false);
				} else {
					checkBalance("8");
				}		
			} else {
				activity.showToastById(R.string.txt_no_cmcc_edu_map);
			}
		} else if ("2".equals(type)) {
			if(WifiHelper.hasChinaNetNearby()){
				if (WifiHelper.isConnectedToChinaNet() && 
						NavigationActivity.isNetworkReady()) {
					openWifiDetail(true);
					return;
				}
				
				if (OrderUtils.hasValidOrder("2")) {
					openWifiDetail(false);
				} else {
					checkBalance("2");
				}
			} else {
				activity.showToastById(R.string.txt_no_chinanet_map);
			}
		}
	}

	/**
	 * 检查余额是否满足要求
	 * @param type WiFi类型
	 */
	private void checkBalance(String type) {
		if (AppUtils2.isEmpty(type)) {
			return;
		}
		
		// 有未支付的订单
		boolean isNullOrder = OrderUtils.getUnpaidOrder(type) == null;
		if (!isNullOrder) {
			return;
		}
		
		// Stays 0 for a type other than "1", "8" or "2". connectByType only passes those three.
		int txtRes = 0;
		if("1".equals(type)){
			txtRes = R.string.toast_cmcc_4hour;
		} else if("8".equals(type)){
			txtRes = R.string.toast_cmcc_edu_4hour;
		} else if("2".equals(type)){
			txtRes = R.string.toast_chinanet_4hour;
		}
		
		// Confirming the dialog opens the detail screen. Otherwise only a message is shown.
		// canBuyTicket takes a meal id: the card meal of this type, the one the connect screen buys.
		if (AppUtils2.canBuyTicket(OrderUtils.getPendingUrl(type))) {
			showReconnectDialog(txtRes);
		} else {
			activity.showToastById(R.string.txt_money_not_enough);
		}
	}

	/**
	 * Shows a confirm dialog with the given message and a connect button. RetryConnectListener
	 * then calls openWifiDetail(false), which reads selectedWifi at that moment.
	 */
	private void showReconnectDialog(
			int txtRes) {
		activity.showConfirmDialogById(txtRes, R.string.connnect, new RetryConnectListener(this));
	}

	/**
	 * Online: switches the activity to tab 2 instead of opening a screen. Offline: passes
	 * selectedWifi and the flag under "SELECT_WIFI" and "WIFI_ONLINE" to the detail activity, with
	 * the flag always false in that branch.
	 */
	final void openWifiDetail(boolean isOnline) {
		if (isOnline) {
			activity.switchTab(2);
		} else {
			// 跳转到WiFi详情界面
			Bundle bundle = new Bundle();
			bundle.putSerializable("SELECT_WIFI", selectedWifi);
			bundle.putBoolean("WIFI_ONLINE", isOnline);
			activity.openActivityWithBundle(ConnWifiDetailActivity.class, bundle);
		}
	}

	/**
	 * Logs out through WifiHelper. When the logout reports back, RefreshListener cancels the
	 * connection. The timer listeners call this when a countdown reaches "0"/"0" on a special
	 * network.
	 */
	protected final void listenForRefresh() {
		WifiHelper.logout(new RefreshListener(this));
	}

	/**
	 * Views looked up once per inflated row and stored as that row's tag.
	 */
	private final class ViewHolder {
		ImageView providerIcon;
		ImageView signalIcon;
		TextView descriptionText;
		TextView chinaNameText;
		TextView englishNameText;
		LinearLayout timeLayout;
		TextView hourText;
		TextView minuteText;
		TextView onlineText;
	}	
}
