/*
 * Holds share content, a count string and a base share link in static fields. The setters replace
 * values without checks and nothing is persisted.
 */
package com.zenririo.wifiplus.data;

import com.zenririo.wifiplus.domain.ShareDomain;

public class ShareData extends BaseData {
    
    private static ShareDomain share; // 分享内容
    
    /**
     * The count is kept as a String, exactly as the caller sets it.
     */
    private static String qCount;
    
    /**
     * The preset link ends with an open query parameter, so a code appended to it becomes that
     * parameter's value.
     */
    private static String linkAddress = "http://share-host.example/web/AndroidSuccGo.aspx?cCode="; // 分享的连接地址
    
    public static ShareDomain getShare() {
        return share;
    }
    
    public static void setShare(ShareDomain share) {
        ShareData.share = share;
    }
    
    public static String getqCount() {
        return qCount;
    }
    
    public static void setqCount(String qCount) {
        ShareData.qCount = qCount;
    }
    
    public static String getLinkAddress() {
        return linkAddress;
    }
    
    public static void setLinkAddress(String linkAddress) {
        ShareData.linkAddress = linkAddress;
    }
    
}
