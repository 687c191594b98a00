/*
 * Caches all tickets in a static list backed by the Ticket table, plus a hot-ticket list that is
 * kept in memory only. getAllTicketList loads from the database while the list is empty.
 * setAllTicketList replaces the list and, when it is non-empty, clears the table and saves every
 * cached ticket.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.util.AppUtils2;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class TicketData extends BaseData {

    private static ArrayList<Ticket> allTicketList = new ArrayList<Ticket>(); // 所有
    private static ArrayList<Ticket> hotTicketList = new ArrayList<Ticket>(); // 热点

    public static ArrayList<Ticket> getAllTicketList() {
        try {

            // An empty list counts as not yet loaded, so an empty table is queried again on each
            // call.
            if (AppUtils2.isListEmpty(allTicketList)) {

                List<Ticket> list = BaseApp.dbManager.findAll(Ticket.class);
                if (AppUtils2.isListNotEmpty(list)) {
                    allTicketList.addAll(list);
                }

            }

        } catch (DbException e) {

            e.printStackTrace();
        }
        return allTicketList;
    }

    public static void setAllTicketList(ArrayList<Ticket> _allTicketList) {
        // The caller's list becomes the cache itself before it is written to the database.
        allTicketList = _allTicketList;
        saveAllTicket();
    }

    private static void saveAllTicket() {

        // A null or empty list skips the rewrite, so the stored tickets keep their rows.
        if (!AppUtils2.isListEmpty(allTicketList)) {

            // Deleting first means the saved rows then mirror the new list. Saving first would let
            // the delete remove the rows just written.
            delete();
            add();
        }

    }

    public static ArrayList<Ticket> getHotTicketList() {
        return hotTicketList;
    }

    public static void setHotTicketList(ArrayList<Ticket> hotTicketList) {
        TicketData.hotTicketList = hotTicketList;
    }

    public static synchronized void add() {

        if (AppUtils2.isListNotEmpty(allTicketList)) {
            for (Ticket ticket : allTicketList) {
                try {
                    // Each ticket is saved in its own try, so a failing save does not stop the
                    // rest.
                    BaseApp.dbManager.save(ticket);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            // The logged count is the list size, so it also counts tickets whose save failed.
            debugLog("插入套餐数据" + allTicketList.size() + "条");
        }
    }

    public static synchronized void delete() {

        try {

            List<Ticket> list = BaseApp.dbManager.findAll(Ticket.class);
            // The delete and its log are skipped when the table is already empty.
            if (AppUtils2.isListNotEmpty(list)) {
                BaseApp.dbManager.deleteAll(Ticket.class);
                debugLog("删除套餐数据" + list.size() + "条");
            }

        } catch (DbException e) {

            e.printStackTrace();
        }

    }

}
