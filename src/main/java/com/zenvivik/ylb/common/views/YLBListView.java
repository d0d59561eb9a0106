/*
 * A ListView that measures to the full height of all its items instead of a scrolling window,
 * which suits nesting inside another scrolling parent.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义ListView,在嵌套滑动时使用
 */
public class YLBListView extends ListView {
    public YLBListView(Context context) {
        super(context);
    }

    public YLBListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YLBListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the list take as much height as its items need; the
        // >> 2 keeps the size out of the MeasureSpec mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
