/*
 * Caches hotspot records in a static list and fills it from the app database whenever it is
 * requested while empty.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.domain.WifiHotInfo;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class WifiHotInfoData extends BaseData {


    // wifi热点数据，为空时从数据库读取
    private static List<WifiHotInfo> wifiInfoList;

    public static List<WifiHotInfo> getWifiInfoList() {
        try {
            // A DbException leaves the previous value in place, so the result can still be null or
            // empty.
            if (AppUtils2.isListEmpty(wifiInfoList)) {
                wifiInfoList = BaseApp.dbManager.findAll(WifiHotInfo.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return wifiInfoList;
    }

    public static void setWifiInfoList(List<WifiHotInfo> wifiInfoList) {
        WifiHotInfoData.wifiInfoList = wifiInfoList;
    }


}
