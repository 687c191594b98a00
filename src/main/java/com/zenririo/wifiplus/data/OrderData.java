/*
 * Keeps the app's orders in a static in-memory list backed by the OrderDomain table, along with
 * one separately held order and a usability flag. getAllOrderList fills the list from the database
 * only while it is empty. setAllOrderList replaces the list, rewrites the table from it when it is
 * non-empty, then registers cards with CardData. add and updateDomain match orders by vcOrderNo
 * and write through to the database; only those two methods are synchronized.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.OrderUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class OrderData extends BaseData {

    private static ArrayList<OrderDomain> allOrderList = new ArrayList<OrderDomain>(); // 包含全部订单的数据列表

    private static OrderDomain chinaNetOrder; // 中国电信匹配的订单

    /**
     * canUse stays false until setOrderStatus receives "1".
     */
    private static boolean canUse = false;

    public static ArrayList<OrderDomain> getAllOrderList() {
        try {
            // An empty list counts as not yet loaded, so while the table is also empty every call
            // queries the database again.
            if (AppUtils2.isListEmpty(allOrderList)) {
                List<OrderDomain> list = BaseApp.dbManager.findAll(OrderDomain.class);

                if (AppUtils2.isListNotEmpty(list)) {
                    allOrderList.addAll(list);
                }
            }
        } catch (DbException e) {

            e.printStackTrace();
        }
        return allOrderList;
    }

    public static void setAllOrderList(ArrayList<OrderDomain> allOrderList) {
        // The caller's list object itself becomes the cache, so add and updateDomain later change
        // that same list.
        OrderData.allOrderList = allOrderList;

        // An empty list skips the table rewrite, so the stored orders keep their rows while the
        // in-memory list is empty.
        if (AppUtils2.isListNotEmpty(allOrderList)) {

            deleteAll();
        }
        checkCard();// 检查是否有可以登录的卡

    }

    public static void setOrderStatus(String iCanUse) {
        // Only the exact string "1" sets the flag; null or any other value clears it.
        if ("1".equals(iCanUse)) {
            canUse = true;
        } else {
            canUse = false;
        }
    }

    public static boolean isCanUse() {
        return canUse;
    }

    /**
     * Each of the three card types is looked up on its own. A type with no card leaves the
     * CardData entry for that type unchanged.
     */
    private static void checkCard() {
        Card yidongCard = OrderUtils.getCard("1");
        if (yidongCard != null) {
            CardData.setLoginCard("1", yidongCard);
        }
        Card yilianCard = OrderUtils.getCard("8");
        if (yilianCard != null) {
            CardData.setLoginCard("8", yilianCard);
        }
        Card dianxinCard = OrderUtils.getCard("2");
        if (dianxinCard != null) {
            CardData.setLoginCard("2", dianxinCard);
        }

    }

    protected static void addAll() {

        if (AppUtils2.isListNotEmpty(allOrderList)) {

            for (OrderDomain order : allOrderList) {
                try {
                    // Each order is saved in its own try, so one failing save does not stop the
                    // orders after it.
                    BaseApp.dbManager.save(order);
                } catch (DbException e) {

                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Clears the table and then calls addAll to write the cached list back, so the stored rows end
     * up matching allOrderList.
     */
    protected static void deleteAll() {

        try {
            List<OrderDomain> list = BaseApp.dbManager.findAll(OrderDomain.class);

            if (AppUtils2.isListNotEmpty(list)) {
                // The delete is skipped when the table is already empty, but addAll still runs. If
                // findAll throws, neither step runs.
                BaseApp.dbManager.deleteAll(OrderDomain.class);
            }
            addAll();
        } catch (DbException e) {

            e.printStackTrace();
        }
    }

    public static OrderDomain getChinaNetOrder() {
        return chinaNetOrder;
    }

    public static void setChinaNetOrder(OrderDomain _chinaNetOrder) {
        chinaNetOrder = _chinaNetOrder;
    }

    public synchronized static void add(OrderDomain item) {
        if (item != null) {

            // 先判断有没有此对象
            OrderDomain orderItem = null;
            // Orders are matched by vcOrderNo. If the number is already in the list, the new item
            // is dropped and neither the cache nor the database changes.
            for (OrderDomain order : allOrderList) {
                if (order.getVcOrderNo().equals(item.getVcOrderNo())) {
                    orderItem = order;
                    break;
                }
            }
            if (orderItem == null) {
                allOrderList.add(item);
                try {
                    BaseApp.dbManager.save(item);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                debugLog("插入1条订单数据...");
            }
        }
    }

    /**
     * 更新对象
     */
    public synchronized static void updateDomain(OrderDomain item) {
        if (item != null) {

            // 查找此对象
            OrderDomain orderItem = null;
            for (OrderDomain order : allOrderList) {

                if (order.getVcOrderNo().equals(item.getVcOrderNo())) {

                    orderItem = order;
                    break;
                }
            }

            // If the order is present, the cached object is removed and the new one is appended at
            // the end of the list. If it is absent, the item is saved to the database but not
            // added to the list.
            boolean isExist = orderItem != null;

            try {

                if (isExist) {
                    allOrderList.remove(orderItem);
                    allOrderList.add(item);
                    // The old row is deleted by order number before the save, so the table keeps
                    // one row per vcOrderNo.
                    BaseApp.dbManager.delete(OrderDomain.class, WhereBuilder.b("vcOrderNo", "=", orderItem.getVcOrderNo()));

                }

                BaseApp.dbManager.save(item);

            } catch (DbException e) {
                e.printStackTrace();
            }

        }
    }

}
