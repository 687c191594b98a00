/*
 * Holds one ShareWifiPrice in a static field. It is null until setShareWifiPrice is called, the
 * getter returns whatever was set last, and nothing is persisted.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.domain.ShareWifiPrice;

/**
 * 分享赚钱的wifi参数设置
 */
public class ShareWifiPriceData extends BaseData {
    
    private static ShareWifiPrice shareWifiPrice;
    
    public static ShareWifiPrice getShareWifiPrice() {
        return shareWifiPrice;
    }
    
    public static void setShareWifiPrice(ShareWifiPrice shareWifiPrice) {
        ShareWifiPriceData.shareWifiPrice = shareWifiPrice;
    }

}
