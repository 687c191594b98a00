package com.zenririo.wifiplus.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.PrefUtil;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/** The come-back alarm set on exit, its notification and the next alarm. */
@RunWith(ExitTrapRunner.class)
public class CallUserBackTest {
	private static final long DAYS_3 = 3L * 24 * 60 * 60 * 1000;
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	private ScheduledAlarm onlyAlarm() {
		assertEquals(1, alarms.getScheduledAlarms().size());
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals("com.zenririo.wifiplus.calluserback", shadowOf(alarm.operation).getSavedIntent().getAction());
		return alarm;
	}

	@Test
	public void exitArmsAlarmWhoseBroadcastNotifiesAndArmsTheNext() throws Exception {
		FreeWifiScanTest.exitApp(app);
		ScheduledAlarm alarm = onlyAlarm();
		assertEquals(PrefUtil.getString("NotifyTime"), alarm.triggerAtTime + "");
		long now = System.currentTimeMillis();
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1002);
		assertEquals(app.getString(R.string.txt_notify_content), n.extras.getString(Notification.EXTRA_TEXT));
		assertNotNull(n.contentIntent);
		long next = onlyAlarm().triggerAtTime;
		assertTrue(next >= now + DAYS_3 && next < now + DAYS_3 + 60000);
		assertEquals(next + "", PrefUtil.getString("NotifyTime"));
	}

	/** On a connectivity change the stored time is kept when still ahead, else the alarm moves to one minute on. */
	@Test
	public void connectivityChangeRearmsAtStoredTimeOrOneMinuteOn() {
		long later = System.currentTimeMillis() + 3600000;
		PrefUtil.putString("NotifyTime", later + "");
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		ShadowLooper.idleMainLooper();
		assertEquals(later, onlyAlarm().triggerAtTime);
		PrefUtil.putString("NotifyTime", "1");
		long now = System.currentTimeMillis();
		app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		ShadowLooper.idleMainLooper();
		long soon = onlyAlarm().triggerAtTime;
		assertTrue(soon >= now + 60000 && soon < now + 70000);
		assertEquals(soon + "", PrefUtil.getString("NotifyTime"));
	}
}
