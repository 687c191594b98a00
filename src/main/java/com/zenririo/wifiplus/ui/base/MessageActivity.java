/*
 * Two-way link between a screen and the background service. sendToService broadcasts a
 * ThreadMessage while a network is available, and replies come back as broadcasts that UiReceiver
 * hands to dispatchMessage. The receiver is registered in onResume and unregistered in onPause, so
 * a screen gets replies only while it is in the foreground. dispatchMessage closes any progress
 * dialog, then routes each reply to onMessageResult or to a public method named in the message.
 */
package com.zenririo.wifiplus.ui.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.manager.WifiHelper;

import java.lang.reflect.Method;

/**
 * Activity父类
 */
public abstract class MessageActivity extends NavigableActivity {

    private IntentFilter receiverFilter;
    /**
     * Assigned only here, so it is always non-null and the checks below depend only on the filter
     * built in onCreate.
     */
    private BroadcastReceiver uiReceiver = new UiReceiver(this);

    /** (non-Javadoc)
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiverFilter = new IntentFilter();
        // Only broadcasts with this action reach UiReceiver.
        receiverFilter.addAction(getString(R.string.action_send_ui));

    }

    /** (non-Javadoc)
     * @see Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (receiverFilter != null && uiReceiver != null) {
            this.registerReceiver(uiReceiver, receiverFilter);
        }
    }

    /** (non-Javadoc)
     * @see Activity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (receiverFilter != null && uiReceiver != null) {
            this.unregisterReceiver(uiReceiver);
        }
    }

    /**
     * 处理UI线程事务
     * 
     * @param message
     */
    protected final void dispatchMessage(final ThreadMessage message) {
        final int errorCode = message.getErrorCode();

        logDebug("receiveFromService   errorCode = " + errorCode);
        // Every reply, success or error, closes the progress dialog before it is handled.
        dismissProgressDialog();
        // A positive error code always goes to onMessageResult even when a callback name is set;
        // zero or negative codes take the callback path.
        if (errorCode > 0) {
            this.onMessageResult(message.getOperateCode(), message);
        } else {
            final String callbackMethodName = message.getCallbackMethodName();
            if (AppUtils2.isEmpty(callbackMethodName)) {
                this.onMessageResult(message.getOperateCode(), message);
            } else {
                // 按名称反射调用回调方法
                Method method = null;
                try {
                    // getMethod finds only public methods, including inherited ones, that take
                    // exactly one ThreadMessage; for example, the name "onUserInfo" needs a public
                    // onUserInfo(ThreadMessage). If no such method exists, the reply falls back to
                    // onMessageResult.
                    method = this.getClass().getMethod(callbackMethodName, ThreadMessage.class);
                } catch (Exception e) {
                    logDebug("callback not found: " + callbackMethodName);
                    this.onMessageResult(message.getOperateCode(), message);
                }
                if (method != null) {
                    try {
                        // If the callback itself throws, the error is only logged and
                        // onMessageResult is not called.
                        method.invoke(this, message);
                    } catch (Exception e) {
                        logDebug("callback failed: " + callbackMethodName);
                    }
                }
            }
        }
    }

    /**
     * 处理服务返回的消息
     *
     * @param operateCode
     * @param message
     */
    public abstract void onMessageResult(OperateCode operateCode, ThreadMessage message);

    /**
     * 发送Intent广播
     */
    public final void sendToService(final ThreadMessage message) {
        // With no network nothing is broadcast, logged or reported, so no reply and no
        // dispatchMessage follow.
        if (WifiHelper.isNetworkConnected()==false) {
        } else {
            final Intent intent = new Intent(getString(R.string.action_send_http_service));
            intent.putExtra("intent_thread_message", message);
            // The send time travels with the message under "current_time".
            intent.putExtra("current_time", System.currentTimeMillis());
            this.sendBroadcast(intent);
            logDebug("发送请求到后台...");
        }
    }

}
