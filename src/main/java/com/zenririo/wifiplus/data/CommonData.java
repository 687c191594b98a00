/*
 * Records the first-call timestamp as the first-install time: the first read that finds the key
 * empty stores DateUtil's current formatted time, and later reads return that value.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DateUtil;
import com.zenririo.wifiplus.util.PrefUtil;

/**
 * 通用保存信息
 */
public class CommonData extends BaseData {
    private static final String FIRSTINSTALLTIMEKEY = "irstInstallTime";

    public static String getFirstInstallTime() {
        String str = PrefUtil.getString(FIRSTINSTALLTIMEKEY);
        if (AppUtils2.isEmpty(str)) {
            str = DateUtil.formatDateTime();
            PrefUtil.putString(FIRSTINSTALLTIMEKEY, str);
        }
        return str;
    }

    /**
     * Repeated calls never overwrite the first stored time.
     */
    public static void setFirstInstallTime() {
        CommonData.getFirstInstallTime();
    }
}
