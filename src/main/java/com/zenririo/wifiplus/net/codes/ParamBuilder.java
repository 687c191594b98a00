/*
 * Turns a ThreadMessage into an HttpRequest of form parameters for the server, choosing the
 * parameters by the message's OperateCode. buildParams tries six labeled switch blocks in turn. A
 * matching case fills a fresh request and breaks out of its block, which skips the line that
 * resets the request to null. An unmatched code runs off the end of the switch, nulls the request
 * and falls through to the next block, and only a matched request gets addCommonParams from the
 * parent class. wrapLoginRequired puts a login message ahead of any message when no user is logged
 * in.
 */
package com.zenririo.wifiplus.net.codes;

import android.util.Log;

import com.zenririo.wifiplus.manager.DebugLogger;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.net.HttpRequest;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DateUtil;
import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.data.CommonData;
import com.zenririo.wifiplus.data.ConnectionResultData;
import com.zenririo.wifiplus.data.LinkageRecordData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.data.WifiHotPasswordInfoData;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.ConnectionResult;
import com.zenririo.wifiplus.domain.LinkageRecord;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.User;
import com.zenririo.wifiplus.domain.WifiHotPasswordInfo;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.service.SecuritySvc;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.ui.setting.NearbyWifiMapActivity;

import java.util.UUID;

/**
 *  提供服务器请求所需要的公用参数。
 *
 */
public final class ParamBuilder extends CommonParams {

    /**
     *  根据请求编码和参数数据，创建将要发送到服务器的{@link com.zenririo.wifiplus.net.HttpRequest}。
     * @param msg 线程消息
     */
    public static HttpRequest buildParams( ThreadMessage msg ) {
        // Null until some block matches; each block creates its own request, so an unmatched block
        // leaves nothing half-filled for the next one.
        HttpRequest request = null;
        //第一步，先查找 SpecialParamTable 表
        SpecialParamTable:
        {
            // A null code would make the switch throw NullPointerException, so it is tested first;
            // here it only leaves this block with request still null, and the check before
            // CodeTableA then returns null.
            if (msg.getOperateCode() == null) {
                break SpecialParamTable;
            }
            request = new HttpRequest();
            switch (msg.getOperateCode()) {

                // Needs no logged-in user: sends the device IMEI and the stored account with sign
                // and time empty, and adds InstallTime only when a first install time has been
                // recorded.
                case i_mobilelogin_path: {
                    String uid = AppUtils2.getUserAccount();
                    request.addParam("VcImei", AppUtils2.getImei());
                    request.addParam("UserAccount", uid);
                    request.addParam("sign", "");
                    request.addParam("time", "");
                    String firstInstallTime = CommonData.getFirstInstallTime();
                    if (AppUtils2.isNotEmpty(firstInstallTime)) {
                        request.addParam("InstallTime", firstInstallTime);
                    }
                }
                // Breaking the label jumps past the request = null below, so the filled request
                // survives and is returned with the common parameters.
                break SpecialParamTable;

                case i_submit_suggest: {
                    User loginUser = UserData.getLoginUser();
                    // A missing user makes buildParams return null outright instead of breaking,
                    // so no later table is consulted and no request is produced; the other
                    // user-dependent cases follow the same rule.
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    String mobile = msg.getStringData1();
                    String nvContent = msg.getStringData2();
                    String loginTime = loginUser.getLastLoginTime();
                    request.addParam("sign", "");
                    // Unlike the login and user-info cases, time here carries the user's last
                    // login time rather than an empty string.
                    request.addParam("time", loginTime);
                    request.addParam("nvContent", nvContent);
                    request.addParam("nvEmail", "");
                    request.addParam("vcQQ", "");
                    // vcMobile takes the first string of the message and UserAccount takes the
                    // user's id. nvEmail and vcQQ are always empty.
                    request.addParam("vcMobile", mobile);
                    request.addParam("UserAccount", userId);
                }
                break SpecialParamTable;

                // The user id is sent under the key userId here, not UserAccount as in the login
                // case, together with the IMEI.
                case i_get_userinfo_path: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    String imei = AppUtils2.getImei();
                    request.addParam("VcImei", imei);
                    request.addParam("sign", "");
                    request.addParam("time", "");
                    request.addParam("userId", userId);
                }
                break SpecialParamTable;

                case i_show_point: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    request.addParam("userId", userId);
                }
                break SpecialParamTable;

                case i_user_orders_path: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    // The page bounds come as strings from the message's first two data slots and
                    // are passed on without any check.
                    String beginIndex = msg.getStringData1();
                    String endIndex = msg.getStringData2();
                    request.addParam("userId", userId);
                    request.addParam("beginIndex", beginIndex);
                    request.addParam("endIndex", endIndex);
                }
                break SpecialParamTable;

