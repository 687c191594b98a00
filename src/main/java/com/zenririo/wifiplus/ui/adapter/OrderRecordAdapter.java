/*
 * Binds a list of orders to rows that show a type icon, title, start and expiry text and a status
 * icon, styled active or grey from the order's item type, status and faType. Each bind attaches
 * three click listeners that read the order back by position and call openOrderDetail or
 * connectWifi here. connectWifi checks that WiFi is on, finds the WiFi entry for the order's type
 * and requires a matching hotspot nearby; navigateWifi then opens the main screen or the connect
 * screen. Every screen launch and toast goes through the context cast to
 * SilverExchangeRecordActivity, so the adapter must be built with that activity.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.money.SilverExchangeRecordActivity;
import com.zenririo.wifiplus.ui.user.UserOrderInfoActivity;
import com.zenririo.wifiplus.ui.wifimanager.ConnWifiDetailActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.OrderUtils;

import java.util.List;

public final class OrderRecordAdapter extends BaseListAdapter<OrderDomain> {
	/**
	 * Used for inflating rows, reading colours and launching screens; openOrderDetail, connectWifi
	 * and navigateWifi cast it to SilverExchangeRecordActivity, so any other Context throws
	 * ClassCastException there.
	 */
	private Context context;
	private List<OrderDomain> orders;
	private LayoutInflater inflater;
	
	public OrderRecordAdapter(Context context, List<OrderDomain> orders){
		super(orders);
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	static final class ViewHolder {
		LinearLayout layoutContent;//整体布局背景
		ImageView typeIcon;        //连接类型
		ImageView statusIcon;      //订单状态
		TextView titleText;        //标题
		TextView startTimeText;    //开始时间
		TextView expireTimeText;   //过期时间
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		OrderDomain order;
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so root layout attributes that need a parent are not
			// applied.
			convertView = inflater.inflate(R.layout.silver_exchange_record_listitem, null);
			holder.layoutContent = (LinearLayout)convertView.findViewById(R.id.llyt_content);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_type);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_order_title);
			holder.startTimeText = (TextView) convertView.findViewById(R.id.tv_order_startTime);
			holder.expireTimeText = (TextView) convertView.findViewById(R.id.tv_order_expireTime);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_select_status);
			convertView.setTag(holder);
		}else {
			// A recycled row still shows the previous order's icons, colours and texts, so every
			// path below sets the type icon, status icon, text colours and background again.
			holder = (ViewHolder) convertView.getTag();
		}
		
		order = getItemAt(position);
		// A null order returns the row as inflated or last bound, without binding it or attaching
		// listeners.
		if (order != null) {
			String itemType = order.getiItemType();//连接类型
			String status = order.getIstatus();//订单状态
			String faType = order.getiFaType();//订单类型
			
			holder.titleText.setText(order.getNcItemName());
			//先设置公共属性
            if("3".equals(faType)){ //兑换
                holder.startTimeText.setText(order.getdCreateDate()+AppUtils2.getString(R.string.txt_exchange_new));
            }else{ //购买
                holder.startTimeText.setText(order.getdCreateDate()+AppUtils2.getString(R.string.txt_purchase));
            }
            // Expiry text is set for all types. The non-WiFi branches overwrite it with the
            // charge-number text only for status "1", "2" or "3", so any other status keeps this
            // expiry line.
            holder.expireTimeText.setText(order.getdOverTime()+AppUtils2.getString(R.string.txt_overdue));
            
            if("2".equals(itemType)|| 
            		"1".equals(itemType)|| 
            		"8".equals(itemType)){ //wifi类
                // Active only when status is not "4" and OrderUtils.isExpired returns false.
                // Status "1" on an unexpired order gets the active look, while status "4" is
                // greyed whatever isExpired returns.
                if(!"4".equals(status) && !OrderUtils.isExpired(order)){
                    if("3".equals(faType)){ //兑换
                    	// Only item type "2" uses the chinanet icons; types "1" and "8" both fall
                    	// to the cmcc icons, here and in the greyed branch.
                    	if ("2".equals(itemType)) {
                            holder.typeIcon.setBackgroundResource(R.drawable.chinanet_password_normal);
                        } else {
                            holder.typeIcon.setBackgroundResource(R.drawable.cmcc_password_normal);
                        }
                    }else{ //购买
                    	if ("2".equals(itemType)) {
                            holder.typeIcon.setBackgroundResource(R.drawable.chinanet_normal);
                        } else {
                            holder.typeIcon.setBackgroundResource(R.drawable.cmcc_normal);
                        }
                    }
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.textcolor_c1_color));
                    holder.expireTimeText.setTextColor(context.getResources().getColor(R.color.textcolor_c7_color));
                    holder.statusIcon.setBackgroundResource(R.drawable.order_go_connect);
                    holder.layoutContent.setBackgroundResource(R.drawable.mine_help_corner_bg_selector);
                }else{
                	//显示订单过期状态
                	if ("2".equals(itemType)) {
                        holder.typeIcon.setBackgroundResource(R.drawable.chinanet_disabled);
                    } else {
                        holder.typeIcon.setBackgroundResource(R.drawable.cmcc_disabled);
                    }
                	holder.titleText.setTextColor(context.getResources().getColor(R.color.textcolor_c4_color));
                	holder.expireTimeText.setTextColor(context.getResources().getColor(R.color.textcolor_c4_color));
                    holder.statusIcon.setBackgroundResource(R.drawable.order_over_expired);
                    holder.layoutContent.setBackgroundResource(R.drawable.mine_order_expire_bg);
                }
            }else if("4".equals(itemType)){
                //手机数据
                holder.startTimeText.setText(order.getdCreateDate()+AppUtils2.getString(R.string.txt_purchase));
                // Status "2" shows as in progress and "1" as charged. "3" shows as failed and puts
                // vcStatus where the other cases show vcReMark. Any other status sets the grey
                // colours, the grey background, the disabled icon and no status icon.
                if("2".equals(status)){
                    holder.typeIcon.setBackgroundResource(R.drawable.cellular_data_normal);
                    holder.expireTimeText.setText(AppUtils2.getString(R.string.txt_charge_number)+order.getVcReMark());
                    holder.expireTimeText.setTextColor(context.getResources().getColor(R.color.textcolor_c7_color));
                    holder.titleText.setTextColor(context.getResources().getColor(R.color.textcolor_c1_color));
                    holder.statusIcon.setBackgroundResource(R.drawable.order_on_dealing);
                    holder.layoutContent.setBackgroundResource(R.drawable.mine_help_corner_bg_selector);
                }else{
                	holder.titleText.setTextColor(context.getResources().getColor(R.color.textcolor_c4_color));
                    //显示充值号码/失败原因
                    holder.expireTimeText.setTextColor(context.getResources().getColor(R.color.textcolor_c4_color));
                    holder.typeIcon.setBackgroundResource(R.drawable.cellular_data_disabled);
                    // Cleared first so that a status other than "1" or "3" shows no status icon,
                    // even over one left by a recycled row; those two cases then set their own
                    // icon.
                    holder.statusIcon.setBackgroundResource(0);
                    holder.layoutContent.setBackgroundResource(R.drawable.mine_order_expire_bg);
                    if("1".equals(status)){
                        //订单完成（充值成功）
                        holder.expireTimeText.setText(AppUtils2.getString(R.string.txt_charge_number)+order.getVcReMark());
                        holder.statusIcon.setBackgroundResource(R.drawable.order_charged_succeed);
                        holder.layoutContent.setBackgroundResource(R.drawable.mine_order_expire_bg);
                    }else if("3".equals(status)){
                        //订单无效（充值失败）
                        holder.expireTimeText.setText(AppUtils2.getString(R.string.txt_charge_number)+order.getVcStatus());
                        holder.statusIcon.setBackgroundResource(R.drawable.order_charged_failed);
                        holder.layoutContent.setBackgroundResource(R.drawable.mine_order_expire_bg);
                    }
                }
                
            }else if("3".equals(itemType)){
                //手机话费
            	holder.startTimeText.setText(order.getdCreateDate()+AppUtils2.getString(R.string.txt_purchase));
                // Follows the same status mapping as the mobile data branch above, with the fee
                // icons instead.
                if("2".equals(status)){
                	holder.expireTimeText.setTextColor(context.getResources().getColor(R.color.textcolor_c7_color));
               	 holder.titleText.setTextColor(context.getResources().getColor(R.color.textcolor_c1_color));
                    holder.expireTimeText.setText(AppUtils2.getString(R.string.txt_charge_number)+order.getVcReMark());
                    holder.typeIcon.setBackgroundResource(R.drawable.fee);
                    holder.statusIcon.setBackgroundResource(R.drawable.order_on_dealing);
                    holder.layoutContent.setBackgroundResource(R.drawable.mine_help_corner_bg_selector);
                }else{
               	 	holder.titleText.setTextColor(context.getResources().getColor(R.color.textcolor_c4_color));
                	holder.expireTimeText.setTextColor(context.getResources().getColor(R.color.textcolor_c4_color));
                	
                	holder.typeIcon.setBackgroundResource(R.drawable.fee_disabled);
                	holder.statusIcon.setBackgroundResource(0);
                	holder.layoutContent.setBackgroundResource(R.drawable.mine_order_expire_bg);
                    if("1".equals(status)){
                        //订单完成（充值成功）
                        holder.expireTimeText.setText(AppUtils2.getString(R.string.txt_charge_number)+order.getVcReMark());
                        holder.statusIcon.setBackgroundResource(R.drawable.order_charged_succeed);
                        holder.layoutContent.setBackgroundResource(R.drawable.mine_order_expire_bg);
                    }else if("3".equals(status)){
                        //订单无效（充值失败）
                        holder.expireTimeText.setText(AppUtils2.getString(R.string.txt_charge_number)+order.getVcStatus());
                        holder.statusIcon.setBackgroundResource(R.drawable.order_charged_failed);
                        holder.layoutContent.setBackgroundResource(R.drawable.mine_order_expire_bg);
                    }
                }
                
            }else{
            	//Q币充值
                if("2".equals(status)){
                	holder.startTimeText.setText(order.getdCreateDate()+AppUtils2.getString(R.string.txt_purchase));
                	 holder.expireTimeText.setTextColor(context.getResources().getColor(R.color.textcolor_c7_color));
                	 holder.titleText.setTextColor(context.getResources().getColor(R.color.textcolor_c1_color));
                     holder.expireTimeText.setText(AppUtils2.getString(R.string.txt_charge_number)+order.getVcReMark());
                    holder.typeIcon.setBackgroundResource(R.drawable.qq);
                    holder.statusIcon.setBackgroundResource(R.drawable.order_on_dealing);
                    holder.layoutContent.setBackgroundResource(R.drawable.mine_help_corner_bg_selector);
                }else{
                	 // Unlike the branches above, the start text is not replaced here, so it keeps
                	 // the exchange or purchase suffix chosen from faType.
                	 holder.titleText.setTextColor(context.getResources().getColor(R.color.textcolor_c4_color));
                	holder.expireTimeText.setTextColor(context.getResources().getColor(R.color.textcolor_c4_color));
                	
                	holder.typeIcon.setBackgroundResource(R.drawable.qq_disabled);
                	holder.statusIcon.setBackgroundResource(0);
                	holder.layoutContent.setBackgroundResource(R.drawable.mine_order_expire_bg);
                    if("1".equals(status)){
                        //订单完成（充值成功）
                        holder.expireTimeText.setText(AppUtils2.getString(R.string.txt_charge_number)+order.getVcReMark());
                        holder.statusIcon.setBackgroundResource(R.drawable.order_charged_succeed);
                        holder.layoutContent.setBackgroundResource(R.drawable.mine_order_expire_bg);
                    }else if("3".equals(status)){
                        //订单无效（充值失败）
                        holder.expireTimeText.setText(AppUtils2.getString(R.string.txt_charge_number)+order.getVcStatus());
                        holder.statusIcon.setBackgroundResource(R.drawable.order_charged_failed);
                        holder.layoutContent.setBackgroundResource(R.drawable.mine_order_expire_bg);
                    }
                }
            }
            
            if("2".equals(itemType)|| 
            		"1".equals(itemType)){ //wifi类
                holder.typeIcon.setClickable(true);
            }else{
                holder.typeIcon.setClickable(false);
            }
            // New listeners are attached on every bind, replacing any from a recycled row, and
            // each captures this position. They fetch the order again with getItemAt when tapped,
            // so they act on whatever item sits at that position at that moment.
            convertView.setOnClickListener(new OrderItemClickListener(this, position));
            holder.typeIcon.setOnClickListener(new OrderConnectClickListener(this, position));
            holder.statusIcon.setOnClickListener(new OrderStatusClickListener(this, position));
		}
		
		return convertView;
	}	
	
	/**
	 * Passes the order as a Serializable under "SELECT_ORDER" to UserOrderInfoActivity. The three
	 * listeners call this for an unexpired faType "3" order.
	 */
	void openOrderDetail(OrderDomain order) {
		Bundle values = new Bundle();
		values.putSerializable("SELECT_ORDER", order);
		((SilverExchangeRecordActivity)context).openActivityWithBundle(UserOrderInfoActivity.class, values);
	}
	
	/**
	 * type is the order's item type string ("1", "2" or "8" from the listeners), and
	 * findWifiByType maps it to a WifiState. A disabled WiFi radio shows a toast and stops; an
	 * unknown type returns silently. For the CMCC, CMCC-EDU and ChinaNet types, a matching hotspot
	 * must be nearby or a type-specific toast is shown. The order then counts as online only when
	 * the device is already on that network and the network is ready. Example: a ChinaNet entry
	 * that is nearby while the device is connected elsewhere gives navigateWifi(wifi, false). Any
	 * other WifiType does nothing.
	 */
	void connectWifi(String type) {
		boolean wifiEnable = WifiHelper.isWifiEnabled();
		
   	 	if (!wifiEnable) {
	    
			SilverExchangeRecordActivity.showToast("WiFi尚未打开，请开启WiFi开关");
			return;
   	 	}
		
		WifiState wifi = SilverExchangeRecordActivity.findWifiByType(type);
		if (wifi == null) {
			return;
		}else {
			WifiState.WifiType wifiType = wifi.getWifiType();
			
			// Read once and shared by all three branches; it only counts together with the
			// per-network connection check, never alone.
			boolean cmccOrEdu = NavigationActivity.isNetworkReady();
			if (WifiState.WifiType.CMCC_TYPE == wifiType ) {
				//判断是否有CMCC系列热点
				if(WifiHelper.hasCmccNearby()) {
					if(WifiHelper.isConnectedToCmcc() && cmccOrEdu) {
										
						navigateWifi(wifi, true);
					}else {
						navigateWifi(wifi, false);
					}
					
				}else {
					((SilverExchangeRecordActivity)context).showToastById(R.string.txt_no_cmcc_map);
				}
				
			}else if(WifiState.WifiType.CMCC_EDU_TYPE == wifiType) {
				
				if(WifiHelper.hasCmccEduNearby()) {
					if(WifiHelper.isConnectedToCmccEdu() && cmccOrEdu) {
						
						navigateWifi(wifi, true);
					}else {
						navigateWifi(wifi, false);
					}
					
				}else {
					((SilverExchangeRecordActivity)context).showToastById(R.string.txt_no_cmcc_edu_map);
				}
				
			}else if(WifiState.WifiType.CHINANET_TYPE == wifiType) {
				
				if(WifiHelper.hasChinaNetNearby()){
					if(WifiHelper.isConnectedToChinaNet() && cmccOrEdu) {
						
						navigateWifi(wifi, true);
					}else {
						navigateWifi(wifi, false);
					}
					
				}else {
					((SilverExchangeRecordActivity)context).showToastById(R.string.txt_no_chinanet_map);
				}
					
			}
		}
	}
	
	/**
	 * When online is true, this opens NavigationActivity with NavigationFlagIndex 2. When false,
	 * it opens ConnWifiDetailActivity with the WifiState under "SELECT_WIFI". WIFI_ONLINE is put
	 * only on that second path, so its value there is always false.
	 */
	private void navigateWifi(WifiState wifi,boolean online) {
		
		if(online) {//已经连接的跳转主界面
			Bundle params = new Bundle();
			params.putInt("NavigationFlagIndex", 2);
			((SilverExchangeRecordActivity)context).openActivityWithBundle(NavigationActivity.class, params);
		}else {//没有连接的跳转连接界面
			Bundle params = new Bundle();
			params.putSerializable("SELECT_WIFI", wifi);
			params.putBoolean("WIFI_ONLINE", online);
			((SilverExchangeRecordActivity)context).openActivityWithBundle(ConnWifiDetailActivity.class, params);
		}
	}

}
