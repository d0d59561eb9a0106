/*
 * Subclass of the library tab strip under this package's name. It forwards all three constructors
 * and adds no behavior of its own.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 即 com.astuetz:pagerslidingtabstrip 的 PagerSlidingTabStrip
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
