package com.zenririo.wifiplus.ui.money;

import android.widget.ListView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.PointWallData;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.adapter.PointWallAdapter;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.view.TitleBar;

/**
 * 做任务：积分墙列表
 */
public class MakeTaskActivity extends BaseActivity {

	private ListView pointListView;

	@Override
	protected void initViews() {
		setContentView(R.layout.make_task_activity);
		setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.txt_do_task_title);
		pointListView = (ListView) findViewById(R.id.lvPoint);
	}

	@Override
	protected void initData() {
		sendToService(ThreadMessage.createThreadMessage(OperateCode.i_point_list_path));
		showProgress(R.string.txt_loading);
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void refreshData() {
	}

	@Override
	public void onMessageResult(OperateCode operateCode, ThreadMessage message) {
		if (OperateCode.i_point_list_path == operateCode) {
			if (message.isReceviceIsSucces()) {
				pointListView.setAdapter(new PointWallAdapter(this, PointWallData.getPointlist()));
			} else {
				showToast(message.getReceviceMessage());
			}
		}
	}
}
