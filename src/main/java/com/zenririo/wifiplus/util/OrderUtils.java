package com.zenririo.wifiplus.util;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.data.TicketData;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.service.SecuritySvc;

/**
 * 订单、卡、抵用券查询。type 为 iItemType："1" 移动，"2" 电信，"8" 移动教育
 */
public final class OrderUtils {

	/** 最近购买的移动卡订单号 */
	public static String vcOrderNo;

	/** 按商品ID查找抵用券 */
	public static Ticket getTicket(String itemId) {
		for (Ticket ticket : TicketData.getAllTicketList()) {
			if (ticket.getiItemID() != null && ticket.getiItemID().equals(itemId)) {
				return ticket;
			}
		}
		return null;
	}

	/** 抵用券是否可以查看购买：状态和总数都不为"0" */
	public static boolean checkTicket(Ticket ticket) {
		return ticket != null && !"0".equals(ticket.getIstatus()) && !"0".equals(ticket.getiAllNum());
	}

	/** 订单是否过期 */
	public static boolean isExpired(OrderDomain order) {
		return DateUtil.isExpired(order.getdOverTime());
	}

	/** 该类型下可以登录的有效订单（卡类订单，状态"1"，未过期），没有返回null */
	private static OrderDomain getValidOrder(String type) {
		for (OrderDomain order : OrderData.getAllOrderList()) {
			if (type.equals(order.getiItemType()) && "1".equals(order.getiFaType())
					&& "1".equals(order.getIstatus()) && !isExpired(order)) {
				return order;
			}
		}
		return null;
	}

	public static boolean hasValidOrder(String type) {
		return getValidOrder(type) != null;
	}

	/**
	 * 按订单号查找订单；没有该订单号时按类型返回有效订单
	 */
	public static OrderDomain getOrderDomain(String key) {
		for (OrderDomain order : OrderData.getAllOrderList()) {
			if (key.equals(order.getVcOrderNo())) {
				return order;
			}
		}
		return getValidOrder(key);
	}

	/** 该类型处理中（未支付，状态"2"）的订单，没有返回null */
	public static OrderDomain getUnpaidOrder(String type) {
		for (OrderDomain order : OrderData.getAllOrderList()) {
			if (type.equals(order.getiItemType()) && "2".equals(order.getIstatus())) {
				return order;
			}
		}
		return null;
	}

	/** 有效订单的订单号，没有返回"" */
	public static String getOrderId(String type) {
		OrderDomain order = getValidOrder(type);
		return order == null ? "" : order.getVcOrderNo();
	}

	/** 有效订单里的卡（密码加密保存），没有返回null */
	public static Card getCard(String type) {
		OrderDomain order = getValidOrder(type);
		if (order == null || AppUtils2.isEmpty(order.getCardNo())) {
			return null;
		}
		Card card = new Card();
		card.setCardNo(order.getCardNo());
		if (AppUtils2.isNotEmpty(order.getCardPwd())) {
			card.setCardPwd(SecuritySvc.encode(order.getCardPwd()));
		}
		card.setItype(order.getiItemType());
		card.setVcOrderNo(order.getVcOrderNo());
		card.setVcPorvence(order.getVcPorvence());
		return card;
	}

	/**
	 * 购买该类型卡的商品ID（交给buyMeal），没有可购买的返回""
	 */
	public static String getPendingUrl(String type) {
		for (Ticket ticket : TicketData.getAllTicketList()) {
			if (type.equals(ticket.getiItemType()) && "1".equals(ticket.getiFaType()) && checkTicket(ticket)) {
				return ticket.getiItemID();
			}
		}
		return "";
	}

	/** wifi类型的显示名称 */
	public static String getWifiTypeText(String type) {
		if ("1".equals(type)) {
			return AppUtils2.getString(R.string.wifi_cmcc_name);
		} else if ("2".equals(type)) {
			return AppUtils2.getString(R.string.wifi_chinanet_name);
		} else if ("8".equals(type)) {
			return AppUtils2.getString(R.string.wifi_cmcc_edu_name);
		}
		return "";
	}
}
