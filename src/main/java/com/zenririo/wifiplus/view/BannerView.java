/*
 * Shows a horizontally paged image banner for a list of TaskDomain entries, with a row of dot
 * indicators and automatic advancing every five seconds. bindTasks sizes the banner from the
 * screen width, builds one image view and one indicator per task, and hands them to a
 * BannerAdapter and a BannerPageChangeListener. A Timer runs AutoScrollTask, which computes the
 * next page index and sends it to a BannerHandler. The timer is cancelled on detach and recreated
 * on re-attach.
 */
package com.zenririo.wifiplus.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.TaskDomain;
import com.zenririo.wifiplus.ui.adapter.BannerAdapter;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerView extends LinearLayout {
	private Context context;
	ViewPager pager;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<TaskDomain> tasks = new ArrayList<TaskDomain>();
	private int pageCount;
	private ViewGroup indicatorContainer;
	private Timer timer;
	private Handler handler;
	private BitmapUtils bitmapUtils;
	private BaseActivity activity;

	public BannerView(Context context) {
		super(context);
	}

	/**
	 * The context must be a BaseActivity. The one-argument constructor leaves context, handler,
	 * timer and bitmapUtils null, and bindTasks and the scroll task use all of them.
	 */
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		activity = (BaseActivity) context;
		bitmapUtils = new BitmapUtils(activity);
		LayoutInflater.from(context).inflate(R.layout.banner_view, this);
		handler = new BannerHandler(this);

		timer = new Timer();
	}

	public void bindTasks(List<TaskDomain> vec) {
		RelativeLayout relativeFlipperBanner = (RelativeLayout) findViewById(R.id.view_pager_content);
		pager = (ViewPager) findViewById(R.id.viewPager1);
		indicatorContainer = (ViewGroup) findViewById(R.id.iv_image);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout.LayoutParams param = (LayoutParams) relativeFlipperBanner.getLayoutParams();
		// Keeps a 640:190 aspect ratio against the screen width; for a 1080-pixel-wide screen,
		// 1080 / 640.0 * 190 = 320.625, which truncates to 320.
		param.height = (int) (dm.widthPixels / 640.0 * 190);
		relativeFlipperBanner.setLayoutParams(param);

		// Images and tasks are appended, so calling bindTasks again adds to the earlier pages and
		// indicators instead of replacing them.
		for (int i = 0; i < vec.size(); i++) {

			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			bitmapUtils.display(iv, vec.get(i).getVcImgUrl());
			imageViews.add(iv);

			tasks.add(vec.get(i));

		}

		pageCount = imageViews.size();
		ImageView[] indicators = new ImageView[pageCount];

		for (int i = 0; i < pageCount; i++) {

			LayoutParams linParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linParams.setMargins(10, 0, 0, 0);

			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(new LayoutParams(15, 15));
			indicators[i] = imageView;
			// The first dot starts focused, matching the pager's initial page 0.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				indicators[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			indicatorContainer.addView(indicators[i], linParams);
		}
		pager.setAdapter(new BannerAdapter(activity, imageViews, tasks));
		pager.setOnPageChangeListener(new BannerPageChangeListener(this, indicators));
		if(timer != null) {
			// Cancelling the previous task first stops two tasks from advancing the pager on each
			// tick.
			if(scrollTask != null) {
				scrollTask.cancel();
			}
			scrollTask = new AutoScrollTask();
			timer.schedule(scrollTask, 5000, 5000);
		}
	}
	
	private AutoScrollTask scrollTask;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Recreates the timer only when detach has cleared it, and reschedules only if bindTasks
		// already made a task; a new task instance is needed because a cancelled TimerTask cannot
		// be scheduled again.
		if (handler != null && timer == null) {
			timer = new Timer();
			if (scrollTask != null) {
				scrollTask = new AutoScrollTask();
				timer.schedule(scrollTask, 5000, 5000);
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	final class AutoScrollTask extends TimerTask {
		@Override
		public void run() {
			Message msg = new Message();
			if (imageViews.size() > 1) {
				int currentPost = pager.getCurrentItem();
				// Wraps from the last page back to 0: with three pages, positions 0, 1 and 2 send
				// 1, 2 and 0. With one page or none, nothing is sent.
				if (currentPost == imageViews.size() - 1) {
					msg.what = 0;
				} else {
					msg.what = currentPost + 1;
				}

				handler.sendMessage(msg);
			}
		}
	}

}
