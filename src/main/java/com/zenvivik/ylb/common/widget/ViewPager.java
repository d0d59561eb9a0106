/*
 * Thin subclass of the support-library ViewPager that only forwards both standard constructors, so
 * it can be used under this package's name.
 */
package com.zenvivik.ylb.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CarouselImageView 里轮播用的 ViewPager，即 support 库的 ViewPager
 */
public class ViewPager extends android.support.v4.view.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
