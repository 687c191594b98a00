/*
 * Lists ad-wall offers, choosing the icon, title, content and prompt text for each row from its
 * item code, with defaults for unknown codes. A row tap goes to PointWallItemClickListener, which
 * calls hasLoginUser and then openPointWall. hasLoginUser stores the login user's id in userId,
 * and openPointWall passes that id to PointWall.create together with the type mapped from the item
 * code. Because the two methods share that field, openPointWall expects hasLoginUser to have run
 * first.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.PointWallDomain;
import com.zenririo.wifiplus.domain.User;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.pointwall.PointWall;
import com.zenririo.wifiplus.ui.pointwall.PointWallType;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DialogHelper;

import java.util.List;

public final class PointWallAdapter extends BaseListAdapter<PointWallDomain> {

	private BaseActivity activity;
	/**
	 * Written by each hasLoginUser call that finds a login user; it is null before that and keeps
	 * the last value afterwards.
	 */
	private String userId;
	/**
	 * Written by openPointWall from the item code. A code it does not match leaves the value from
	 * the previous call, or null before any call.
	 */
	private PointWallType type;
	
	public PointWallAdapter(BaseActivity activity, List<PointWallDomain> datas) {
		super(datas);
		this.activity = activity;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			
			convertView = DialogHelper.inflateLayout(R.layout.item_view);
			holder = new ViewHolder();
			
			holder.iconView = (ImageView) convertView.findViewById(R.id.ivItemIcon);
			holder.titleView = (TextView) convertView.findViewById(R.id.tvItemTitle);
			holder.promptView = (TextView) convertView.findViewById(R.id.tvItemTitlePrompt);
			holder.contentView = (TextView) convertView.findViewById(R.id.tvItemContent);
			convertView.setTag(holder);
		} else {
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		final PointWallDomain pointWall = getItemAt(position);
		
		// These defaults hold for any code below that leaves a value unset. midi and yinggao keep
		// the midi icon, and the else branch replaces only the icon.
		int icon = R.drawable.ic_midi_icon;
		int title = R.string.app_name;
		int content = R.string.app_name;
		int prompt = R.string.txt_near_future_open;
		
		String itemCode = pointWall.getcItemCode();
		if ("wanpu".equals(itemCode)) {
			
	    	title = R.string.txt_wanpu_title;
	    	content = R.string.txt_wanpu_content;
	    	icon = R.drawable.ic_wanpu_icon;
	    	// The prompt text is set but the view is hidden; only dianle shows its prompt.
	    	prompt = R.string.txt_limit_download_three;
	    	holder.promptView.setVisibility(View.GONE);
		} else if ("duomeng".equals(itemCode)) {
			
			title = R.string.txt_duomeng_title;
			content = R.string.txt_duomeng_content;
			icon=R.drawable.ic_dom_icon;
			holder.promptView.setVisibility(View.GONE);
		} else if ("dianle".equals(itemCode)) {
			
			title = R.string.txt_dianle_title;
			content = R.string.txt_dianle_content;
			icon=R.drawable.ic_dianle_icon;
			prompt = R.string.txt_limit_download_ten;
			holder.promptView.setVisibility(View.VISIBLE);
		} else if ("midi".equals(itemCode)) {
			
			 title = R.string.txt_midi_title;
			 content = R.string.txt_midi_content;
			 holder.promptView.setVisibility(View.GONE);
		} else if ("yinggao".equals(itemCode)) {
			
			title = R.string.txt_yinggao_title;
			// yinggao reuses the midi content string with its own title.
			content = R.string.txt_midi_content;
			holder.promptView.setVisibility(View.GONE);
		} else if ("limei".equals(itemCode)) {
			
			title = R.string.txt_limei_title;
			content = R.string.txt_limei_content;
			icon=R.drawable.ic_limei_icon;
			holder.promptView.setVisibility(View.GONE);
		} else if ("qumi".equals(itemCode)) {
			
			title = R.string.txt_qumi_title;
			content = R.string.txt_qumi_content;
			icon=R.drawable.ic_qumi_icon;
			holder.promptView.setVisibility(View.GONE);
		} else {
			
			icon = R.drawable.ic_icon;
		}
		holder.iconView.setImageResource(icon);
		holder.titleView.setText(title);
		holder.contentView.setText(content);
		// Prompt text is written for every row, even when the view is hidden.
		holder.promptView.setText(prompt);
		
		// A new listener is created on each bind and captures this position, replacing any
		// listener from a recycled row.
		convertView.setOnClickListener(new PointWallItemClickListener(this, position));
		
		return convertView;
	}
	
	/**
	 * 广告墙点击处理
	 */
	protected final void openPointWall(int position) {
		
		// 点击广告墙，并且有用户ID时走此函数
		final PointWallDomain pointWall = getItemAt(position);
		String itemCode = pointWall.getcItemCode();
		
		// Maps the same seven item codes that getView displays to a PointWallType.
		if ("wanpu".equals(itemCode)) {
	    	
	    	this.type = PointWallType.WANPU;
		} else if ("dianle".equals(itemCode)) {
			
			this.type = PointWallType.DIANLE;
		} else if ("midi".equals(itemCode)) {
			
			this.type = PointWallType.MIDI;
		} else if ("yinggao".equals(itemCode)) {
			
			this.type = PointWallType.YINGGAO;
		} else if ("limei".equals(itemCode)) {
			
			this.type = PointWallType.LIMEI;
		} else if ("qumi".equals(itemCode)) {
			
			this.type = PointWallType.QUMI;
		} else if ("duomeng".equals(itemCode)) {
			
			this.type = PointWallType.DOM;
		}
		PointWall.create(this.activity, this.userId, this.type);
	}
	
	/**
	 * 判空登录用户，获取用户ID值
	 */
	protected final boolean hasLoginUser() {
		
		// 判断用户是否登录过
		User loginUser = UserData.getLoginUser();
		if (loginUser != null) {
			
			this.userId = loginUser.getUserId();
			// Returns true only for a login user whose id passes AppUtils2.isNotEmpty; the id is
			// stored in userId even when it fails that check.
			return AppUtils2.isNotEmpty(this.userId) ? true : false;
		} else {
			return false;
		}
	}

	private final class ViewHolder {
		
		ImageView iconView;
		TextView titleView;
		TextView promptView;
		TextView contentView;
	}
}
