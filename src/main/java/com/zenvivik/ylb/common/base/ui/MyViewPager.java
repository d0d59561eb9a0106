/*
 * A ViewPager whose finger-swipe paging can be turned off at runtime. While noScroll is set, both
 * touch entry points return false, so the pager neither claims nor consumes gestures. An
 * IllegalArgumentException thrown by the superclass touch handling is swallowed and treated as an
 * unhandled event.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * TabFragments 使用的 ViewPager：setNoScroll(true) 时不响应手指滑动，只能通过 setCurrentItem 切换页面
 */
public class MyViewPager extends ViewPager {

    /**
     * Defaults to false, so a pager that is never configured swipes like a plain ViewPager.
     */
    private boolean noScroll = false;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true 禁止滑动切换，false 可以滑动
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public boolean isNoScroll() {
        return noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is off the pager never steals the gesture, so child views keep their own
        // horizontal scrolling.
        if (noScroll) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointerIndex out of range on some multi-touch sequences
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it goes back to the parent instead of
        // turning the page; setCurrentItem still switches pages because it does not go through
        // touch handling.
        if (noScroll) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Same handling as in onInterceptTouchEvent: the event is dropped instead of
            // propagating the exception.
            return false;
        }
    }
}
