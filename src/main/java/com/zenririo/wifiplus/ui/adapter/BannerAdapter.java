/*
 * Shows a list of image views as swipeable banner pages in a ViewPager, one page per image. Each
 * page added to the pager gets a click listener that carries its position, so a tap can be matched
 * to the entry at the same index in the task list.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.zenririo.wifiplus.domain.TaskDomain;
import com.zenririo.wifiplus.ui.base.BaseActivity;

import java.util.List;

public final class BannerAdapter extends PagerAdapter {
	BaseActivity activity;
	private List<ImageView> images;
    List<TaskDomain> tasks;

	public BannerAdapter(BaseActivity activity, List<ImageView> imageViewList, List<TaskDomain> tasks) {
        this.activity = activity;
		images = imageViewList;
		this.tasks = tasks;
	}

	@Override
	public final int getCount() {
		return images.size();
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page object returned by instantiateItem is the ImageView itself, so a plain
		// identity check matches a view to its page.
		return view == object;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(images.get(position));
		// A new listener is set each time the page is added, so it always holds the current
		// position.
		images.get(position).setOnClickListener(new BannerClickListener(this, position));
		return (ImageView) images.get(position);
	}
}
