package com.zenririo.wifiplus.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.Gson;
import com.zenririo.wifiplus.AppTestRunner;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.TestApp;
import com.zenririo.wifiplus.data.UpdateAPKDomainData;
import com.zenririo.wifiplus.domain.UpdateAPKDomain;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.service.DownLoadAPKService;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.util.DialogHelper;
import com.zenririo.wifiplus.view.DownloadProgress;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

/** The update check the main screen sends at start, its dialog, the download and the installer. */
@RunWith(AppTestRunner.class)
public class UpdateCheckTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void newerServerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		TestApp.startApp();
		Robolectric.buildActivity(NavigationActivity.class).setup();
		TestApp.awaitReply(() -> ShadowDialog.getLatestDialog() != null, 10000);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本 1.1", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
		dialog.findViewById(R.id.btnInstall).performClick();
		BackgroundJobsTest.runStarted(app, DownLoadAPKService.class);
		TestApp.awaitReply(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
		// kept in the app's own folder, not in shared storage where another app could replace it
		assertTrue(install.getData().getPath().startsWith(app.getExternalFilesDir(null).getPath() + "/"));
		assertEquals(100, ((DownloadProgress) dialog.findViewById(R.id.my_profile_tracker)).getProgress());

		// installer closed, the app opened again: the offer comes back and downloads again
		Robolectric.buildActivity(NavigationActivity.class).setup();
		TestApp.awaitReply(() -> ShadowDialog.getLatestDialog() != dialog, 10000);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnInstall).performClick();
		BackgroundJobsTest.runStarted(app, DownLoadAPKService.class);
		TestApp.awaitReply(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
	}

	/** The installed version code is 1: only a higher, numeric server code shows the dialog. */
	@Test
	public void onlyAHigherVersionCodeShowsTheUpdateDialog() {
		NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		for (String code : new String[] { "1", "0", "v2", "2" }) {
			UpdateAPKDomainData.setUpdateAPKDomain(new Gson().fromJson("{'appVersionCode':'" + code + "'}", UpdateAPKDomain.class));
			ShadowDialog.reset();
			nav.onMessageResult(OperateCode.i_get_checkupdate, null);
			assertEquals(code, code.equals("2"), ShadowDialog.getLatestDialog() != null);
		}
		DialogHelper.dismissDialog();
	}
}
