/*
 * Earning-points screen: it lays out five menu items, a banner, a task image and a task list, then
 * on bind asks the background whether to show the point wall and for the task list.
 * doResponseFinished routes each reply by RequestType. The wall reply toggles the task item. A
 * share reply shows the score message and refreshes user info. The task reply fills the image slot
 * and the list.
 */
package com.zenririo.wifiplus.ui.money;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;

import com.b.a.a_2;
import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.PointSettings;
import com.zenririo.wifiplus.data.ShareData;
import com.zenririo.wifiplus.data.TaskRepository;
import com.zenririo.wifiplus.domain.TaskDomain;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.listener.PointListener;
import com.zenririo.wifiplus.net.RequestType;
import com.zenririo.wifiplus.ui.adapter.TaskListAdapter;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.ScreenUtils;
import com.zenririo.wifiplus.util.ValueUtils;
import com.zenririo.wifiplus.view.ItemType;
import com.zenririo.wifiplus.view.ItemView;
import com.zenririo.wifiplus.view.PointListView;
import com.zenririo.wifiplus.view.TitleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MoneyActivity.java
 * @Description: 挣钱
 */
public class MoneyActivity extends BaseActivity {

    private ItemView alipayItem;
    private ItemView signItem;
    private ItemView shareItem;
    private ItemView taskItem;
    private ItemView shareWifiItem;

    RelativeLayout containerLayout;
    ImageView taskImage;
    private ImageView bannerImage;
    /**
     * Task shown in the image slot; the task reply sets it to the last task whose config type is
     * "1".
     */
    TaskDomain imageTask;
    private PointListView pointList;
    private List<TaskDomain> taskList;
    private TaskListAdapter taskAdapter;
    /**
     * One listener instance, given this activity, is attached to all seven clickable views in
     * bindListeners.
     */
    private View.OnClickListener clickListener = new MoneyClickListener(this);
    PointListener pointListener = new MoneyPointListener(this);

    /**
     * @Description: 按屏幕宽度等比缩放图片
     */
    static Bitmap scaleToScreenWidth(Bitmap bitmap) {
        int screenWidth = ScreenUtils.getScreenWidth();
        // Height keeps the aspect ratio: a 600x400 bitmap on a 1080-wide screen gives 1080*400/600
        // = 720. The long cast keeps the product from overflowing int, and the floor of 1 stops a
        // very wide image from giving height 0, which createScaledBitmap rejects.
        int scaledHeight = Math.max(1, (int) ((long) screenWidth * bitmap.getHeight() / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, screenWidth, scaledHeight,
                true);
    }

    @Override
    protected final void initViews() {
        setContentView(2130903057);
        ShareSDK.initSDK(currentActivity);
        initTitleSyle(TitleButton.LeftBtn, 2131165439);
        focusView.setFocusable(true);
        focusView.setFocusableInTouchMode(true);
        focusView.requestFocus();

        // 初始化按钮
        alipayItem = (ItemView) findViewById(R.id.btn_alipay);
        signItem = (ItemView) findViewById(R.id.btn_sign);
        shareItem = (ItemView) findViewById(R.id.btn_share);
        taskItem = (ItemView) findViewById(R.id.btn_task);
        shareWifiItem = (ItemView) findViewById(R.id.btn_share_wifi);
        containerLayout = (RelativeLayout) findViewById(R.id.task_image_layout);
        taskImage = (ImageView) findViewById(R.id.task_image);
        bannerImage = (ImageView) findViewById(R.id.banner_image);
        pointList = (PointListView) findViewById(R.id.point_list);
    }

    /**
     * @Description: 发送分享
     */
    protected final void sendShareRequest(String type) {
        // The share type travels as the message's first string, and the reply comes back to
        // doResponseFinished as i_share_path.
        ThreadMessage tMessage = ThreadMessage.createThreadMessage(RequestType.i_share_path);
        tMessage.setStringData1(type);
        sendToBackgroud(tMessage);
    }

    @Override
    protected final void bindListeners() {
        alipayItem.setOnClickListener(clickListener);
        signItem.setOnClickListener(clickListener);
        shareItem.setOnClickListener(clickListener);
        taskItem.setOnClickListener(clickListener);
        shareWifiItem.setOnClickListener(clickListener);
        bannerImage.setOnClickListener(clickListener);
        taskImage.setOnClickListener(clickListener);
    }

    @Override
    protected final void bindData() {
        alipayItem.updateViewUI(ItemType.ALIPAY);
        signItem.updateViewUI(ItemType.SIGN);
        shareItem.updateViewUI(ItemType.SHARE);
        taskItem.updateViewUI(ItemType.TASK);
        shareWifiItem.updateViewUI(ItemType.SHAREWIFI);

        //是否显示挣钱墙
        doRequestCheckShowPointWall();
        // 查询任务信息
        sendToBackgroud(ThreadMessage.createThreadMessage(RequestType.i_task_path));
        // The progress shown here is hidden at the start of doResponseFinished, for any reply
        // type.
        showProgress(2131165438);
    }

    @Override
    protected final void initExtra() {
    }


    @Override
    public void doResponseFinished(RequestType type, ThreadMessage tMessage) {
        hideProgress();
        if (RequestType.i_show_point == type) {//是否显示挣钱墙
            if (tMessage.isReceviceIsSucces()) {
                // Only a successful reply changes visibility; on failure the task item keeps its
                // current state.
                if(PointSettings.isHidePoint()){
                    taskItem.setVisibility(View.GONE);
                }else{
                    taskItem.setVisibility(View.VISIBLE);
                }
            }
        } else if (RequestType.i_share_path == type) {
            if (tMessage.isReceviceIsSucces()) {
                showToast(ShareData.getShare().getScoreMsg());
                doGetUserInfo();
            }
        } else if (RequestType.i_task_path == type) {
            if (tMessage.isReceviceIsSucces()) {
                taskList = TaskRepository.getAllTaskList();
                // With no tasks, no adapter is set and the list keeps whatever it had.
                if (ValueUtils.isListNotEmpty(taskList)) {
                    List<TaskDomain> tasks = new ArrayList<>();
                    for (TaskDomain taskDomain : taskList) {
                        if ("1".equals(taskDomain.getiConfigType())) {//显示在图片位置上
                            imageTask = taskDomain;
                            // Loads the task's image URL into taskImage with an ImageLoadCallback
                            // for this activity.
                            a_2 finalBitmap = new a_2(this);
                            finalBitmap.display(taskImage, taskDomain.getVcImgUrl(), new ImageLoadCallback(this));
                        } else {
                            tasks.add(taskDomain);
                        }
                        // A new adapter over the tasks gathered so far is set on every pass, so
                        // after the loop the list holds every task whose config type is not "1".
                        taskAdapter = new TaskListAdapter(this, tasks);
                        pointList.setAdapter(taskAdapter);
                    }
                }
            }
        }
    }

    @Override
    public void killProcess() {
    }

    @Override
    protected void onDestroy() {
        // Stops the ShareSDK started in initViews before the base teardown runs.
        ShareSDK.stopSDK(currentActivity);
        super.onDestroy();
    }

    @Override
    public boolean operationBackEvent() {
        return false;
    }
}
