/*
 * Mirrors the stored hotspot password records in a static in-memory list and matches entries by
 * BSSID. The static initialiser loads every row when the class is first used, so BaseApp.dbManager
 * must already be set up by then. Lookups scan the list linearly. delete and add change both the
 * list and the database, while update writes only the database row.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.log.LogUtil;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.domain.WifiHotPasswordInfo;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理wifi Hot,将其放到内存里缓存一下
 */
public class WifiHotPasswordInfoData extends BaseData {

    // wifi密码缓存机制
    public static final List<WifiHotPasswordInfo> wifiHotPasswordInfoList = new ArrayList<WifiHotPasswordInfo>();

    static {
        try {
            wifiHotPasswordInfoList.clear();
            // Database errors are only printed. Because this block runs once, the cache then stays
            // empty for the rest of the process.
            List<WifiHotPasswordInfo> temp = BaseApp.dbManager.findAll(WifiHotPasswordInfo.class);
            if (AppUtils2.isListNotEmpty(temp)) {
                wifiHotPasswordInfoList.addAll(temp);

                debugLog("从数据库里取出来有的数目:" + temp.size());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    // 获取当前数据库里的所有wifi热点数据
    public static List<WifiHotPasswordInfo> getWifiHotPasswordInfos() {
        return wifiHotPasswordInfoList;
    }

    // 取出某一条数据
    public synchronized static WifiHotPasswordInfo getOneWifiHotPasswordInfo(String bssid) {
        // Returns the first entry whose BSSID equals the argument, or null when none matches or
        // the list is empty.
        if (wifiHotPasswordInfoList.size() > 0) {
            for (int i = 0; i < wifiHotPasswordInfoList.size(); i++) {
                WifiHotPasswordInfo thePasswordInfo = wifiHotPasswordInfoList.get(i);
                if (bssid.equals(thePasswordInfo.getBSSID())) {
                    return thePasswordInfo;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    // 删除某个数据
    public synchronized static void delete(String bssid) {
        WifiHotPasswordInfo inInfo = null;
        for (WifiHotPasswordInfo wifiHotPasswordInfo : wifiHotPasswordInfoList) {
            String bssID = wifiHotPasswordInfo.getBSSID();
            if (bssID.equals(bssid)) {
                inInfo = wifiHotPasswordInfo;
                // The removal inside the for-each is followed at once by break, so the iterator is
                // never advanced after the change and no ConcurrentModificationException is
                // raised.
                wifiHotPasswordInfoList.remove(inInfo);
                break;
            }
        }

        if (inInfo != null) {
            debugLog("删掉一个记录" + inInfo);
            try {
                // The row is removed by the BSSID of the cached entry. If the database call fails,
                // the row stays even though the cache no longer holds it.
                BaseApp.dbManager.delete(WifiHotPasswordInfo.class, WhereBuilder.b("bssID", "=", inInfo.getBSSID()));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    // 增加数据，已存在相同bssid时不再增加
    public static boolean add(WifiHotPasswordInfo inInfo) {
        WifiHotPasswordInfo hotPasswordInfo = null;
        for (WifiHotPasswordInfo wifiHotPasswordInfo : wifiHotPasswordInfoList) {
            String bssID = wifiHotPasswordInfo.getBSSID();
            String bssid = inInfo.getBSSID();
            // A record with an empty BSSID never counts as a duplicate, so such records are always
            // appended.
            if (AppUtils2.isNotEmpty(bssID) && AppUtils2.isNotEmpty(bssid) && bssID.equals(bssid)) {
                hotPasswordInfo = wifiHotPasswordInfo;
                break;
            }
        }

        if (hotPasswordInfo != null) {
            return false;
        }

        debugLog("增加了一个新的" + inInfo);
        // The entry joins the list before it is saved, and true is returned even if the save
        // throws.
        wifiHotPasswordInfoList.add(inInfo);
        try {
            BaseApp.dbManager.save(inInfo);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return true;
    }

    // 更新数据
    public static synchronized void update(WifiHotPasswordInfo inInfo) {
        WifiHotPasswordInfo hotPasswordInfo = null;
        for (WifiHotPasswordInfo wifiHotPasswordInfo : wifiHotPasswordInfoList) {
            String bssID = wifiHotPasswordInfo.getBSSID();
            if (bssID.equals(inInfo.getBSSID())) {
                hotPasswordInfo = wifiHotPasswordInfo;
                break;
            }
        }
        // Only the database row is rewritten, and only when the cache already holds that BSSID;
        // the cached object itself is not replaced.
        if (hotPasswordInfo != null) {
            debugLog("更新一个数据" + inInfo);
            try {
                BaseApp.dbManager.update(inInfo, WhereBuilder.b("bssID", "=", inInfo.getBSSID()));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    public static void debugLog(String s) {
        LogUtil.debug(WifiHotPasswordInfoData.class.getSimpleName(), s);
    }

}
