/*
 * Keeps LinkageRecord entries in an in-memory list mirrored to the app database through
 * BaseApp.dbManager, with createTime serving as each record's key. The static block loads every
 * stored record when the class is first used. After that, add and delete change the list and the
 * database together, while getOneLinkageRecord reads only the list. These three methods
 * synchronize on the class. The int constants are status codes, and several extend a shorter code
 * with two more digits, such as 100401 under 1004 and the 400302xx login results beside 400301.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.domain.LinkageRecord;
import com.zenririo.wifiplus.log.LogUtil;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.util.AppUtils2;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 联动记录
 * 
 */
public class LinkageRecordData extends BaseData {

    public static final int STATUS_SUCCESS = 1;

    public static final int STATUS_BUY_SUCCESS = 1001;
    public static final int STATUS_BUY_ORDER_FAILED = 1008;

    public static final int STATUS_CHANGE_CARD_RESULT = 1005;
    public static final int STATUS_CHANGE_CARD_SEND_RESPONSE = 1004;
    public static final int STATUS_NETWORK_ERROR = 1006;
    public static final int STATUS_ORDER_NOT_USE = 1007;

    public static final int STATUS_CHANGE_CARD_EXCEPTION = 100401;

    public static final int STATUS_CHANGE_CARD_RESULT_ERROR = 100501;
    public static final int STATUS_CHANGE_CARD_SUCCESS = 100502;
    public static final int STATUS_CHANGE_CARD_FAILED = 100503;

    public static final int STATUS_BUY_EXCEPTION = 100301;
    public static final int STATUS_BUY_CARD_RESULT_ERROR = 100302;
    public static final int STATUS_CLIENT_NO_MONEY = 100201;
    public static final int STATUS_CLIENT_LIMIT_BUY = 100202;

    public static final int STATUS_CLIENT_CANCEL_BUY = 100203;

    private static final List<LinkageRecord> linkageRecordList = new ArrayList<LinkageRecord>();

    public static final int STATUS_TEST_WIFI_SUCCESS = 3001;
    public static final int STATUS_TEST_WIFI_EXCEPTION = 3002;
    public static final int STATUS_TEST_WIFI_HTML_NULL = 3003;

    public static final int STATUS_TEST_WIFI_HTML_SUCCESS = 300401;
    public static final int STATUS_TEST_WIFI_HTML_FAILED = 300402;

    public static final int STATUS_LOGIN_WIFI_HTML_FAILED = 400301;
    public static final int STATUS_LOGIN_WIFI_EXCEPTION = 4001;
    public static final int STATUS_LOGIN_WIFI_HTML_NULL = 4002;

    public static final int STATUS_CONN_WIFI_SUCCESS = 2001;
    public static final int STATUS_CONN_WIFI_EXCEPTION = 200201;
    public static final int STATUS_CONN_WIFI_NO_IP = 200202;
    public static final int STATUS_NO_WIFI = 200203;

    public static final int STATUS_LOGIN_WIFI_AUTH = 40030206;
    public static final int STATUS_LOGIN_WIFI_THREEDEVICE = 40030207;
    public static final int STATUS_LOGIN_WIFI_UNNORMAL = 40030208;
    public static final int STATUS_LOGIN_WIFI_NO_WLAN = 40030209;

    public static final int STATUS_LOGIN_WIFI_UNKNOW_CODE = 40030210;
    public static final int STATUS_LOGIN_WIFI_AUTHING = 40030211;
    public static final int STATUS_LOGIN_WIFI_LOCKED = 40030212;
    public static final int STATUS_LOGIN_WIFI_OTHER_ONLINE = 40030213;

    public static final int STATUS_LOGIN_WIFI_SUCCESS = 40030201;
    public static final int STATUS_LOGIN_WIFI_PWD_ERROR = 40030202;
    public static final int STATUS_LOGIN_WIFI_NOMONEYE = 40030204;
    public static final int STATUS_LOGIN_WIFI_OVER_TRAFFIC = 40030205;

    public static final int STATUS_LOGIN_WIFI_TIME_OUT = 40030203;

    static {
        try {
            // Runs once, at class initialisation. If it throws a DbException, the list starts
            // empty and stays without the stored records for the life of the process.
            linkageRecordList.clear();
            List<LinkageRecord> list = BaseApp.dbManager
                    .findAll(LinkageRecord.class);
            if (AppUtils2.isListNotEmpty(list)) {
                linkageRecordList.addAll(list);
                debugLog("从数据库里取出来有的数目:" + list.size());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public synchronized static LinkageRecord getOneLinkageRecord() {
        LinkageRecord linkageRecord = null;
        if (linkageRecordList.size() > 0) {
            // Returns the first entry: loaded rows come first in findAll order, then records added
            // since. Returns null when the list is empty.
            linkageRecord = linkageRecordList.get(0);
        }
        return linkageRecord;
    }

    public synchronized static void delete(long deleteLinageDataCreateTime) {
        LinkageRecord target = null;
        Iterator<LinkageRecord> iterator = linkageRecordList.iterator();
        while (iterator.hasNext()) {
            LinkageRecord temp = iterator.next();
            // Only the first match leaves memory, while the database delete below removes every
            // row with that createTime.
            if (temp.getCreateTime() == deleteLinageDataCreateTime) {
                target = temp;
                iterator.remove();
                break;
            }
        }
        // A createTime that is not in memory leaves the database untouched.
        if (target != null) {
            debugLog("删掉一个记录" + target);
            try {
                BaseApp.dbManager.delete(LinkageRecord.class,
                        WhereBuilder.b("createTime", "=",
                                target.getCreateTime()));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized static void add(LinkageRecord linkageRecord) {
        LinkageRecord target = null;
        for (LinkageRecord temp : linkageRecordList) {
            // There is no break, so the whole list is scanned, but any match is enough to skip the
            // add.
            if (temp.getCreateTime() == linkageRecord.getCreateTime()) {
                target = temp;
            }
        }
        // A duplicate createTime is ignored without notice. The record enters memory before it is
        // saved, so if the save fails it lives in memory only until the next process start.
        if (target == null) {
            debugLog("增加了一个新的" + linkageRecord);
            linkageRecordList.add(linkageRecord);
            try {
                BaseApp.dbManager.save(linkageRecord);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Logs under this class's simple name.
     */
    public static void debugLog(String message) {
        LogUtil.debug(LinkageRecordData.class.getSimpleName(),
                message);
    }
}
