/*
 * A RecyclerView that, during each touch gesture, tells its parent whether it may intercept. It
 * stores where the finger went down, keeps the parent blocked while the drag stays mostly
 * horizontal, and hands the gesture back once the vertical travel clearly wins.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchRecyclerView extends RecyclerView {
    /**
     * Down position in view-local pixels, truncated to int. It is set on ACTION_DOWN and read by
     * every later ACTION_MOVE of the same gesture.
     */
    int dowX;
    int dowY;

    public TouchRecyclerView(Context context) {
        super(context);
    }

    public TouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                dowX = (int) ev.getX();
                dowY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The +5 px bias favours horizontal drags. With dx=10 and dy=14 the parent stays
                // blocked (15 > 14), while dx=10 and dy=16 lets it intercept.
                if (Math.abs(ev.getX() - dowX) + 5 > Math.abs(ev.getY() - dowY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // On release the flag goes back to blocked, the same state a new gesture starts
                // in.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
        }
        // The event is still dispatched normally; this override only adjusts the parent's
        // interception flag and consumes nothing itself.
        return super.dispatchTouchEvent(ev);
    }
}
