/*
 * ListView with a pull-down refresh header and a delayed load-more callback. A negative top
 * padding equal to the header's measured height keeps the header above the list; onTouchEvent
 * moves it down as the finger drags from the top and steps a small state machine (DONE,
 * PULL_To_REFRESH, RELEASE_To_REFRESH, REFRESHING), and updateHeader redraws the header for each
 * state. A release past the threshold posts a delayed message that handleMessage turns into
 * OnRefreshListener.onRefresh, and coming to rest at the last data row posts one that becomes
 * onLoadMore. Pull handling stays off until setonRefreshListener is called, and the caller ends a
 * refresh with finishRefresh.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.log.LogUtil;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.domain.UserMoneyInfo;

import java.util.Date;
import java.util.List;

/**
 * 自定义下拉加载的ListView
 */
@SuppressWarnings("unused")
public class RefreshListView extends ListView implements Handler.Callback, AbsListView.OnScrollListener {

    // 实际的padding的距离与界面上偏移距离的比例
    private final static int RATIO = 3;

    private LayoutInflater inflater;

    private LinearLayout headerView;

    private TextView lastUpdatedView;

    private TextView tipsView;

    private ImageView arrowImage;

    private ImageView indicatorImage;

    // /  刷新动画  {  

    private RotateAnimation flipUpAnimation;

    private RotateAnimation flipDownAnimation;

    private TranslateAnimation slideAnimation;

    /**初始化已滑动到屏幕项的状态**/
    private int firstVisibleItem;

    /**
     * Adapter position of the last visible row, header included, set in onScroll and compared with
     * totalItemCount in onScrollStateChanged.
     */
    private int lastVisibleItem;

    /**刷新和加载的处理程序**/
    private Handler handler = null;

    /**列表数据的条数**/
    private int totalItemCount = 0;

    /**当前页面的位置**/
    private int pageCount = 0;

    /**页头状态**/
    private int state;

    // /} 

    // 一组记录手指点下和放开的位置
    private int downY, upY, upX;

    /**
     * Measured header height in pixels, taken once in init; it is the hidden offset, and half of
     * it is the drag distance, after division by RATIO, that arms a refresh.
     */
    private int headerHeight;

    private int headerWidth;

    // /  拖到刷新标识   {

    /**判定是否开启了用户刷新**/
    private boolean refreshEnabled;

    /**处理器事件刷新**/
    private OnRefreshListener refreshListener;

    /**是否已记录按下的位置*/
    private boolean isTouching;

    // / }

    /**一个标志来显示是否拉是否刷新**/
    private boolean pendingRefresh;

    /**
     * PULL_To_REFRESH and REFRESHING also serve as Handler message codes, meaning onRefresh and
     * onLoadMore in handleMessage.
     */
    private static final int REFRESHING = 2;

    private static final int PULL_To_REFRESH = 1;

    private static final int RELEASE_To_REFRESH = 0;

    private static final int DONE = 3;

    /**
     * The touch logic treats LOADING as busy and ignores pulls and releases while it holds.
     */
    private static final int LOADING = 4;

    private Context context;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 设置列表的分割线效果
     **/
    public void setDividerView(int height) {
        // A non-zero height also swaps in a transparent divider so the gap shows the background;
        // zero keeps the current divider drawable and only sets its height to 0.
        if(height != 0) {
            setDivider(new ColorDrawable(Color.TRANSPARENT));
        }
        setDividerHeight(height);
    }

