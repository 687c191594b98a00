package com.zenririo.wifiplus.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.broadcastreceiver.CallUserBackReceiver;
import com.zenririo.wifiplus.ui.main.NavigationActivity;

import java.util.Random;

/** 长时间未使用时提醒用户回来 */
public final class AlarmNotifier {
	private static final int CALL_BACK_NOTIFY_ID = 1002;
	private static final int[] TITLES = { R.string.txt_notify_title1, R.string.txt_notify_title2,
			R.string.txt_notify_title3 };

	/** 显示提醒通知，点击打开主界面 */
	public static void addAppNotify(Context context) {
		Intent intent = new Intent(context, NavigationActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent open = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification notification = NotificationHelper.builder(context).setSmallIcon(R.drawable.notifi_icon)
				.setTicker(context.getString(R.string.call_user_back))
				.setContentTitle(context.getString(TITLES[new Random().nextInt(TITLES.length)]))
				.setContentText(context.getString(R.string.txt_notify_content))
				.setContentIntent(open).setAutoCancel(true).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(CALL_BACK_NOTIFY_ID, notification);
	}

	/** 到时间后发送 com.zenririo.wifiplus.calluserback 广播（替换之前的闹钟） */
	public static void setAlarmTime(Context context, long time) {
		Intent intent = new Intent(context, CallUserBackReceiver.class).setAction("com.zenririo.wifiplus.calluserback");
		PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time, pending);
	}
}
