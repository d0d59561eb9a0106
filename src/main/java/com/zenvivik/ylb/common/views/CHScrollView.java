/*
 * A horizontal scroll view that takes horizontal drags away from its parent. When it is the view
 * the user last touched, it forwards its scroll offsets to the FundDefaultFragment given by
 * setTouchFragment. setTouchFragment must be called before any touch or scroll, since both paths
 * use mFragment.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.zenvivik.ylb.ui.fragment.FundDefaultFragment;

/**
 * 自定义ScrollView，使左右滑动跟随
 */
public class CHScrollView extends HorizontalScrollView {
    private int startX;
    private int startY;

    public CHScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHScrollView(Context context) {
        super(context);
    }

    FundDefaultFragment mFragment;

    public void setTouchFragment(FundDefaultFragment fragment) {
        mFragment = fragment;
    }

    public boolean onTouchEvent(MotionEvent evt) {
        // Marking this view as the touched one is what lets onScrollChanged forward its offsets
        // instead of handling them normally.
        mFragment.mTouchView = this;
        interceptHorizontalTouch(evt);
        return super.onTouchEvent(evt);
    }

    /**
     * 水平滑动距离大于竖直滑动距离时，禁止父控件拦截触摸事件
     */
    private void interceptHorizontalTouch(MotionEvent evt) {
        int action = evt.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) evt.getX();
                startY = (int) evt.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // E.g. a move of 30 px across and 10 px down stops the parent from intercepting,
                // so a vertically scrolling parent cannot take over a mostly horizontal drag.
                if (Math.abs(evt.getX() - startX) > Math.abs(evt.getY() - startY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mFragment.mTouchView == this) {
            mFragment.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
