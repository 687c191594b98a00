/*
 * Broadcast receiver owned by one MessageActivity. It accepts broadcasts with the UI action, reads
 * the ThreadMessage stored under "intent_revice_ui" and hands it to the activity's dispatchMessage
 * on the main thread.
 */
package com.zenririo.wifiplus.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;

/**
 * UI线程广播接收器
 * 
 */
final class UiReceiver extends BroadcastReceiver {

	final MessageActivity activity;

	UiReceiver(final MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		// The action is checked again even though the registered filter already selects it.
		if (activity.getString(R.string.action_send_ui).equals(action)) {
			// Any exception from reading the extra or handling the message, including one thrown
			// by a subclass's onMessageResult, is swallowed here.
			try {
				final ThreadMessage message = intent.getParcelableExtra("intent_revice_ui");
				if (message != null) {
					activity.dispatchMessage(message);
				}
			} catch (Exception e) {
			}
		}
	}
}
