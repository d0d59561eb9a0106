/*
 * ScrollView that never intercepts touches, so child views always receive each gesture first.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class YLBScrollView extends ScrollView {

    private int lastX;
    private int lastY;

    public YLBScrollView(Context context) {
        super(context);
    }

    public YLBScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YLBScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false for every event means this view never takes over a drag that began on a
        // child.
        return false;
    }
}
