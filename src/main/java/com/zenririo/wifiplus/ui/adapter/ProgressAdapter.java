/*
 * Shows a list of step texts, each with a done icon or a progress bar, according to how far a
 * running sequence has reached. setDoneIndex marks the rows up to that index as finished and
 * redraws the list.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenririo.wifiplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试适配器
 * 
 */
public final class ProgressAdapter extends BaseListAdapter<String> {
	/**
	 * The same list reference is passed to the base class, so both see the same entries.
	 */
	private List<String> items = new ArrayList<String>();

	private Context context;

	/**
	 * The value -1 means no progress has been set, and rows keep the layout's default icon and
	 * progress-bar visibility.
	 */
	private int doneIndex = -1;

	public ProgressAdapter(Context context, List<String> list) {
		super(list);
		this.items = list;
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ProgressViewHolder holder = new ProgressViewHolder();

		// 获取view的布局资源， 这里是find view.
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.listmain, null);
		holder.text = (TextView) view.findViewById(R.id.tv_content);
		holder.doneIcon = (ImageView) view.findViewById(R.id.iv_done);
		holder.progressBar = (ProgressBar) view.findViewById(R.id.pb_status);

		// With doneIndex 2, rows 0 to 2 show the done icon and rows 3 onward show a spinning
		// progress bar. A row with empty text shows neither.
		if (doneIndex != -1) {
			if (position <= doneIndex) {
				if (items.get(position).isEmpty()) {
					holder.doneIcon.setVisibility(View.INVISIBLE);
					holder.progressBar.setVisibility(View.GONE);
				} else {
					holder.doneIcon.setVisibility(View.VISIBLE);
					holder.progressBar.setVisibility(View.GONE);
				}
			} else {
				if (items.get(position).isEmpty()) {
					holder.progressBar.setVisibility(View.GONE);
					holder.doneIcon.setVisibility(View.INVISIBLE);
				} else {
					// The done icon's visibility is not set here, so it stays as the layout
					// defines it.
					holder.progressBar.setVisibility(View.VISIBLE);
				}
			}
		}

		holder.text.setText(items.get(position));

		return view;
	}

	private final class ProgressViewHolder {
		TextView text;
		ImageView doneIcon;
		ProgressBar progressBar;
	}

	/**
	 * Call this as each step finishes; it triggers a full redraw so every row rechecks its state.
	 */
	public final void setDoneIndex(int doneIndex) {
		this.doneIndex = doneIndex;
		this.notifyDataSetChanged();
	}
}
