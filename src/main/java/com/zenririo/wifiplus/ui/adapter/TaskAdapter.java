/*
 * Lists earning tasks, reusing row views through a holder stored in the row's tag. Each row's look
 * depends on the task's config type. Type "2" shows an icon, two titles and a base background.
 * Type "3" shows only an image loaded over the whole row. Tapping a row hands its position to
 * TaskClickListener.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.TaskDomain;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.DialogHelper;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 赚钱的列表项适配器
 * 
 */
public final class TaskAdapter extends BaseListAdapter<TaskDomain> {
	BaseActivity activity;
	private BitmapUtils bitmapUtils;

	public TaskAdapter(BaseActivity activity, List<TaskDomain> list) {
		super(list);
		this.activity = activity;
		// The xUtils loader fetches task images by URL into views, and one loader is shared by all
		// rows.
		bitmapUtils = new BitmapUtils(this.activity);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Only new rows build a holder; reused rows already carry one in their tag.
		if (convertView == null) {
			view = DialogHelper.inflateLayout(R.layout.item_view);
			TaskViewHolder taskViewHolder = new TaskViewHolder();
			taskViewHolder.layout = (LinearLayout) view.findViewById(R.id.layout);
			taskViewHolder.contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
			taskViewHolder.icon = (ImageView) view.findViewById(R.id.ivItemIcon);
			taskViewHolder.title = (TextView) view.findViewById(R.id.tvItemTitle);
			taskViewHolder.content = (TextView) view.findViewById(R.id.tvItemContent);
			view.setTag(taskViewHolder);
		} else {
			view = convertView;
		}
		
		TaskViewHolder holder = (TaskViewHolder) view.getTag();

		TaskDomain task = getItemAt(position);
		String type = task.getiConfigType();
		String url = task.getVcImgUrl();

		// For type "2", the image goes into the small icon and the text area is shown.
		if ("2".equals(type)) {
			bitmapUtils.display(holder.icon, url);
			holder.title.setText(task.getVcFstTitle());
			holder.content.setText(task.getVcSecTitle());
			holder.layout.setBackgroundResource(R.drawable.sign_base_bg);
			holder.contentLayout.setVisibility(View.VISIBLE);
		} else if ("3".equals(type)) {
			// For type "3", the image becomes the whole row's background and the text area is
			// hidden but keeps its space. Any other type leaves the reused row showing whatever it
			// held before.
			bitmapUtils.display(holder.layout, url);
			holder.contentLayout.setVisibility(View.INVISIBLE);
		}
		view.setOnClickListener(new TaskClickListener(this, position));
		return view;
	}

	private final class TaskViewHolder {
		LinearLayout layout;
		LinearLayout contentLayout;
		ImageView icon;
		TextView title;
		TextView content;
	}
}
