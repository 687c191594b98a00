/*
 * Handles taps on a whole order row, using the same decisions as the type icon and status icon
 * listeners. When tapped, it reads the order at the stored position. For item types "1" or "2"
 * with status "1", or type "8" with any status, it opens the order detail when faType is "3" or
 * calls connectWifi with the item type when faType is "1", each only while dOverTime has not
 * expired. Example: type "8", status "4", faType "1", unexpired, leads to connectWifi("8").
 */
package com.zenririo.wifiplus.ui.adapter;

import android.view.View;

import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.util.DateUtil;

final class OrderItemClickListener implements View.OnClickListener {
	private final int position;
	final OrderRecordAdapter owner;
	OrderItemClickListener(OrderRecordAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		OrderDomain order = owner.getItemAt(position);

		String itemType = order.getiItemType();//连接类型
		String status = order.getIstatus();//订单状态
		String faType = order.getiFaType();//订单类型 
		String dOverTime = order.getdOverTime();//结束时间
		if ("1".equals(itemType)) {
			if ("1".equals(status)) {
				if ("3".equals(faType)) {
	               if (!DateUtil.isExpired(dOverTime)) {
	            	   owner.openOrderDetail(order);
	               }
				}else if ("1".equals(faType)) {
					
					if(!DateUtil.isExpired(dOverTime)){
						//有效期不过，可以连接
						owner.connectWifi("1");
					}
				}
			}
		}else if("2".equals(itemType)) {
			if ("1".equals(status)) {
				if ("3".equals(faType)) {
	               if (!DateUtil.isExpired(dOverTime)) {
	            	   owner.openOrderDetail(order);
	               }
				}else if ("1".equals(faType)) {
					
					if(!DateUtil.isExpired(dOverTime)){
						//有效期不过，可以连接
						owner.connectWifi("2");
					}
				}
			}
		}else if("8".equals(itemType)){
			if ("3".equals(faType)) {
               if (!DateUtil.isExpired(dOverTime)) {
            	   owner.openOrderDetail(order);
               } 
			}else if ("1".equals(faType)) {
				
				if(!DateUtil.isExpired(dOverTime)){
					//有效期不过，可以连接
					owner.connectWifi("8");
				}
			}
		}
		
	}
}
