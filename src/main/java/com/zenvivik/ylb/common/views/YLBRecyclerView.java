/*
 * A RecyclerView that measures to full content height and turns horizontal swipes into page
 * numbers of four items each, reported through HRecListener. ACTION_DOWN records the raw touch
 * point. Each move decides whether the parent may intercept and which way the finger is heading.
 * Up or cancel then steps currentPage by one toward the swipe and notifies the listener. The page
 * counter changes only through touch handling here.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义RecyclerView,在嵌套滑动时使用
 */
public class YLBRecyclerView extends RecyclerView {
    /**
     * Page changes happen only when a listener is set; without one, currentPage never moves.
     */
    private HRecListener mListener;
    /**
     * A 1-based page index, changed only by the release handling in onTouchEvent.
     */
    private int currentPage = 1;//当前页
    private int maxPageSize = 1;//最大页

    public YLBRecyclerView(Context context) {
        super(context);
    }

    public YLBRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YLBRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    private float downX;
    private float downY;
    /**
     * Direction of the last ACTION_MOVE: 0 until the first move, then 1 or 2 as set below.
     */
    int move = 0;
    /**
     * True from ACTION_DOWN until a swipe produces a page change; it selects which branch handles
     * the release.
     */
    boolean downRun = false;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Page count is recomputed on every event at four items per page: 9 items give ceil(2.25)
        // = 3 pages, and 0 items give 0. An adapter must be set, since getAdapter() is used
        // without a null check.
        maxPageSize = (int) Math.ceil(getAdapter().getItemCount() / 4.0);
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = e.getRawX();
                downY = e.getRawY();
                downRun = true;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // A gesture not yet turned into a page change is judged by its total horizontal
                // travel against a 20 px threshold.
                if (downRun) {
                    // The stored down X is a raw screen X, compared here with raw screen X.
                    if (e.getRawX() - downX > 20 && currentPage > 1) {
                        if (null != mListener) {
                            currentPage--;
                            mListener.currentPageChange(currentPage);
                            downRun = false;
                        }
                        return super.onTouchEvent(e);
                    } else if (e.getRawX() - downX < -20 && currentPage < maxPageSize) {
                        if (null != mListener) {
                            currentPage++;
                            mListener.currentPageChange(currentPage);
                            downRun = false;
                        }
                    }
                } else {

                    // After a completed swipe the last move direction is used, within the page
                    // bounds.
                    if (move == 1 && currentPage > 1) {
                        // This branch is reached only when no ACTION_DOWN has set downRun since
                        // the last page change.
                        if (null != mListener) {
                            currentPage--;
                            mListener.currentPageChange(currentPage);
                        }
                    } else if (move == 2 && currentPage < maxPageSize) {
                        if (null != mListener) {
                            currentPage++;
                            mListener.currentPageChange(currentPage);
                        }
                    }


                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Mostly horizontal moves keep the parent from intercepting; mostly vertical ones
                // let it scroll.
                if (Math.abs(e.getRawX() - downX) + 5 > Math.abs(e.getRawY() - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }

                // Move 1 means a rightward drag of more than 20 px while an earlier page exists.
                // Every other move, including small or vertical ones, sets 2.
                if (e.getRawX() - downX > 20 && currentPage > 1) {
                    move = 1;//左移动
                } else {
                    move = 2;//右移动
                }

                break;
            }
        }
        return super.onTouchEvent(e);
    }

    public void setHRecListener(HRecListener listener) {
        this.mListener = listener;
    }

    public interface HRecListener {
        void currentPageChange(int currentPage);
    }
}
