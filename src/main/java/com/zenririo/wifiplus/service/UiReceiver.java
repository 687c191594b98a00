/*
 * Receives UI-action broadcasts for ActivityHelpService and passes the ThreadMessage carried in
 * each to every registered NetMessageCallback.
 */
package com.zenririo.wifiplus.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.listener.NetMessageCallback;

import java.util.Iterator;

final class UiReceiver extends BroadcastReceiver {
	final ActivityHelpService helpService;
	UiReceiver(ActivityHelpService helpService){
		this.helpService = helpService;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (helpService.getString(R.string.action_send_ui).equals(action)) {
			ThreadMessage lyMsg = (ThreadMessage)intent.getParcelableExtra("intent_revice_ui");
			if (lyMsg != null) {
				// An error code of zero or below counts as success: 0 reports true, 1 reports
				// false.
				boolean isrees = lyMsg.getErrorCode() <= 0;
				try {
					//遍历回调接收器
					Iterator<NetMessageCallback> iterator = ActivityHelpService.listeners.iterator();
					while (iterator.hasNext()) {
						// Each callback has its own catch, so one failing listener is logged and
						// the rest still run; the outer catch covers failures while iterating the
						// shared set.
						NetMessageCallback listener = iterator.next();
						//执行所有接收器的onMessage方法
						try {
							listener.onMessage(isrees, lyMsg.getOperateCode(), lyMsg);
						} catch (Exception e) {
							Log.w("UiReceiver", "listener onMessage failed", e);
						}
					}
					
				} catch (Exception e) {
					Log.w("UiReceiver", "dispatching message failed", e);
				}	
			}
		}
	}
}
