/*
 * Couples an outer ScrollView with an inner scrollable view. getMaxScroll caps the outer scroll at
 * the title view's height, and onScrollChanged enforces that cap and reports top, middle or bottom
 * to the listener. onInterceptTouchEvent decides, for each vertical drag, whether the outer view
 * or the inner scrollable view takes it. The title, content and inner views should be set through
 * their setters before touches arrive. With no content view the whole area counts as content, and
 * with no title view the cap is the ScrollView's normal scroll range.
 */
package com.zenvivik.ylb.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 上下两段的 ScrollView：上面是标题区（setupTitleView），下面是内容区（setContentView，
 * 例如 Tab + ViewPager）。外层先滚动到把标题区完全滚出，再把滑动交给内容区里当前可滚动的视图
 * （setContentInnerScrollableView）；内容区滚回顶部后继续下拉，外层再滚回来。
 */
public class DoubleScrollView extends ScrollView {

    public interface ISmartScrollChangedListener {
        /** 外层滚到了底部（标题区完全滚出） */
        void onScrolledToBottom();

        /** 外层滚到了顶部 */
        void onScrolledToTop();

        /** 在两者之间 */
        void onScrollCenter();
    }

    private View mTitleView;
    private View mContentView;
    private View mInnerScrollableView;
    private ISmartScrollChangedListener mListener;
    /**
     * Minimum finger travel in pixels before a move counts as a drag, taken from the system
     * configuration.
     */
    private final int mTouchSlop;
    private float mDownY;
    private float mDownX;

    public DoubleScrollView(Context context) {
        this(context, null);
    }

    public DoubleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setupTitleView(View titleView) {
        mTitleView = titleView;
    }

    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    public void setContentInnerScrollableView(View view) {
        mInnerScrollableView = view;
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        mListener = listener;
    }

    /** 外层可滚动的最大距离 */
    private int getMaxScroll() {
        if (getChildCount() == 0) {
            return 0;
        }
        // This is the normal ScrollView range: child height minus the padded viewport. For
        // example, a 2000px child in an 800px viewport gives 1200, and with a 300px title view the
        // next line cuts this to 300.
        int range = getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
        if (mTitleView != null && mTitleView.getHeight() > 0) {
            range = Math.min(Math.max(range, 0), mTitleView.getHeight());
        }
        return Math.max(range, 0);
    }

    private boolean isAtBottom() {
        return getScrollY() >= getMaxScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownX = ev.getX();
                // ScrollView still sees the down event so its own drag tracking starts, but
                // returning false leaves the gesture with the children.
                super.onInterceptTouchEvent(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (Math.abs(dy) < mTouchSlop || Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                if (isAtBottom() && isTouchInContent(ev)) {
                    // 手指上滑：内容区自己滚；手指下滑：内容区到顶了才由外层滚
                    if (dy < 0) {
                        return false;
                    }
                    return ViewUtil.isScrollToTop(mInnerScrollableView);
                }
                return super.onInterceptTouchEvent(ev);
            default:
                return super.onInterceptTouchEvent(ev);
        }
    }

    private boolean isTouchInContent(MotionEvent ev) {
        if (mContentView == null) {
            return true;
        }
        // Touch y plus scrollY gives the position inside the scrolled content. For example, y 50
        // at scrollY 300 becomes 350, which is compared with the content view's top.
        float y = ev.getY() + getScrollY();
        return y >= mContentView.getTop();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (getMaxScroll() > 0 && t > getMaxScroll()) {
            // 不让外层滚过标题区
            scrollTo(l, getMaxScroll());
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null) {
            return;
        }
        if (t <= 0) {
            mListener.onScrolledToTop();
        } else if (isAtBottom()) {
            mListener.onScrolledToBottom();
        } else {
            mListener.onScrollCenter();
        }
    }
}
