/*
 * Tracks whether a touch gesture is in progress on this container: ACTION_DOWN marks the finger as
 * down, and ACTION_UP or ACTION_CANCEL marks it released. isReleaseTouch exposes the flag to
 * whoever polls it.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器中的内容视图：记录手指是否已经松开，
 * 下拉刷新控件据此（ViewUtil.isScrollToTop）判断能否开始下拉
 */
public class DSRefView extends FrameLayout {

    private boolean releaseTouch = true;

    public DSRefView(Context context) {
        super(context);
    }

    public DSRefView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DSRefView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The flag is updated before super dispatches, so children already see the new value.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            releaseTouch = false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            releaseTouch = true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 手指不在本视图上时为 true
     */
    public boolean isReleaseTouch() {
        return releaseTouch;
    }
}
