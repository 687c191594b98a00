/*
 * Binds score-change records to rows that show date, time, memo, score change and remaining score,
 * reusing row views through a holder stored in the view's tag.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.UserMoneyInfo;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DialogHelper;

import java.util.List;

public final class UserMoneyInfoAdapter extends BaseListAdapter<UserMoneyInfo>{

	public UserMoneyInfoAdapter(List<UserMoneyInfo> datas) {
		super(datas);
	}
	
	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			
			convertView = DialogHelper.inflateLayout(R.layout.user_money_info_row);
			holder = new ViewHolder();
			
			holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
			holder.timeView = (TextView) convertView.findViewById(R.id.tvTime);
			holder.remarkView = (TextView) convertView.findViewById(R.id.tvRemark);
			holder.changeView = (TextView) convertView.findViewById(R.id.tvChange);
			holder.surplusView = (TextView) convertView.findViewById(R.id.tvSurplus);
			convertView.setTag(holder);
		} else {
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		final UserMoneyInfo info = getItemAt(position);
		
		// Splits dCreateDate at spaces: a value like "d t" shows d as the date and t as the time.
		// A value without a space fills only the date, and a value that AppUtils2.isNotEmpty
		// rejects leaves both blank. Any parts after the second are not shown.
		String[] dateTimeArr = null;
		if (AppUtils2.isNotEmpty(info.getdCreateDate())) {
			
			dateTimeArr = info.getdCreateDate().split(" ");
		}
		holder.dateView.setText(dateTimeArr != null ? dateTimeArr[0] : "");
		holder.timeView.setText(dateTimeArr != null && dateTimeArr.length > 1 ? dateTimeArr[1] : "");
		
		holder.remarkView.setText(info.getVcMemo());
		holder.changeView.setText(info.getiScore());
		holder.surplusView.setText(info.getScoreRemain());
		
		return convertView;
	}
	
	private final class ViewHolder {
		
		TextView dateView;
		TextView timeView;
		TextView remarkView;
		TextView changeView;
		TextView surplusView;
	}

}
