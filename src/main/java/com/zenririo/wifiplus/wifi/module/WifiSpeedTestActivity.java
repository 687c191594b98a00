/*
 * Measures download speed by streaming a test file to external storage on a background thread,
 * then shows the result. onClick resets the shared counters and flags, then starts a thread for
 * SpeedTestDownloadTask. downloadTestFile checks the network, writes the stream to tmp.apk, adds
 * each chunk to downloadedBytes, and posts error, start or empty tasks to the main-thread handler.
 * The loop stops when the stream ends or when stopTest sets finished. finished and downloadedBytes
 * are volatile so that a write on one thread is seen by the others. startSpeedTimer and
 * runSpeedTestAsync drive one-second ticks and the progress animation, while showSpeed and
 * showResult format the figures and pick a usage band from resultSpeed.
 */
package com.zenririo.wifiplus.wifi.module;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.net.NetworkChecker;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.DialogHelper;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.view.RoundProgressBar;
import com.zenririo.wifiplus.view.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WifiSpeedTestActivity extends BaseActivity implements View.OnClickListener
{
	private static final String TAG = WifiSpeedTestActivity.class.getSimpleName();

	Context context;
	TextView speedText;
	Button testButton;
	TextView hintText;
	ImageView hintImage;
	TextView todoSpeedText;
	private ImageView pointerImage;
	private ImageView circleImage;
	ImageView chatImage;
	ImageView surfImage;
	ImageView gameImage;
	ImageView videoImage;
	private RelativeLayout midLayout;
	RoundProgressBar speedProgressBar;
	RelativeLayout descriptionLayout;

	private LifecycleCallback speedListener;
	boolean connected = false;
	/**
	 * state and phase are put back to 9 and 0 on every click before a new run.
	 */
	int state = 9;
	/**
	 * Written by the download thread and read by other threads; volatile makes each write visible
	 * to them.
	 */
	volatile int downloadedBytes = 0;
	private int phase = 0;
	/**
	 * Created in initViews on the main looper; tasks posted from the download thread run on the UI
	 * thread through it.
	 */
	public Handler handler = null;

	@Override
	public void onClick(View paramView)
	{
		switch (paramView.getId())
		{

			case R.id.btn_speed_test:
			// A rapid repeat click starts nothing.
			if (DialogHelper.isRapidClick())
				break;
			// Every value the previous run left behind is reset before the new thread starts,
			// since the tasks and timers share these fields.
			gaugeSpeed = 0;
			targetSpeed = 0;
			testButton.setEnabled(false);
			finished = false;
			state = 9;
			phase = 0;
			downloadedBytes = 0;
			speed = 0;
			todoSpeedText.setText("");
			speedText.setText("");
			// Hidden until showResult fades it in again.
			descriptionLayout.setVisibility(View.INVISIBLE);
			// The download runs on its own thread, so the blocking network reads stay off the UI
			// thread.
			new Thread(new SpeedTestDownloadTask(this)).start();
			break;
		}
	}

	@Override
	public final void onMessageResult(final OperateCode operateCode, final ThreadMessage msg)
	{
	}

	@Override
	protected final void refreshData()
	{

	}

	@Override
	protected final void initViews()
	{
		setContentView(R.layout.speed_test_content_new);
		setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.wifi_speed_test_new);
		context = this;
		handler = new Handler(context.getMainLooper());
	}

	@Override
	protected final void initListeners()
	{
		testButton.setOnClickListener(this);
	}

	@Override
	protected final void initData()
	{
		// Starts a reachability check before the views are found; the listener gets the activity.
		NetworkChecker.checkBaiduAsync(new SpeedTestStateListener(this));

		speedText = (TextView) findViewById(R.id.tv_speed);
		testButton = (Button) findViewById(R.id.btn_speed_test);

		final ColorStateList csl = getResources().getColorStateList(
				R.color.wifi_test_button_selector);
		testButton.setTextColor(csl);

		hintText = (TextView) findViewById(R.id.tv_todo_hint);
		hintImage = (ImageView) findViewById(R.id.img_todo_hint);
		todoSpeedText = (TextView) findViewById(R.id.tv_todo_speed);

		pointerImage = (ImageView) findViewById(R.id.iv_pointer);
		circleImage = (ImageView) findViewById(R.id.iv_circle);
		chatImage = (ImageView) findViewById(R.id.iv_chat);
		surfImage = (ImageView) findViewById(R.id.iv_surf);
		gameImage = (ImageView) findViewById(R.id.iv_game);
		videoImage = (ImageView) findViewById(R.id.iv_video);
		midLayout = (RelativeLayout) findViewById(R.id.llyt_mid);
		speedProgressBar = (RoundProgressBar) findViewById(R.id.roundProgressBar1);
		descriptionLayout = (RelativeLayout) findViewById(R.id.rlyt_description);

		speedListener = new SpeedListener(this);
		// Removed again in onDestroy.
		WifiHelper.addListener(speedListener);
	}

	float speed = 0;
	volatile boolean finished = false;

	// Ends the download read loop and the gauge loop.
	static void stopTest(WifiSpeedTestActivity activity)
	{
		activity.finished = true;
	}

	/**
	 * gaugeSpeed and targetSpeed are cleared on each click; resultSpeed is set to 0 when the
	 * server sends no content length.
	 */
	float resultSpeed = 0;
	float gaugeSpeed = 0;
	float targetSpeed = 0;
	float drawnSpeed = 0;

	/**
	 * Downloads the test file from the given address to the sd card until the
	 * stream ends or the test is finished, counting the received bytes.
	 */
	void downloadTestFile(String url)
	{
		// The service names are the string values of Context.CONNECTIVITY_SERVICE and
		// Context.TELEPHONY_SERVICE.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		boolean available;
		// No active network posts the network error task and downloads nothing.
		if (networkInfo == null)
		{
			available = false;
		}
		else
		{
			int type = networkInfo.getType();
			int subtype = networkInfo.getSubtype();
			// Only a non-roaming 3G mobile connection updates the flag here
			if (type != 1 && type == 0 && subtype == 3 && !telephonyManager.isNetworkRoaming())
			{
				connected = networkInfo.isConnected();
			}
			// Otherwise the outcome is the current value of connected, which starts false.
			available = connected;
		}
		if (!available)
		{
			handler.post(new SpeedTestNetworkErrorTask(this));
			return;
		}

		// The file goes to temp/tmp.apk under external storage; an existing temp entry is deleted
		// and the directory created again.
		File dir = new File(Environment.getExternalStorageDirectory(), "temp");
		if (dir.exists())
		{
			dir.delete();
		}
		dir.mkdir();
		File file = new File(dir, "tmp.apk");
		HttpURLConnection connection = null;
		InputStream input = null;
		FileOutputStream output = null;
		try
		{
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connecting or reading for more than 5 s throws an IOException, which is caught
			// below. Before the download starts, the retry error task is posted in that case.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.connect();
			if (connection.getConnectTimeout() > 5000)
			{
				handler.post(new SpeedTestNetworkErrorRetryTask(this));
			}
			else if (connection.getResponseCode() >= 400)
			{
				handler.post(new SpeedTestNetworkErrorRetryTask(this));
			}
			else if (connection.getContentLength() > 0)
			{
				input = connection.getInputStream();
				output = new FileOutputStream(file);
				// Posted before the first read, while the stream is already open.
				handler.post(new SpeedTestRestartTask(this));
				// Reads up to 256 bytes at a time, so after three full reads downloadedBytes is
				// 768.
				byte[] buffer = new byte[256];
				while (!finished)
				{
					if (input != null)
					{
						int read = input.read(buffer);
						if (read > 0)
						{
							output.write(buffer, 0, read);
							downloadedBytes += read;
							continue;
						}
						// A read of 0 or -1 (end of stream) ends the loop.
						break;
					}
					if (file.exists() && file.isFile())
					{
						file.delete();
						file = new File(dir, "tmp.apk");
					}
				}
			}
			else
			{
				// A value of 0 falls in the no-signal band of showResult.
				resultSpeed = 0;
				handler.post(new SpeedTestEmptyTask(this));
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Once the download has started, the running timer shows the result.
			if (output == null)
			{
				handler.post(new SpeedTestNetworkErrorRetryTask(this));
			}
		}
		finally
		{
			// Each resource is closed in its own step, so a failing close does not skip the
			// others.
			if (connection != null)
			{
				connection.disconnect();
			}
			if (input != null)
			{
				try
				{
					input.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			if (output != null)
			{
				try
				{
					output.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	// Runs the speed timer task once per second after a one second delay
	void startSpeedTimer()
	{
		final ScheduledExecutorService executorService = Executors.newScheduledThreadPool(1);
		executorService.scheduleAtFixedRate(new SpeedTestTickTask(this, executorService), 1000, 1000,
				TimeUnit.MILLISECONDS);
	}

	void runSpeedTestAsync()
	{
		// SpeedTestProgressAnimTask runs on a new thread of its own.
		new Thread(new SpeedTestProgressAnimTask(this)).start();
	}

	static void playZoomAnimation(ImageView view)
	{
		// Both scales go into one set, which runs them together for 1000 ms around the view centre
		// under one AnticipateInterpolator of tension 4; with fill-after off, the view returns to
		// normal size at the end.
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation zoomIn = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		ScaleAnimation zoomOut = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		AnticipateInterpolator interpolator = new AnticipateInterpolator(4.0f);
		animationSet.addAnimation(zoomIn);
		animationSet.addAnimation(zoomOut);
		animationSet.setInterpolator(interpolator);
		animationSet.setDuration(1000);
		animationSet.setFillAfter(false);
		view.setAnimation(animationSet);
		animationSet.start();
	}

	// From 1024 on the value is divided by 1024 and cut to one decimal
	void showSpeed(float value)
	{
		if (value >= 1024.0f)
		{
			// 1536 gives 1.5; 1100 gives 1.0742, and (int) 10.742 % 10 is 0, so 1.0 is shown: the
			// value is cut, not rounded.
			float scaled = (float) (value / 1024.0);
			float rounded = (float) ((int) scaled + ((int) (scaled * 10.0f) % 10 + 0.0) / 10.0);
			speedText.setText(String.valueOf(rounded));
		}
		else
		{
			// Below 1024, String.format rounds to one decimal using the default locale, so 512.46
			// shows 512.5.
			speedText.setText(String.format("%.1f", value));
		}
	}

	void showResult()
	{
		// The result panel fades from 30% to full opacity over 2 s.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setDuration(2000);
		alphaAnimation.setFillAfter(false);
		descriptionLayout.setAnimation(alphaAnimation);
		alphaAnimation.start();
		descriptionLayout.setVisibility(View.VISIBLE);
		// The bands on resultSpeed are: 0 or less means no signal, below 50 chat, 50 to 100 surf,
		// above 100 up to 150 game, and above 150 video.
		if (resultSpeed <= 0)
		{
			hintText.setText(AppUtils2.getString(R.string.speed_no_signal));
			hintImage.setBackgroundResource(R.drawable.speed_network_not_available);
		}
		else if (resultSpeed < 50)
		{
			hintText.setText(AppUtils2.getString(R.string.speed_available_for_chat));
			hintImage.setBackgroundResource(R.drawable.chat_zoom);
		}
		else if (resultSpeed <= 100)
		{
			hintText.setText(AppUtils2.getString(R.string.speed_available_for_surf));
			hintImage.setBackgroundResource(R.drawable.surf_zoom);
		}
		else if (resultSpeed <= 150)
		{
			hintText.setText(AppUtils2.getString(R.string.speed_available_for_game));
			hintImage.setBackgroundResource(R.drawable.game_zoom);
		}
		else
		{
			hintText.setText(AppUtils2.getString(R.string.speed_available_for_video));
			hintImage.setBackgroundResource(R.drawable.video_zoom);
		}
		// The float is joined as Java prints it, such as 75.0, after a fixed prefix and before
		// KB/S.
		todoSpeedText.setText("\u5e73\u5747\u7f51\u901f: " + resultSpeed + " KB/S");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		// Drops the listener added in initData before the base class tears down.
		WifiHelper.removeListener(speedListener);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back ends the activity and consumes the key; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
