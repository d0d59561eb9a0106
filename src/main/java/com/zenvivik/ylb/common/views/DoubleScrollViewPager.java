/*
 * Lets code force the pager's measured height, since the ScrollView parent's height spec cannot
 * size the pager. Once a positive tagHeight is set, that exact pixel height replaces the parent's
 * spec, and a new layout pass applies it.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
  * description:  解决ScrollView嵌套ViewPager的高度问题  <br>
  */
public class DoubleScrollViewPager extends ViewPager {

    /**
     * A value of zero or less keeps the parent's height spec.
     */
    private int tagHeight;

    public DoubleScrollViewPager(Context context) {
        super(context);
    }

    public DoubleScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagHeight(int tagHeight) {
        this.tagHeight = tagHeight;
        // This triggers a new measure so the new height takes effect right away.
        this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With tagHeight 300, the pager measures exactly 300 px tall, whatever height spec the
        // parent passed.
        super.onMeasure(widthMeasureSpec, tagHeight > 0 ?
                MeasureSpec.makeMeasureSpec(tagHeight,MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}
