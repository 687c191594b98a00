/*
 * Builds the earn-points tab. onCreateView binds five ItemViews to one shared MoneyClickListener,
 * then asks the host activity for points and tasks. loadTasks reads the task list held by TaskData
 * and sorts each task by its config type into the banner, the fixed items or the point list.
 * reportShare sends the share path to the service. The host reached through baseActivity is set in
 * onAttach, which the fragment lifecycle runs before onCreateView, and every other method depends
 * on it.
 */
package com.zenririo.wifiplus.ui.money;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.os.Bundle;
import android.widget.ScrollView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.TaskData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.TaskDomain;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.adapter.TaskAdapter;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.view.BannerView;
import com.zenririo.wifiplus.view.ItemView;
import com.zenririo.wifiplus.view.PageFragment;
import com.zenririo.wifiplus.view.PointListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚钱Tab
 */
@SuppressLint("ValidFragment")
public final class MakeMoneyFragment extends PageFragment {

	/**
	 * Assigned in onAttach and used by every method and by both listener classes; it is null
	 * before the fragment is attached.
	 */
	BaseActivity baseActivity;
	/**
	 * Set only by the one-argument constructor; the no-argument one leaves it null.
	 */
	NavigationActivity navigationActivity;
	public ScrollView scrollView;

	private BannerView bannerView;
	private ItemView signView;
	private ItemView shareView;
	private ItemView taskView;
	private ItemView shareWifiView;
	private ItemView buyView;
	private PointListView pointList;

	private TaskAdapter taskAdapter;

	/**
	 * One instance serves all five items; MoneyClickListener tells them apart by view id.
	 */
	private View.OnClickListener clickListener = new MoneyClickListener(this);

	/**
	 * This non-default constructor is the reason for the ValidFragment suppression; when the
	 * system recreates the fragment it uses the no-argument constructor instead.
	 */
	public MakeMoneyFragment(NavigationActivity navigationActivity) {
		this.navigationActivity = navigationActivity;
	}

	public MakeMoneyFragment() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.make_money_view, container, false);
		scrollView = (ScrollView) view.findViewById(R.id.sv_activity);

		bannerView = (BannerView) view.findViewById(R.id.bv_banner);
		signView = (ItemView) view.findViewById(R.id.signView);
		// Each item gets its type before it gets the listener, and the listener dispatches on the
		// item's id.
		signView.setItemType(ItemView.ItemType.SIGN);
		signView.setOnClickListener(clickListener);
		shareView = (ItemView) view.findViewById(R.id.shareView);
		shareView.setItemType(ItemView.ItemType.SHARE);
		shareView.setOnClickListener(clickListener);
		taskView = (ItemView) view.findViewById(R.id.taskView);
		taskView.setItemType(ItemView.ItemType.TASK);
		taskView.setOnClickListener(clickListener);
		shareWifiView = (ItemView) view.findViewById(R.id.shareWifiView);
		shareWifiView.setItemType(ItemView.ItemType.SHAREWIFI);
		shareWifiView.setOnClickListener(clickListener);
		buyView = (ItemView) view.findViewById(R.id.buyView);
		buyView.setItemType(ItemView.ItemType.ALIPAY);
		buyView.setOnClickListener(clickListener);
		
		pointList = (PointListView) view.findViewById(R.id.bannerList);

		// These requests go out only after every view field is bound; loadTasks and
		// updateTaskVisibility write into those fields and would fail if called before
		// onCreateView.
		baseActivity.requestPoints();
		baseActivity.requestTask();
		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	/**
	 * 获取任务列表
	 */
	public final void loadTasks() {
		// Config type "1" goes to the banner. Type "4" fills a fixed item by detail type: "1"
		// fills sign, "2" share, "4" task and "3" buy. Types "2" and "3" go to the point list, and
		// any other type is skipped. For example, tasks typed 1, 4/2 and 3 give one banner task,
		// new titles on shareView and one point task. A null type throws NullPointerException,
		// because equals is called on it.
		List<TaskDomain> allTaskList = TaskData.getAllTaskList();

		List<TaskDomain> bannerTaskList = new ArrayList<TaskDomain>();
		List<TaskDomain> pointTaskList = new ArrayList<TaskDomain>();

		for (int i = 0; i < allTaskList.size(); i++) {
			TaskDomain taskDomain = allTaskList.get(i);

			if (taskDomain.getiConfigType().equals("1")) {
				bannerTaskList.add(taskDomain);
			} else if (taskDomain.getiConfigType().equals("4")) {
				if (taskDomain.getIDetailType().equals("1")) {
					signView.setInfo(taskDomain.getVcFstTitle(), taskDomain.getVcSecTitle(), taskDomain.getVcImgUrl());
				} else if (taskDomain.getIDetailType().equals("2")) {
					shareView.setInfo(taskDomain.getVcFstTitle(), taskDomain.getVcSecTitle(), taskDomain.getVcImgUrl());
				} else if (taskDomain.getIDetailType().equals("4")) {
					taskView.setInfo(taskDomain.getVcFstTitle(), taskDomain.getVcSecTitle(), taskDomain.getVcImgUrl());
				} else if (taskDomain.getIDetailType().equals("3")) {
					buyView.setInfo(taskDomain.getVcFstTitle(), taskDomain.getVcSecTitle(), taskDomain.getVcImgUrl());
				}
			} else if (taskDomain.getiConfigType().equals("2")) {
				pointTaskList.add(taskDomain);
			} else if (taskDomain.getiConfigType().equals("3")) {
				pointTaskList.add(taskDomain);
			}
		}

		// When a list is empty, the banner's visibility and the list's adapter stay as they were.
		if (bannerTaskList.size() != 0) {
			bannerView.bindTasks(bannerTaskList);
			bannerView.setVisibility(View.VISIBLE);
		}

		if (pointTaskList.size() != 0) {
			// Each call builds a new adapter that replaces the previous one, so the list shows
			// only the latest tasks.
			taskAdapter = new TaskAdapter(baseActivity, pointTaskList);

			pointList.setAdapter(taskAdapter);
		}
	}

	/**
	 * 需要时隐藏积分任务
	 */
	public final void updateTaskVisibility() {
		// Only the task item is toggled; the point list is left as it is.
		if (UserData.isHidePoint()) {
			taskView.setVisibility(View.GONE);
		} else {
			taskView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 告诉服务器分享路径
	 * 
	 * @param sharePath 如：<b>1</b>新浪微博；<b>2</b>朋友圈；<b>3</b>QQ空间
	 */
	protected final void reportShare(String sharePath) {
		baseActivity.showToastById(R.string.share_completed);

		// The service gets the path in string slot 1 of an i_share_path message.
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_share_path);
		message.setStringData1(sharePath);
		baseActivity.sendToService(message);
	}

	@Override
	public final void onAttach(Activity activity) {
		// The host must be a BaseActivity, or this cast throws ClassCastException; it is stored
		// before super.onAttach runs.
		baseActivity = (BaseActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}
}
