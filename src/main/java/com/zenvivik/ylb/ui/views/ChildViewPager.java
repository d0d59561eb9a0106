/*
 * Remembers where each gesture went down and tells the parent not to intercept from then on.
 * Control goes back to the parent once a move becomes mostly vertical beyond the touch slop. A
 * release within the slop of the down point on both axes is reported as a single touch. Every
 * event is still passed to ViewPager, so paging behaves normally.
 */
package com.zenvivik.ylb.ui.views;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌在可滑动父控件中的轮播 ViewPager：自己处理左右滑动，轻点时回调 OnSingleTouchListener
 */
public class ChildViewPager extends ViewPager {

    public interface OnSingleTouchListener {
        void onSingleTouch(android.view.View view);
    }

    private final PointF mDown = new PointF();
    /**
     * System touch slop scaled for this screen, in pixels.
     */
    private final int mTouchSlop;
    private OnSingleTouchListener onSingleTouchListener;

    public ChildViewPager(Context context) {
        this(context, null);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener listener) {
        this.onSingleTouchListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDown.set(ev.getX(), ev.getY());
                // Stops scrolling parents from stealing the gesture, so horizontal drags reach the
                // pager.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDown.x);
                float dy = Math.abs(ev.getY() - mDown.y);
                // For example, with a slop of 8, a move of dx 3 and dy 20 counts as vertical, so
                // the parent may take over and scroll.
                if (dy > dx && dy > mTouchSlop) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Both axes must stay inside the slop. The listener runs before the pager itself
                // sees the UP event.
                if (Math.abs(ev.getX() - mDown.x) < mTouchSlop && Math.abs(ev.getY() - mDown.y) < mTouchSlop
                        && onSingleTouchListener != null) {
                    onSingleTouchListener.onSingleTouch(this);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // The event is always forwarded, so the pager still pages even when a tap was reported.
        return super.dispatchTouchEvent(ev);
    }
}
