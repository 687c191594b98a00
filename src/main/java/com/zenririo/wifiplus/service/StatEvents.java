/*
 * Sends named analytics events to the MobclickAgent library. Each static method sends one fixed
 * event id together with BaseApp.appContext, so that context must be set before any log call.
 * pageResume and pagePause pass an Activity to the agent's page tracking and are meant to be
 * called in pairs. The only shared state is lastConnectStart: logCommonWifiStart sets it, and
 * logCommonWifiSuccess reads and clears it, so the success event depends on the start event being
 * logged first. Event ids are sent exactly as written, so changing any character of one reports it
 * as a different event.
 */
package com.zenririo.wifiplus.service;

import android.app.Activity;

import com.zenririo.wifiplus.domain.BaseObject;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.util.AppInfo;
import com.umeng.analytics.MobclickAgent;

public final class StatEvents extends BaseObject {

    /**
     * Wall-clock milliseconds of the last logCommonWifiStart call, or 0 when no start is pending
     * or its success has already been counted. It is public and unsynchronized, so every caller
     * and thread shares one value.
     */
    public static long lastConnectStart = 0L;

    /**
     * Only delegates to AppInfo and sends no analytics event.
     */
    public static String getChannel() {
        return AppInfo.getChannel();
    }

    public static void logChangeCardBegin() {
        MobclickAgent.onEvent(BaseApp.appContext, "recordChangeCardBegin");
    }

    public static void logBuyPwdNumber() {
        MobclickAgent.onEvent(BaseApp.appContext, "RecordBuyPwdNumber");
    }

    public static void logHasPwd() {
        MobclickAgent.onEvent(BaseApp.appContext, "RecordHasPwd");
    }

    public static void logHasPwdSuccess() {
        MobclickAgent.onEvent(BaseApp.appContext, "RecordHasPwdSuccess");
    }

    public static void logHasPwdFailed() {
        MobclickAgent.onEvent(BaseApp.appContext, "RecordHasPwdFailed");
    }

    public static void logRequestChangeCard() {
        MobclickAgent.onEvent(BaseApp.appContext, "sendRequestChangeCard");
    }

    public static void logResponseChangeCard() {
        MobclickAgent.onEvent(BaseApp.appContext, "getResponseChangeCard");
    }

    public static void logWifiSafety() {
        MobclickAgent.onEvent(BaseApp.appContext, "wifiSafety");
    }

    public static void logWifiSignalEnforce() {
        MobclickAgent.onEvent(BaseApp.appContext, "wifiSignalEnforce");
    }

    public static void logWifiSpeedTest() {
        MobclickAgent.onEvent(BaseApp.appContext, "wifiSpeedTest");
    }

    public static void logCommonWifiStart() {
        // The timestamp is taken before the event is sent, so the 30-second window in
        // logCommonWifiSuccess is measured from this call.
        lastConnectStart = System.currentTimeMillis();
        MobclickAgent.onEvent(BaseApp.appContext, "connCommonWifiStart");
    }

    public static void logCommonWifiPwdError() {
        MobclickAgent.onEvent(BaseApp.appContext, "connCommonWifiPwdError");
    }

    /**
     * Unlike logCommonWifiSuccess, this event is sent on every call and neither reads nor changes
     * lastConnectStart.
     */
    public static void logCommonWifiConnected() {
        MobclickAgent.onEvent(BaseApp.appContext, "RecordConnCommonWifiSuccess");
    }

    // only counted when the connection finished within 30 seconds of the start event
    public static void logCommonWifiSuccess() {
        // Example: a start at 1,000,000 ms and a success at 1,020,000 ms differ by 20,000, which
        // is under 30,000, so the event is sent. If start was never called, lastConnectStart is 0
        // and the difference is the whole current time, so the event is suppressed.
        if (System.currentTimeMillis() - lastConnectStart < 30000) {
            // Clearing the stamp means a second success call for the same start fails the check,
            // so each start counts at most one success.
            lastConnectStart = 0;
            MobclickAgent.onEvent(BaseApp.appContext, "connCommonWifiSuccess");
        }
    }

