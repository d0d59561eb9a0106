/*
 * A GridView that measures to the full height of all its rows instead of a scrolling window, which
 * suits nesting inside another scrolling parent.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView,在嵌套滑动时使用
 */
public class YLBGridView extends GridView {
    public YLBGridView(Context context) {
        super(context);
    }

    public YLBGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YLBGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the value within the size bits of a MeasureSpec;
        // Integer.MAX_VALUE itself would spill into the mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