    /**
     * 初始化布局
     * 
     * @param context
     */
    private void init(Context context) {

        this.context = context;

        // These settings keep the list transparent, including while it scrolls, with no overscroll
        // glow or faded edges.
        setCacheColorHint(0);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setFadingEdgeLength(0);
        setDivider(this.context.getResources().getDrawable(R.color.transparent));
        setBackgroundColor(Color.TRANSPARENT);

        inflater = LayoutInflater.from(context);
        // 设置列表没有分割线
        setDividerView(0);

        // Inflated with no parent, so the header has no LayoutParams and measureView falls back to
        // MATCH_PARENT by WRAP_CONTENT.
        headerView = (LinearLayout) inflater.inflate(R.layout.list_view_head, null);

        arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        // 设置向上的小箭头的大小
        arrowImage.setMinimumWidth(70);
        arrowImage.setMinimumHeight(50);
        // 刷新提示
        tipsView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
        indicatorImage = (ImageView) headerView.findViewById(R.id.test);

        // 计算View的尺寸：规则宽度均等，高度随内容
        measureView(headerView);
        // Measuring before the header is attached is what makes its height known here, ahead of
        // any layout pass.
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        // 初始距头部间（实际高度-自定义高度）
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();

        logState("width:" + headerWidth + " height:" + headerHeight);

        // 添加HeaderView不可选操作
        addHeaderView(headerView, null, false);

        // The list listens to its own scrolling to track the visible range that the pull and
        // load-more checks use.
        setOnScrollListener(this);

        // 逆转   
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Turns the arrow 180 degrees about its centre in 250 ms and holds the end frame;
        // flipDownAnimation below turns it back in 200 ms.
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);
        // 同向   
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);

        // listview 初始状态  
        state = DONE;

        // 禁止刷新
        refreshEnabled = false;

        // 处理刷新和加载消息
        handler = new Handler(this);
    }

    /** 测量控件的宽高 **/
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A parent spec of 0 is UNSPECIFIED with size 0, so the width follows the content rather
        // than any real parent width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0,
                0 + 0, p.width);
        int height = p.height;
        int childHeightSpec;
        // A fixed positive height is enforced exactly; MATCH_PARENT (-1), WRAP_CONTENT (-2) and
        // zero all measure unconstrained, giving the content's natural height.
        if (height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Until a listener is set, touches go straight to ListView with no header handling.
        if (!refreshEnabled) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            // A drag is tracked only if it starts while the header row, position 0, is the first
            // visible item; otherwise downY is still updated because onScrollStateChanged compares
            // it with upY.
            case MotionEvent.ACTION_DOWN:
                // 手指按下记录当前位置
                if (firstVisibleItem == 0 && !isTouching) {
                    isTouching = true;
                    // 记录按下的位置
                    downY = (int) event.getY();
                    logState("在down时候记录当前位置:" + downY);
                } else {
                    downY = (int) event.getY();
                }

                break;

            case MotionEvent.ACTION_MOVE:
                // 手指在屏幕上滑动
                int moveY = (int) event.getY();
                // A drag that began mid-list starts tracking where it first reaches the top, so
                // the pull distance counts from that point.
                if (!isTouching) {
                    if (firstVisibleItem == 0) {
                        logState("在move时候记录下位置");
                        isTouching = true;
                        downY = moveY;
                    }
                }

                // During a refresh the header stays fully shown and moves are handled only as
                // scrolling.
                if (state == REFRESHING) {
                    return super.onTouchEvent(event);
                }
                if (isTouching && state != LOADING) {
                    // With headerHeight 90, arming needs (moveY - downY) / 3 >= 45, a drag of at
                    // least 135 px. Here any downward drag under 270 px drops back to
                    // PULL_To_REFRESH, and the PULL block below re-arms it in the same event while
                    // the drag is still 135 px or more, so the state settles on PULL only once the
                    // drag falls below the half-height threshold.
                    if (state == RELEASE_To_REFRESH) {
                        if (((moveY - downY) / RATIO < headerHeight) && (moveY - downY) > 0) {
                            state = PULL_To_REFRESH;
                            updateHeader();
                            logState("由松开刷新状态转变到下拉刷新状态");
                        }
                        else if (moveY - downY <= 0) {
                            state = DONE;
                            updateHeader();
                            logState("由松开刷新状态转变到done状态");
                        }
                    }
                    // These blocks run in sequence rather than as else-if, so one move can pass
                    // through several states, each change calling updateHeader at once.
                    if (state == PULL_To_REFRESH) {
                        // 下拉刷新状态
                        if ((moveY - downY) / RATIO >= headerHeight / 2) {
                            state = RELEASE_To_REFRESH;
                            pendingRefresh = true;
                            updateHeader();
                            logState("由done或者下拉刷新状态转变到松开刷新");
                        }
                        // 下拉到头部状态
                        else if (moveY - downY <= 0) {
                            state = DONE;
                            updateHeader();
                            logState("由DOne或者下拉刷新状态转变到done状态");
                        }
                    }
                    // done状态下开始下拉
                    if (state == DONE) {
                        // A downward drag from rest starts a pull; an upward one leaves the list
                        // scrolling normally.
                        if (moveY - downY > 0) {
                            state = PULL_To_REFRESH;
                            updateHeader();
                        }
                    }
                    // The top padding follows a third of the drag: with headerHeight 90 and a 60
                    // px drag it is -90 + 20 = -70, so 20 px of header show. The RELEASE formula
                    // below gives the same value.
                    if (state == PULL_To_REFRESH) {
                        // 设置顶部距离
                        headerView.setPadding(0, -1 * headerHeight + (moveY - downY) / RATIO, 0,
                                0);
                    }
                    if (state == RELEASE_To_REFRESH) {
                        headerView.setPadding(0, (moveY - downY) / RATIO - headerHeight, 0, 0);
                    }
                }

                break;

            // A release after arming starts a refresh, showing the whole header and firing
            // onRefresh through the Handler one second later; a release before arming just hides
            // the header. upY is kept for the load-more check.
            case MotionEvent.ACTION_UP:
                upY = (int) event.getY();
                upX = (int) event.getX();
                logState("在up时候记录当前位置:" + upY);
                if (state != REFRESHING && state != LOADING) {
                    if (state == PULL_To_REFRESH) {
                        state = DONE;
                        updateHeader();
                        logState("由下拉刷新状态，到done状态");
                    }
                    if (state == RELEASE_To_REFRESH) {
                        state = REFRESHING;
                        updateHeader();
                        handler.sendEmptyMessageDelayed(PULL_To_REFRESH, 1000);
                        logState("由松开刷新状态，到done状态");
                    }
                }
                // Clearing these lets the next touch begin a fresh drag measurement.
                isTouching = false;
                pendingRefresh = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture, such as when a parent takes over the touch, abandons any
                // pull in progress and hides the header; a running refresh is left alone.
                if (state == PULL_To_REFRESH || state == RELEASE_To_REFRESH) {
                    state = DONE;
                    updateHeader();
                }
                isTouching = false;
                pendingRefresh = false;
                break;
        }
        // ListView still receives every event, so the list scrolls normally alongside the header
        // handling.
        return super.onTouchEvent(event);
    }

    /** 更新头部效果 **/
    private void updateHeader() {
        // Draws the visuals for the current value of state, so callers assign state first.
        switch (state) {
            case RELEASE_To_REFRESH:
                arrowImage.setVisibility(View.GONE);

                indicatorImage.setVisibility(View.VISIBLE);

                tipsView.setVisibility(View.VISIBLE);

                lastUpdatedView.setVisibility(View.VISIBLE);

                arrowImage.clearAnimation();

                tipsView.setText(R.string.txt_listview_release_to_refresh);

                logState("当前状态，松开刷新");
                break;
            case PULL_To_REFRESH:

                tipsView.setVisibility(View.VISIBLE);
                lastUpdatedView.setVisibility(View.VISIBLE);

                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);

                // 是由松开刷新状态，转变过来的
                if (pendingRefresh) {
                    pendingRefresh = false;
                }

                tipsView.setText(R.string.txt_listview_refresh_pull);

                logState("当前状态，下拉刷新");
                break;
            // Padding 0 shows the whole header; the arrow switches to the refresh2 image and
            // slides 2000 px upward over 3 s, keeping its end position.
            case REFRESHING:

                arrowImage.setBackgroundResource(R.drawable.refresh2);

                indicatorImage.setVisibility(View.INVISIBLE);

                headerView.setPadding(0, 0, 0, 0);

                slideAnimation = new TranslateAnimation(0, 0, 0, -2000);

                slideAnimation.setInterpolator(new LinearInterpolator());

                slideAnimation.setDuration(3000);

                slideAnimation.setFillAfter(true);

                arrowImage.setAnimation(slideAnimation);
                slideAnimation.startNow();

                tipsView.setText(R.string.txt_listview_refreshing);
                lastUpdatedView.setVisibility(View.VISIBLE);

                logState("当前状态,正在刷新...");
                break;
            // Restores the hidden offset and the refresh1 arrow image, undoing both the padding
            // and the animation set for REFRESHING.
            case DONE:
                headerView.setPadding(0, -1 * headerHeight, 0, 0);

                arrowImage.clearAnimation();

                // 清空动画可以保证正确显示图标
                arrowImage.clearAnimation();
                arrowImage.setBackgroundResource(R.drawable.refresh1);

                tipsView.setText(R.string.txt_listview_refresh_pull);
                lastUpdatedView.setVisibility(View.VISIBLE);
                logState("当前状态，done");
                break;
            default:
                break;
        }
    }

    /**
     * Returns false in DONE and REFRESHING and true in the pull, release and LOADING states.
     */
    public final boolean isNotLoading() {
        if (state == DONE || state == REFRESHING) {
            return false;
        } else {
            return true;
        }
    }

    /** 外部注入刷新的回调接口 **/
    public void setonRefreshListener(OnRefreshListener onRefreshListener) {
        // Setting a listener is also what turns pull handling on; with a null listener pulls still
        // run, and handleMessage skips the callbacks.
        this.refreshListener = onRefreshListener;
        refreshEnabled = true;
    }

    /** 刷新完成 **/
    public final void finishRefresh() {
        // Called once the onRefresh work completes: it returns to DONE, which hides the header,
        // and stamps the last-updated line with the current time through the
        // txt_listview_lastupdated format.
        state = DONE;
        lastUpdatedView.setText(String.format(
                AppUtils2.getString(R.string.txt_listview_lastupdated),
                new Date().toLocaleString()));
        updateHeader();
    }

    /** 初始化列表 **/
    public void setAdapter(BaseAdapter adapter) {
        // Overloads ListView.setAdapter for BaseAdapter arguments; a call whose argument is typed
        // as ListAdapter goes straight to ListView and skips this timestamp.
        lastUpdatedView.setText(String.format(AppUtils2.getString(R.string.txt_listview_lastupdated), 
                new Date().toLocaleString()));
        super .setAdapter(adapter);
    }

    /** 消息处理器 **/
    @Override
    public boolean handleMessage(Message msg) {
        // Both messages arrive one second after being posted by the touch and scroll handlers.
        switch (msg.what) {
            case PULL_To_REFRESH:
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
                break;
            case REFRESHING:
                if (refreshListener != null) {
                    // 加载更多
                    refreshListener.onLoadMore();
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void logState(String str) {
        LogUtil.debug(getClass().getSimpleName(), str);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The header is position 0, so firstVisibleItem 0 means the list is at its top, which the
        // touch code checks; the last index is first plus count minus 1, for example 3 and 8 give
        // 10.
        this.firstVisibleItem = firstVisibleItem;
        // 最后一个项目
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load-more fires when scrolling stops with the last data row visible and the last gesture
        // did not move downward. Positions count the header, so after setListData with 20 items
        // the rows sit at 1 to 20 and lastVisibleItem 20 matches; the total comes from
        // setListData, not from onScroll's own count.
        if(lastVisibleItem == totalItemCount && scrollState == SCROLL_STATE_IDLE
                && upY - downY <= 0) {
            handler.sendEmptyMessageDelayed(REFRESHING, 1000);
        }
    }

    /**
     * 记录列表数据的条数和页数
     * 
     * @param paramList
     * @param paramInt
     */
    public final void setListData(List<UserMoneyInfo> paramList, int paramInt) {
        // A list that AppUtils2.isListNotEmpty rejects leaves the previous count, while the page
        // number is always replaced.
        if (AppUtils2.isListNotEmpty(paramList)) {
            totalItemCount = paramList.size();
        }
        pageCount = paramInt;
    }

    /**
     * 定义下拉刷新或加载的处理程序
     */
    public interface OnRefreshListener {
        /**
         * Called one second after a release that armed the refresh; finishRefresh then returns the
         * header to rest.
         */
        void onRefresh();

        /**
         * Called one second after scrolling stops at the last data row.
         */
        void onLoadMore();
    }
}