                case i_get_user_money_info: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    String beginIndex = msg.getStringData1();
                    String endIndex = msg.getStringData2();
                    // The third string slot becomes iType, so callers must fill all three slots
                    // for this code.
                    String type = msg.getStringData3();
                    request.addParam("userId", userId);
                    request.addParam("beginIndex", beginIndex);
                    request.addParam("endIndex", endIndex);
                    request.addParam("iType", type);
                }
                break SpecialParamTable;

                case i_show_free_cmcc_path: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    // configDateTime is the current time as formatted by DateUtil at the moment
                    // the request is built.
                    String configDateTime = DateUtil.formatDateTime();
                    request.addParam("userId", userId);
                    request.addParam("configDateTime", configDateTime);
                }
                break SpecialParamTable;

                case i_update_user_notification: {
                    // Needs no user: only the channel reported by StatEvents is sent.
                    String channelId = StatEvents.getChannel();
                    request.addParam("channelId", channelId);
                }
                break SpecialParamTable;

                case i_message_notification: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    // vcNotifyUserId is the push id exactly as stored on the user object.
                    String vcNotifyUserId = loginUser.getMiPushId();
                    request.addParam("userId", userId);
                    request.addParam("vcNotifyUserId", vcNotifyUserId);
                }
                break SpecialParamTable;

            }//end switch
            // Reached only when no case above matched, because every case ends with break
            // SpecialParamTable or return; nulling the request hands control to the next table.
            request = null;
        }
        if (request != null) {
            addCommonParams(request);
            return request;
        }
        //第二步：查找 CodeTableA
        CodeTableA:
        {
            // A null code returns here, which is what lets tables B, C and D switch on the code
            // without checking it again.
            if (msg.getOperateCode() == null) {
                return null;
            }
            request = new HttpRequest();
            switch (msg.getOperateCode()) {

                case i_get_nearby_wifi_location: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    String ip = AppUtils2.getIpAddress();
                    // The integer slots are turned into strings by concatenation, e.g. intData3 =
                    // 2 gives iType "2"; the page bounds from intData1 and intData2 are converted
                    // the same way.
                    String type = msg.getIntData3() + "";
                    String distance = msg.getStringData1();
                    String lat = msg.getStringData2();
                    String lng = msg.getStringData3();
                    int beginIndex = msg.getIntData1();
                    int endIndex = msg.getIntData2();
                    request.addParam("useraccount", userId);
                    request.addParam("ip", ip);
                    request.addParam("iType", type);
                    request.addParam("Distance", distance);
                    request.addParam("lat", lat);
                    request.addParam("lng", lng);
                    request.addParam("BeginIndex", beginIndex + "");
                    request.addParam("EndIndex", endIndex + "");
                }
                break CodeTableA;

                // Both codes share one body: the parameters come entirely from
                // OrderHelper.addParams, and nothing is read from the message.
                case i_get_checkupdate:
                case i_sign_path: {
                    OrderHelper.addParams(request);
                }
                break CodeTableA;

                case i_share_path: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    String shareType = msg.getStringData1();
                    request.addParam("userId", userId);
                    request.addParam("iType", shareType);
                }
                break CodeTableA;

                case i_update_card_time: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }

                    String userId = loginUser.getUserId();

                    String cardNo = "";
                    String cardPassword = "";
                    String validDate = "";
                    // Card fields default to empty strings, so when no login card is found for "1"
                    // the request is still sent with blank card number, password and usable time.
                    Card card = CardData.getLoginCard("1");
                    if (card != null) {
                        cardNo = card.getCardNo();
                        cardPassword = card.getCardPwd();
                        validDate = card.getCanUseCardTime();
                    }
                    String orderNo = msg.getStringData1();

                    request.addParam("userId", userId);
                    request.addParam("vcCardNo", cardNo);
                    request.addParam("vcCardPwd", cardPassword);
                    request.addParam("vcOrderNo", orderNo);
                    request.addParam("CardCanUseTime", validDate);

                }
                break CodeTableA;

                case i_add_money_91_path: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }

                    String userId = loginUser.getUserId();
                    String iScore = msg.getStringData1();

                    //去掉UUID中的"-"
                    String vcKey =  UUID.randomUUID().toString();
                    // A UUID string is 36 characters with hyphens at indexes 8, 13, 18 and 23;
                    // joining the slices [0,8), [9,13), [14,18), [19,23) and [24,36) drops exactly
                    // those hyphens and leaves 32 hex digits, so each request gets a fresh vcKey.
                    vcKey = vcKey.substring( 0, 8 )
                            + vcKey.substring( 9, 13 ) + vcKey.substring( 14, 18 )
                            + vcKey.substring( 19, 23 ) + vcKey.substring( 24 );


                    request.addParam("userId", userId);
                    request.addParam("vcKey", vcKey);
                    request.addParam("iScore", iScore);

                }
                break CodeTableA;

                case i_get_free_order_path: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    request.addParam("userId", userId);
                }
                break CodeTableA;

                case i_link_path: {
                    String errorInfo = msg.getStringData1();
                    // An empty first string is replaced by "AB" so cCode is never empty; the value
                    // is also written to the error log under the tag ares before it is sent.
                    if (AppUtils2.isEmpty(errorInfo)) {
                        errorInfo = "AB";
                    }
                    Log.e("ares", errorInfo);
                    request.addParam("cCode", errorInfo);
                }
                break CodeTableA;

                case i_check_order_path: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    String orderNo = msg.getStringData1();
                    // Without an order number nothing is added and the whole build returns null.
                    if (AppUtils2.isEmpty(orderNo)) {
                        return null;
                    }
                    request.addParam("userId", userId);
                    request.addParam("vcOrderNo", orderNo);
                }
                break CodeTableA;

            }//end switch
            // Same fall-through as in the first table: only an unmatched code reaches this line.
            request = null;
        }
        if (request != null) {
            addCommonParams(request);
            return request;
        }

        //第三步：查找 CodeTableB
        CodeTableB:
        {
            // No null check is needed before this switch because a null code already returned
            // before CodeTableA.
            request = new HttpRequest();
            switch (msg.getOperateCode()) {

                case i_get_meals_path: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    // vcProvence is whatever NearbyWifiMapActivity.getCurrentAddress returns when
                    // the request is built, read through a static call.
                    String province = NearbyWifiMapActivity.getCurrentAddress();
                    request.addParam("userId", userId);
                    request.addParam("vcProvence", province);
                }
                break CodeTableB;

                case i_buy_meal_path: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    String itemId = msg.getStringData1();
                    // The item id is required; the remark is optional and is sent even when empty.
                    if (AppUtils2.isEmpty(itemId)) {
                        return null;
                    }
                    String vcRemark = msg.getStringData2();
                    request.addParam("userId", userId);
                    request.addParam("vcRemark", vcRemark);
                    request.addParam("iItemID", itemId);
                }
                break CodeTableB;

                // The three codes share one body that sends only the user id.
                case i_hot_meal_path:
                case i_point_list_path:
                case i_task_path: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    request.addParam("userId", userId);
                }
                break CodeTableB;

                case i_weixin_pay_get_parameter: {
                    // The payment cases test the login through the user id string instead of the
                    // User object, so an empty id counts as logged out.
                    String userId = UserData.getLoginUserID();
                    if (AppUtils2.isEmpty(userId)) {
                        return null;
                    }
                    String itemId = msg.getStringData1();
                    String vcRemark = msg.getStringData2();
                    request.addParam("userId", userId);
                    request.addParam("iItemID", itemId);
                    // Unlike the meal purchase case, vcRemark is left out entirely when empty
                    // rather than sent blank.
                    if (AppUtils2.isNotEmpty(vcRemark)) {
                        request.addParam("vcRemark", vcRemark);
                    }
                }
                break CodeTableB;

                case i_get_pay_code: {
                    String userId = UserData.getLoginUserID();
                    if (AppUtils2.isEmpty(userId)) {
                        return null;
                    }
                    request.addParam("userId", userId);
                }
                break CodeTableB;

                case i_alipay_pay_get_parameter: {
                    String userId = UserData.getLoginUserID();
                    if (AppUtils2.isEmpty(userId)) {
                        return null;
                    }
                    String itemId = msg.getStringData1();
                    String vcRemark = msg.getStringData2();
                    request.addParam("userId", userId);
                    request.addParam("iItemID", itemId);
                    // Same optional-remark rule as the WeChat payment case.
                    if (AppUtils2.isNotEmpty(vcRemark)) {
                        request.addParam("vcRemark", vcRemark);
                    }
                }
                break CodeTableB;

            }//end switch
            request = null;
        }
        if (request != null) {
            addCommonParams(request);
            return request;
        }

        //第四步：查找 CodeTableC
        CodeTableC:
        {
            request = new HttpRequest();
            switch (msg.getOperateCode()) {

                case i_sync_linkagerecord_path: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }

                    // One stored record is sent per request, and with none pending null is
                    // returned; the record's creation time is also written into the message's long
                    // slot, so the message carries which record this request sent.
                    LinkageRecord linkageRecord = LinkageRecordData.getOneLinkageRecord();
                    if (linkageRecord == null) {
                        return null;
                    }
                    //记下本条联动记录的创建时间
                    msg.setLongData1(linkageRecord.getCreateTime());
                    //userAccount
                    request.addParam("UserAccount", loginUser.getUserId());
                    //createTime
                    request.addParam("createTime", linkageRecord.getCreateTime() + "");
                    //lat
                    request.addParam("lat", linkageRecord.getLat() + "");
                    //lng
                    request.addParam("lng", linkageRecord.getLng() + "");
                    //address
                    request.addParam("address", linkageRecord.getAddress());

                    //卡信息
                    request.addParam("cardName", linkageRecord.getCardName());

                    //wifi信息
                    request.addParam("wifiName", linkageRecord.getWifiName());

                    //换卡
                    request.addParam("changeCardBeggin", linkageRecord.getChangeCardBeggin());
                    // Each step of the record (change card, connect WiFi, post card) is sent as a
                    // begin and end pair read straight from the record.
                    request.addParam("changeCardEnd", linkageRecord.getChangeCardEnd());

                    //连接WiFi
                    request.addParam("connWifiBeggin", linkageRecord.getConnWifiBeggin());
                    request.addParam("connWifiEnd", linkageRecord.getConnWifiEnd());

                    //提交卡
                    request.addParam("postCardBeggin", linkageRecord.getPostCardBeggin());
                    request.addParam("postCardEnd", linkageRecord.getPostCardEnd());

                    //存储的IP地址
                    request.addParam("ipAddress", linkageRecord.getIpAddress());

                    //是否联网成功
                    request.addParam("isSuccess", linkageRecord.getIsSuccess() + "");
                    // From here on the record's fields are passed as stored, with no empty checks,
                    // while isSuccess above is converted by string concatenation.
                    request.addParam("changeCardResult", linkageRecord.getChangeCardResult());
                    request.addParam("failReason", linkageRecord.getFailReason());
                    request.addParam("getLoginParamDomain", linkageRecord.getGetLoginParamDomain());
                    request.addParam("loginCMCCHtml", linkageRecord.getLoginCMCCHtml());
                    request.addParam("changeCardParam", linkageRecord.getChangeCardParam());
                    request.addParam("changeCardSuccess", linkageRecord.getChangeCardSuccess());
                    request.addParam("connTestWifiCode", linkageRecord.getConnTestWifiCode());
                    request.addParam("sendGetCardRequest", linkageRecord.getSendGetCardRequest());

                }
                break CodeTableC;

            }//end switch
            request = null;
        }
        if (request != null) {
            addCommonParams(request);
            return request;
        }

        //第五步：查找 CodeTableD
        CodeTableD:
        {
            request = new HttpRequest();
            switch (msg.getOperateCode()) {

                case i_change_card_path : {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    // DebugLogger.begin is called before any card lookup, so it runs even when the
                    // build later returns null for lack of a card.
                    DebugLogger.begin();
                    String userId = loginUser.getUserId();
                    String vcOrderNo = msg.getStringData2();
                    String type = msg.getStringData1();
                    Card card = null;
                    String errorCode = "";
                    String errorInfo = "";
                    // The first string picks which failed card to send: "1", "8" and "2" each have
                    // their own lookup, and only "1" also takes errorCode and errorInfo from the
                    // saved ConnectionResult; any other value leaves card null and ends in return
                    // null.
                    if ("1".equals(type)) {
                        card = CardData.getLastConnCmccFailedCard();
                        ConnectionResult result = ConnectionResultData.getResult();
                        if (result != null) {
                            errorCode = result.getLinkageRecordErrorCode() + "";
                            errorInfo = result.getErrMsg();
                        }
                    } else if ("8".equals(type)) {
                        card = CardData.getLastConnCmccEduFailedCard();
                    } else if ("2".equals(type)) {
                        card = CardData.getLastConnChinaNetFailedCard();
                    }
                    if (card == null) {
                        return null;
                    }

                    String vcCardNo = card.getCardNo();
                    String vcCardPwd = card.getCardPwd();
                    debugLog("获取到的错误卡信息:" + card.toString());
                    // The stored password is passed through SecuritySvc.decode before sending, and
                    // only when it is non-empty, so an empty password is never decoded.
                    if (AppUtils2.isNotEmpty(vcCardPwd)) {
                        vcCardPwd = SecuritySvc.decode(vcCardPwd);
                    }

                    request.addParam("userId", userId);
                    request.addParam("vcOrderNo", vcOrderNo);
                    // Each optional field below follows one pattern: when AppUtils2.isEmpty
                    // reports it empty an explicit empty string is sent in its place, so every key
                    // is present in the request.
                    if (AppUtils2.isEmpty(vcCardNo)) {
                        request.addParam("vcCardNo", "");
                    } else {
                        request.addParam("vcCardNo", vcCardNo);
                    }
                    if (AppUtils2.isEmpty(vcCardPwd)) {
                        request.addParam("vcCardPwd", "");
                    } else {
                        request.addParam("vcCardPwd", vcCardPwd);
                    }

                    if (AppUtils2.isEmpty(errorCode)) {
                        request.addParam("errorCode", "");
                    } else {
                        request.addParam("errorCode", errorCode);
                    }

                    String info = "";
                    if (AppUtils2.isEmpty(info)) {
                        request.addParam("errorClintCode", "");
                    } else {
                        request.addParam("errorClintCode", info);
                    }

                    if (AppUtils2.isEmpty(errorInfo)) {
                        request.addParam("errorInfo", "");
                    } else {
                        request.addParam("errorInfo", errorInfo);
                    }

                    // The trace line masks the password as *** while the other fields are logged
                    // as they are.
                    DebugLogger.log("userId=" + userId + "_vcOrderNo=" + vcOrderNo
                                                + "_type=" + type + "_vcCardNo=" + vcCardNo
                                                + "_vcCardPwd=***" + "_errorCode=" + errorCode
                                                + "_errorInfo=" + errorInfo);
                    // The change-card statistic is recorded only after a card was found and the
                    // request filled.
                    StatEvents.logRequestChangeCard();
                }
                break CodeTableD;

                case i_get_card_path: {
                    User loginUser = UserData.getLoginUser();
                    if (loginUser == null) {
                        return null;
                    }
                    String userId = loginUser.getUserId();
                    String orderNo = msg.getStringData1();
                    // An order number is required here as well; without one the build returns
                    // null.
                    if (AppUtils2.isEmpty(orderNo)) {
                        return null;
                    }
                    request.addParam("userId", userId);
                    request.addParam("vcOrderNo", orderNo);
                }
                break CodeTableD;

            }//end switch
            request = null;
        }
        if (request != null) {
            addCommonParams(request);
            return request;
        }

        //第六步：查找 CodeTableE
        CodeTableE:
        {
            // The code is read into a local and checked again before this last switch.
            OperateCode code = msg.getOperateCode();
            if (code == null) {
                return null;
            }
            request = new HttpRequest();
            switch (code) {

                case i_update_wifi_list: {
                    // The request is replaced by whatever attachWifiInfo returns; if that is null,
                    // the break still skips the reset, the test below fails and the method ends
                    // with return null.
                    request = WifiRequestHelper.attachWifiInfo(request);
                }
                break CodeTableE;

                case i_wifi_hot_info: {
                    // An empty second string selects the stored-password branch; a non-empty one
                    // is taken as the share type and selects the current-connection branch.
                    if (AppUtils2.isEmpty(msg.getStringData2())) {
                        //未指定分享方式时，使用本地保存的热点密码
                        String userId = UserData.getLoginUserID();
                        if (AppUtils2.isEmpty(userId)) {
                            return null;
                        }
                        String bssid = msg.getStringData1();
                        // Here the first string is a BSSID used to look up the saved password; no
                        // saved record or an empty password aborts the build.
                        WifiHotPasswordInfo passwordInfo = WifiHotPasswordInfoData.getOneWifiHotPasswordInfo(bssid);
                        if (passwordInfo == null) {
                            return null;
                        }
                        String ssid = passwordInfo.getSSID();
                        String password = passwordInfo.getPassword();
                        if (AppUtils2.isEmpty(password)) {
                            return null;
                        }
                        String shareType = "3";
                        // The share type is "3" unless the isAutoShare preference holds exactly
                        // the string "false", which gives "4"; any other value, null included,
                        // keeps "3".
                        if ("false".equals(PrefUtil.getString("isAutoShare"))) {
                            shareType = "4";
                        }
                        if (AppUtils2.isEmpty(shareType)) {
                            return null;
                        }
                        WifiRequestHelper.debugLog("是否分享Wifi密码:" + shareType);
                        request.addParam("BSSID", bssid);
                        request.addParam("SSID", ssid);
                        request.addParam("PWD", password);
                        request.addParam("iType", shareType);
                        // Location and address come from the saved record, not from the current
                        // position.
                        String lat = passwordInfo.getLat();
                        String lng = passwordInfo.getLon();
                        String address = passwordInfo.getAddress();
                        request.addParam("userId", userId);
                        request.addParam("lat", lat);
                        request.addParam("lng", lng);
                        request.addParam("vcAddress", address);
                    } else {
                        //使用当前连接的WiFi
                        String userId = UserData.getLoginUserID();
                        if (AppUtils2.isEmpty(userId)) {
                            return null;
                        }
                        WifiState state = WifiHelper.getCurrentWifiState();
                        // Goes on only when WifiHelper reports the state as the current WiFi and
                        // the WiFi is not special; otherwise null is returned.
                        if (!(WifiHelper.isCurrentWifi(state) && !WifiHelper.isSpecialWifi())) {
                            return null;
                        }
                        String bssid = state.getBssid();
                        String ssid = state.getSsid();
                        String securityLevel = state.getSecurityLevel();
                        // In this branch the first string is the password rather than a BSSID, and
                        // BSSID and SSID come from the live WiFi state.
                        String password = msg.getStringData1();
                        if (AppUtils2.isEmpty(password)) {
                            return null;
                        }
                        String shareType = msg.getStringData2();
                        if (AppUtils2.isEmpty(shareType)) {
                            return null;
                        }
                        WifiRequestHelper.debugLog("是否分享Wifi密码:" + shareType);
                        request.addParam("BSSID", bssid);
                        request.addParam("SSID", ssid);
                        // securityLevel is sent only in this branch; the stored-password branch
                        // has no such field.
                        request.addParam("securityLevel", securityLevel);
                        request.addParam("PWD", password);
                        request.addParam("iType", shareType);
                        // Coordinates are the current map position from NearbyWifiMapActivity,
                        // turned into strings by concatenation.
                        String lat = NearbyWifiMapActivity.getCurrentLatitude() + "";
                        String lng = NearbyWifiMapActivity.getCurrentLongitude() + "";
                        String address = NearbyWifiMapActivity.getCurrentAddress();
                        request.addParam("userId", userId);
                        request.addParam("lat", lat);
                        request.addParam("lng", lng);
                        request.addParam("vcAddress", address);
                    }
                }
                break CodeTableE;

                // Both codes share one body; the user id and the BSSID from the first string are
                // each required.
                case i_update_error_pwd:
                case i_buy_wifi_pwd: {
                    String userId = UserData.getLoginUserID();
                    if (AppUtils2.isEmpty(userId)) {
                        return null;
                    }
                    String bssid = msg.getStringData1();
                    if (AppUtils2.isEmpty(bssid)) {
                        return null;
                    }
                    request.addParam("userId", userId);
                    request.addParam("BSSID", bssid);
                }
                break CodeTableE;

                case i_share_wifi_price: {
                    // Needs no user or message data: cCode is always the fixed string "WF".
                    request.addParam("cCode", "WF");
                }
                break CodeTableE;

                case i_common_wifi_conn_path: {
                    String userId = UserData.getLoginUserID();
                    if (AppUtils2.isEmpty(userId)) {
                        return null;
                    }
                    String bssid = msg.getStringData1();
                    if (AppUtils2.isEmpty(bssid)) {
                        return null;
                    }
                    // The second string is required and is sent under the key iType.
                    String spwd = msg.getStringData2();
                    if (AppUtils2.isEmpty(spwd)) {
                        return null;
                    }
                    request.addParam("userId", userId);
                    request.addParam("BSSID", bssid);
                    request.addParam("iType", spwd);
                }
                break CodeTableE;

            }//end switch
            request = null;
        }
        if (request != null) {
            addCommonParams(request);
            return request;
        }

        // Reached when no table matched the code, or when attachWifiInfo returned null.
        return null;
    }

    /**
     * Returns the message unchanged when it is already a login request or a user is logged in;
     * otherwise returns a new login message with the original set as its next message. A null
     * message gives null.
     */
    public static ThreadMessage wrapLoginRequired( ThreadMessage myMsg ) {
        if (myMsg == null) {
            return null;
        }
        // Checked before the login state, so a login message is never wrapped inside another login
        // message.
        if (myMsg.getOperateCode() == OperateCode.i_mobilelogin_path) {
            return myMsg;
        }
        if (UserData.getLoginUser() == null) {
            ThreadMessage m = ThreadMessage.createThreadMessage(OperateCode.i_mobilelogin_path);
            m.setNextProcessThreadMessage(myMsg);
            return m;
        }
        return myMsg;
    }
}
