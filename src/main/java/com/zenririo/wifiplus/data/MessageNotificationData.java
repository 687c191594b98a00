/*
 * Caches one MessageNotification in a static field and mirrors it to preferences as Gson JSON
 * under a fixed key. getMsgNotify loads the object from preferences when the field is null, and
 * setMsgNotify replaces the field and writes it back. The three getters each read one field of
 * that cached object and return an empty string when there is no object or the field is empty, so
 * they never return null.
 */
package com.zenririo.wifiplus.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenririo.wifiplus.domain.MessageNotification;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.PrefUtil;

public class MessageNotificationData extends BaseData {

    private static final String MESSAGE_NOTIFICATON_KEY = "MESSAGE_NOTIFICATON_KEY";

    private static MessageNotification mMsgNotify; // 消息内容

    public static MessageNotification getMsgNotify() {

        // Preferences are read only while the cache is null; if nothing is stored or parsing
        // fails, the field stays null and the next call reads preferences again.
        if (mMsgNotify == null) {

            // 构造Gson，解析字符串
            Gson gson = new Gson();

            // 如果gson字符串格式不对就会异常
            try {
                // A JsonSyntaxException is caught here, so a malformed stored string leaves
                // mMsgNotify null instead of failing the caller.
                mMsgNotify = gson.fromJson(PrefUtil.getString(MESSAGE_NOTIFICATON_KEY), MessageNotification.class);
            } catch (JsonSyntaxException e) {

            }
        }
        return mMsgNotify;
    }

    public static void setMsgNotify(MessageNotification notify) {
        mMsgNotify = notify;

        saveNotifyMessage();
    }

    public static void saveNotifyMessage() {
        // A null argument to setMsgNotify clears the in-memory cache but leaves the stored JSON as
        // it was, so the next getMsgNotify loads the older value again.
        if (mMsgNotify != null) {
            PrefUtil.putString(MESSAGE_NOTIFICATON_KEY, new Gson().toJson(mMsgNotify));
        }

    }

    // 获取通知消息里的URL
    public static String getRedirectNotificationUrl() {
        MessageNotification notify = getMsgNotify();

        if (notify != null && AppUtils2.isNotEmpty(notify.getVcGoUrl())) {
            return notify.getVcGoUrl();
        }
        return "";
    }

    // 获取跳转的configType类型
    public static String getNotifcationConfigType() {
        MessageNotification notify = getMsgNotify();

        if (notify != null && AppUtils2.isNotEmpty(notify.getiConfigType())) {
            return notify.getiConfigType();
        }
        return "";
    }

    // 获取跳转的消息类型
    public static String getNotifcationIType() {
        MessageNotification notify = getMsgNotify();

        if (notify != null && AppUtils2.isNotEmpty(notify.getiType())) {
            return notify.getiType();
        }
        return "";
    }

}