    public static void logBeginConnCmcc() {
        MobclickAgent.onEvent(BaseApp.appContext, "BeginConnCMCC");
    }

    public static void logConnCmccException() {
        MobclickAgent.onEvent(BaseApp.appContext, "ConnCMCCException");
    }

    public static void logCmccLoginHtmlNull() {
        MobclickAgent.onEvent(BaseApp.appContext, "GetCMCCLoginHtmlNUll");
    }

    public static void logParseCmccLoginHtmlFail() {
        MobclickAgent.onEvent(BaseApp.appContext, "ParseCMCCLoginHtmlFail");
    }

    public static void logLoginCmccSuccess() {
        MobclickAgent.onEvent(BaseApp.appContext, "LoginCMCCSuccess");
    }

    public static void logLoginCmccFailed() {
        MobclickAgent.onEvent(BaseApp.appContext, "LoginCMCCFailed");
    }

    public static void logCheckNetworkError() {
        MobclickAgent.onEvent(BaseApp.appContext, "CheckNetworkError");
    }

    public static void logCheckOrderNotUse() {
        MobclickAgent.onEvent(BaseApp.appContext, "CheckOrderNotUse");
    }

    public static void logBuyOrderFailed() {
        MobclickAgent.onEvent(BaseApp.appContext, "BuyOrderFailed");
    }

    public static void logLoginCmccBackNullTestNetworkSuccess() {
        MobclickAgent.onEvent(BaseApp.appContext, "LoginCMCCBackNullTestNetworkSuccess");
    }

    /**
     * Forwards the Activity itself rather than BaseApp.appContext, because page tracking is keyed
     * to the individual screen.
     */
    public static void pageResume(Activity page) {
        MobclickAgent.onResume(page);
    }

    public static void pagePause(Activity page) {
        MobclickAgent.onPause(page);
    }

    public static void logInputPwdSuccess() {
        MobclickAgent.onEvent(BaseApp.appContext, "RecordInputPwdSuccess");
    }

    public static void logBeginConnectWifi() {
        MobclickAgent.onEvent(BaseApp.appContext, "RecordBeginConnecetWifi");
    }

    public static void logBeginConnectCmcc() {
        MobclickAgent.onEvent(BaseApp.appContext, "RecordBeginConnecetCMCC");
    }

    public static void logBeginConnectCmccEdu() {
        MobclickAgent.onEvent(BaseApp.appContext, "RecordBeginConnecetCMCCEDU");
    }

    public static void logBeginConnectChinaNet() {
        MobclickAgent.onEvent(BaseApp.appContext, "RecordBeginConnecetChinaNet");
    }

    public static void logCmccTestSuccess() {
        MobclickAgent.onEvent(BaseApp.appContext, "RecordCMCCTestSuccess");
    }

    public static void logCmccLoginSuccess() {
        MobclickAgent.onEvent(BaseApp.appContext, "RecordCMCCLoginSuccess");
    }

    public static void logConnCmccTimeOut() {
        MobclickAgent.onEvent(BaseApp.appContext, "ConnCMCCTimeOut");
    }

    public static void logLoginCmccNoAction() {
        MobclickAgent.onEvent(BaseApp.appContext, "LoginCMCCNoAction");
    }

    public static void logLoginChinaNetNoAction() {
        MobclickAgent.onEvent(BaseApp.appContext, "LoginChinaNetNoAction");
    }

    public static void logLoginChinaNetSuccess() {
        MobclickAgent.onEvent(BaseApp.appContext, "LoginChinaNetSuccess");
    }

    public static void logLoginChinaNetFailed() {
        MobclickAgent.onEvent(BaseApp.appContext, "LoginChinaNetFailed");
    }
}
