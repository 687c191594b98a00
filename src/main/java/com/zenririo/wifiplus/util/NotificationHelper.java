package com.zenririo.wifiplus.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.ui.base.BaseApp;

/** 附近有免费WiFi的通知 */
public final class NotificationHelper {
	static final int SCAN_NOTIFY_ID = 1001;
	private static final String CHANNEL = "wifiplus";

	/** 通知的Builder（新系统需要通知渠道） */
	static Notification.Builder builder(Context ctx) {
		NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL,
					ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
			return new Notification.Builder(ctx, CHANNEL);
		}
		return new Notification.Builder(ctx);
	}

	/** 发给本应用的广播（FreeWifiScanService接收） */
	private static PendingIntent broadcast(Context ctx, String action) {
		Intent intent = new Intent(action).setPackage(ctx.getPackageName());
		return PendingIntent.getBroadcast(ctx, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** 点击或按钮打开应用，划掉则取消提醒（布局 notifi_free_wifi_scan） */
	public static void showScanNotification() {
		Context ctx = BaseApp.appContext;
		RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.notifi_free_wifi_scan);
		views.setTextViewText(R.id.title, ctx.getString(R.string.free_wifi_scan_notifi_content));
		views.setOnClickPendingIntent(R.id.button_lly, broadcast(ctx, "action_free_wifi_scan_open_app"));
		Notification notification = builder(ctx).setSmallIcon(R.drawable.notifi_icon).setContent(views)
				.setContentTitle(ctx.getString(R.string.free_wifi_scan_notifi_title))
				.setContentText(ctx.getString(R.string.free_wifi_scan_notifi_content))
				.setContentIntent(broadcast(ctx, "action_free_wifi_scan_open_app"))
				.setDeleteIntent(broadcast(ctx, "action_free_wifi_scan_cancel"))
				.setAutoCancel(true).build();
		((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).notify(SCAN_NOTIFY_ID, notification);
	}
}
