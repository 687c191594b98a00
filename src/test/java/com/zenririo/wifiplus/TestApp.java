package com.zenririo.wifiplus;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;

import com.zenririo.wifiplus.data.OrderData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.service.ActivityHelpService;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.util.DialogHelper;

import server.StubServers;

/** The app as the tests start it: stand-in servers up, BaseApp's services created, a fresh device (so a fresh user). */
public final class TestApp {

	private static int devices;

	/**
	 * Starts the stand-in servers and the services BaseApp started. The device gets a new id, no stored user, no orders,
	 * and is on mobile data (a named network); statics an earlier test left (sandbox-wide) point at this test's app.
	 */
	public static void startApp() {
		Application app = RuntimeEnvironment.getApplication();
		// a request an earlier test left running finishes before the user it may store is reset
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (long end = System.currentTimeMillis() + 5000; pool.getActiveCount() > 0 && System.currentTimeMillis() < end;) {
			pause();
		}
		try {
			StubServers.start();
			Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev" + System.nanoTime() + "-" + (++devices));
			ReflectionHelpers.setStaticField(UserData.class, "loginUser", null);
			BaseApp.dbManager.deleteAll(OrderDomain.class);
			OrderData.setAllOrderList(new ArrayList<OrderDomain>());
			ReflectionHelpers.setStaticField(DialogHelper.class, "dialog", null);
			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			ReflectionHelpers.setStaticField(WifiHelper.class, "connectivityManager", cm);
			ReflectionHelpers.setStaticField(WifiHelper.class, "wifiManager", app.getSystemService(Context.WIFI_SERVICE));
			ReflectionHelpers.setStaticField(WifiHelper.class, "listeners", new HashSet<Object>());
			NetworkInfo mobile = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, State.CONNECTED);
			ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
			shadowOf(cm).setActiveNetworkInfo(mobile);
			AppStart.startServices(app);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Tops the device user's points up on the server (the app's i_add_money_91_path, as a point wall does) and reloads the user. */
	public static void givePoints(int points) {
		ThreadMessage add = ThreadMessage.createThreadMessage(OperateCode.i_add_money_91_path);
		add.setStringData1(points + "");
		ActivityHelpService.broadcastMessage(add);
		idle(10000);
		ActivityHelpService.broadcastMessage(ThreadMessage.createThreadMessage(OperateCode.i_get_userinfo_path));
		idle(10000);
	}

	/** Runs the main looper until {@code done} holds (HttpTask threads deliver in between); fails after maxMs. */
	public static void awaitReply(BooleanSupplier done, long maxMs) {
		long end = System.currentTimeMillis() + maxMs;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("no reply within " + maxMs + " ms");
			pause();
		}
	}

	/** Runs the main looper until no HttpTask (or other AsyncTask) runs and nothing is queued, 3 checks in a row; fails after maxMs. */
	public static void idle(long maxMs) {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int[] quiet = {0};
		awaitReply(() -> {
			boolean still = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
			quiet[0] = still ? quiet[0] + 1 : 0;
			return quiet[0] >= 3;
		}, maxMs);
	}

	private static void pause() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
