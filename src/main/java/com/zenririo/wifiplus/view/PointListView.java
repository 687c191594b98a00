/*
 * ListView that is measured tall enough for all its rows, so it shows every row instead of
 * scrolling on its own.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 定义一个自己的listView,设置相关的属性：没有滚动状态，显示所有的条目信息
 */
public class PointListView extends ListView {

    public PointListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 修改ListView的高度：不滚动这样全展示出来
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量规则：MeasureSpec：规则，AT_MOST：指定一个最大值，Integer.MAX_VALUE >> 2 超大的值，尽量大
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        // Integer.MAX_VALUE >> 2 fits within MeasureSpec's size bits, and with AT_MOST ListView
        // adds up every row's height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
