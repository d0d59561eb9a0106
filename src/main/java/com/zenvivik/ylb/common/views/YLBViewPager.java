/*
 * Shares each gesture with the parent. The parent is barred from intercepting on ACTION_DOWN, and
 * stays barred while horizontal travel from the down point is at least the vertical travel. It is
 * released once the drag turns more vertical or the gesture ends.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在可滚动的父控件（列表、ScrollView）里的 ViewPager：
 * 横向拖动时不让父控件抢走触摸事件，竖向拖动时交给父控件
 */
public class YLBViewPager extends ViewPager {

    private float mDownX;
    private float mDownY;

    public YLBViewPager(Context context) {
        super(context);
    }

    public YLBViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Ties count as horizontal, so an exactly diagonal drag stays with the pager.
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
