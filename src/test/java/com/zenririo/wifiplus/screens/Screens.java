package com.zenririo.wifiplus.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.setting.PreferentialMallActivity;
import com.zenririo.wifiplus.ui.ticket.TicketInfoActivity;
import com.zenririo.wifiplus.ui.user.UserInfoActivity;

/** Steps the screen tests share (taps and texts also the tools' tests): the main screen, the screen a tap opened, taps as a user makes them. */
public final class Screens {

	/** When the user last tapped (a test may set it: the user reads a result before tapping again). */
	public static long lastTap;

	/** The main screen of a freshly started app (servers up, services created), its replies delivered. */
	static NavigationActivity main() {
		TestApp.startApp();
		NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		TestApp.idle(10000);
		return nav;
	}

	/** The profile, opened from the main screen's user button. */
	static UserInfoActivity profile() {
		tap(main().findViewById(R.id.userlayout));
		return next(UserInfoActivity.class);
	}

	/** The detail of the meal with this id, opened from the mall's list. */
	public static TicketInfoActivity open(PreferentialMallActivity mall, String itemId) {
		ListView list = (ListView) mall.findViewById(R.id.lvTicket);
		shadowOf(list).populateItems();
		for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
			if (itemId.equals(((Ticket) list.getItemAtPosition(i)).getiItemID())) {
				tap(list.getChildAt(i));
				return next(TicketInfoActivity.class);
			}
		}
		throw new AssertionError("no meal " + itemId);
	}

	/** The activity the last tap started, created and resumed, its requests answered. */
	public static <T extends Activity> T next(Class<T> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		TestApp.idle(10000);
		return activity;
	}

	/** A user's tap: apart from the last by more than the app's rapid-click window (500 ms). */
	public static void tap(View view) {
		long wait = lastTap + 510 - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		lastTap = System.currentTimeMillis();
		assertTrue(view.performClick());
		ShadowLooper.idleMainLooper();
	}

	public static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String clipboard() {
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		return cm.getPrimaryClip().getItemAt(0).getText().toString();
	}

	public static String str(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** The first view of this class in the tree under root. */
	static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root)) return cls.cast(root);
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), cls);
				if (found != null) return found;
			}
		}
		return null;
	}
}
