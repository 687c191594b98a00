package com.zenririo.wifiplus;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import server.StubServers;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's start in its host, as Android would run it: the manifest's Application (BaseApp.onCreate) runs first,
 * each service it started is created, then the launcher activity. Prints the texts the screen shows and saves a
 * screenshot to target/screen.png. Run by ./start (not part of the test suite).
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServers.start();
		Application app = RuntimeEnvironment.getApplication();
		startServices(app);
		loopbackWifi(app);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		startServices(app);
		ShadowLooper.idleMainLooper();
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("== " + launcher.getSimpleName() + " shows:");
		printTexts(root);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: " + png.getAbsolutePath());
		StubServers.stop();
	}

	/** The device: its id, and its WiFi address and gateway on this machine's loopback, so nothing the app scans leaves it. */
	static void loopbackWifi(Application app) throws Exception {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		ShadowWifiManager wifi = Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 127 | 1 << 24;
		dhcp.gateway = 127 | 2 << 24;
		wifi.setDhcpInfo(dhcp);
		WifiInfo info = ShadowWifiInfo.newInstance();
		Shadows.shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		wifi.setConnectionInfo(info);
	}

	/** Robolectric only records startService(): create and start each recorded service, as the system would. */
	static void startServices(Application app) throws Exception {
		Intent started;
		while ((started = Shadows.shadowOf(app).getNextStartedService()) != null) {
			Class<? extends Service> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
			Robolectric.buildService(cls, started).create().startCommand(0, 1);
		}
	}

	private static void printTexts(View view) {
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
