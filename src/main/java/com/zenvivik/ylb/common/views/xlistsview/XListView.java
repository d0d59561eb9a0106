/*
 * Extends ListView with a pull-down refresh header and a pull-up load-more footer. onTouchEvent
 * divides each vertical move by OFFSET_RADIO and applies it as header height at the first row or
 * footer bottom margin at the last row. On release it starts a refresh or load if the threshold
 * was passed, and resetHeaderHeight or resetFooterHeight animate back through mScroller and
 * computeScroll. The list is its own scroll listener: it tracks the item count, starts a load when
 * the footer scrolls into view, and forwards events to the caller's listener.
 */
package com.zenvivik.ylb.common.views.xlistsview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的 ListView。
 * <p>
 * 列表顶部下拉超过头部高度后松手触发 {@link IXListViewListener#onRefresh()}；
 * 打开 {@link #setPullLoadEnable(boolean)} 后，底部进入视野、底部上拉超过 PULL_LOAD_MORE_DELTA 松手或点击底部触发
 * {@link IXListViewListener#onLoadMore()}。数据回来后调用 {@link #stopRefresh()} / {@link #stopLoadMore()}。
 * 头部和底部视图在代码中创建，不依赖布局资源。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 刷新/加载的回调 */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 滚动监听，另外在头部/底部回弹时回调 onXScrolling */
    public interface OnXScrollListener extends AbsListView.OnScrollListener {
        void onXScrolling(View view);
    }

    /** 手指拖动列表的回调：deltaY 大于0为向下拖 */
    public interface XListViewOnOperateScrollerListener {
        /** 每次拖动都回调 */
        void onOperateScroller(float deltaY);

        /** 在列表顶部拖动（拉出或收起刷新头部）时回调 */
        void onHeaderScroller(float deltaY);
    }

    /**
     * Values for mScrollBack, telling computeScroll whether the running Scroller animation drives
     * the header height or the footer margin.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    /**
     * Length in milliseconds of the bounce-back animations.
     */
    private static final int SCROLL_DURATION = 400;
    /** 底部上拉超过此距离（dp）松手即加载更多 */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** 拖动阻尼，模拟 iOS 的拉伸效果 */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * Raw screen y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;
    private XListViewOnOperateScrollerListener mOperateScrollerListener;

    private Header mHeaderView;
    /**
     * Height the header must exceed to trigger a refresh. It starts at 60dp and is replaced by the
     * measured height of the header content once laid out.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private Footer mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Set once the footer has been added, so later setAdapter calls do not add it again.
     */
    private boolean mIsFooterReady = false;
    /**
     * Whether the caller wants the footer shown; it only appears while loading more is also
     * enabled.
     */
    private boolean mFooterVisible = true;
    /**
     * Whether the footer was inside the visible range on the previous onScroll, so a load starts
     * only when it enters.
     */
    private boolean mFooterInView;

    /**
     * Item count reported by the last onScroll, headers and footers included, used to tell whether
     * the last row is visible.
     */
    private int mTotalItemCount;
    private int mScrollBack;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // Calls super directly because the setOnScrollListener override only stores the caller's
        // listener. This list must stay the real listener to track item counts and footer
        // visibility.
        super.setOnScrollListener(this);

        mHeaderView = new Header(context);
        addHeaderView(mHeaderView);
        mHeaderViewHeight = dp(60);

        mFooterView = new Footer(context);
        mFooterView.hide();

        // Each global layout of the header copies the content's laid-out height into
        // mHeaderViewHeight; a height of 0 is ignored, so the previous threshold stays.
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mHeaderView.content.getHeight() > 0) {
                    mHeaderViewHeight = mHeaderView.content.getHeight();
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部最后加入，保证它总在调用方加的 footer 之后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /** 开关下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE rather than GONE keeps the content's space, so only the refresh behavior
        // changes, not the header layout.
        mHeaderView.content.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /** 开关加载更多（关闭时隐藏底部） */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling clears any unfinished load and resets the footer to its normal text; the
            // click listener lets a tap on the footer start a load.
            mPullLoading = false;
            if (mFooterVisible) {
                mFooterView.show();
            }
            mFooterView.setState(Footer.STATE_NORMAL);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /** 显示或隐藏底部视图（不改变是否可加载更多） */
    public void setFooterVisible(boolean visible) {
        mFooterVisible = visible;
        if (visible && mEnablePullLoad) {
            mFooterView.show();
        } else {
            mFooterView.hide();
        }
    }

    /** 结束刷新，头部回弹 */
    public void stopRefresh() {
        // Does nothing unless a refresh is running; otherwise it clears the flag and lets
        // resetHeaderHeight collapse the header from its held height.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    /** 结束加载更多 */
    public void stopLoadMore() {
        // Only resets the footer text after an active load; the footer margin is not touched here.
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(Footer.STATE_NORMAL);
        }
    }

    /** 设置头部显示的上次刷新时间 */
    public void setRefreshTime(String time) {
        mHeaderView.time.setText(time);
        mHeaderView.time.setVisibility(time == null || time.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** 设置头部显示的上次刷新时间（毫秒时间戳，显示为 MM-dd HH:mm:ss） */
    public void setRefreshTime(long millis) {
        setRefreshTime(new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis)));
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    public void setXListViewOnOperateScrollerListener(XListViewOnOperateScrollerListener l) {
        mOperateScrollerListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored instead of registered: the list's own onScroll and onScrollStateChanged forward
        // to it.
        mScrollListener = l;
    }

    private void invokeOnScrolling() {
        if (mScrollListener instanceof OnXScrollListener) {
            ((OnXScrollListener) mScrollListener).onXScrolling(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // Adds the damped drag to the current height; Header.setVisibleHeight turns a negative
        // result into 0.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        // While a refresh runs, the header keeps its refreshing text. Otherwise it switches
        // between ready and normal as the height crosses the threshold.
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                mHeaderView.setState(Header.STATE_READY);
            } else {
                mHeaderView.setState(Header.STATE_NORMAL);
            }
        }
        // Keeps the list pinned to its first row while the header grows.
        setSelection(0);
    }

    /** 头部回弹：刷新中停在头部高度，否则收起 */
    private void resetHeaderHeight() {
        // Four cases. If nothing is shown, nothing happens. If a refresh is running and the header
        // is at or below the threshold, it stays put. If a refresh is running and the header is
        // pulled further, it animates back to the threshold. Otherwise it animates to 0. For
        // example, a 120px threshold and a 200px height while refreshing scroll by -80.
        int height = mHeaderView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLL_BACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // The new margin is the old margin plus the damped upward drag; negative sums are skipped
        // by setBottomMargin, which keeps the last margin.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            // PULL_LOAD_MORE_DELTA is converted from dp, for example 100px at a density of 2.
            if (height > dp(PULL_LOAD_MORE_DELTA)) {
                mFooterView.setState(Footer.STATE_READY);
            } else {
                mFooterView.setState(Footer.STATE_NORMAL);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        // Animates the margin from its current value to 0 over SCROLL_DURATION; an unstretched
        // footer starts no animation.
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // Prevents double loads: if a load is running or loading is disabled, it returns at once.
        // The flag is set before the callback.
        if (mPullLoading || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(Footer.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If ACTION_DOWN never reached this method, the first event seen starts tracking from its
        // own position, giving a delta of 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved down. The position is stored on every
                // move, so deltas are per event, not per gesture.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mOperateScrollerListener != null) {
                    mOperateScrollerListener.onOperateScroller(deltaY);
                }
                // At the first row, a visible header or a downward drag goes to the header, so an
                // upward drag shrinks an open header before the list scrolls. At the last row with
                // loading enabled, a stretched footer or an upward drag goes to the footer with
                // the sign flipped, so moving up grows the margin.
                if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部：拉出或收起头部
                    if (mOperateScrollerListener != null) {
                        mOperateScrollerListener.onHeaderScroller(deltaY);
                    }
                    if (mEnablePullRefresh) {
                        // Dragging 90px down adds 90 / 1.8 = 50px of header height.
                        updateHeaderHeight(deltaY / OFFSET_RADIO);
                        invokeOnScrolling();
                    }
                } else if (getLastVisiblePosition() == mTotalItemCount - 1
                        && mEnablePullLoad && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部：拉出或收起底部
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // A refresh starts only if none is running and the header was pulled beyond a
                    // known, positive threshold. Either way, resetHeaderHeight then settles the
                    // header.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisibleHeight() > mHeaderViewHeight && mHeaderViewHeight > 0) {
                        mPullRefreshing = true;
                        mHeaderView.setState(Header.STATE_REFRESHING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                // Releasing at the last row starts a load when the footer was stretched past the
                // threshold, and the footer margin then always bounces back.
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > dp(PULL_LOAD_MORE_DELTA)) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current value to whichever part mScrollBack names, and
        // requests another frame until the animation ends.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                mHeaderView.setVisibleHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with firstVisibleItem 20, visibleItemCount 5 and totalItemCount 25, the last
        // row is visible, so the footer counts as in view.
        mTotalItemCount = totalItemCount;
        // 加载更多打开时，底部一进入视野就加载下一页；停在视野内不再重复加载
        boolean footerInView = mEnablePullLoad && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        // A load starts only on the change from out of view to in view; startLoadMore also returns
        // early while a load is running.
        if (footerInView && !mFooterInView) {
            startLoadMore();
        }
        mFooterInView = footerInView;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** 刷新头部：可见高度随下拉变化，内容为提示文字、刷新时间和进度圈 */
    private static class Header extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        final LinearLayout container;
        final LinearLayout content;
        final TextView hint;
        final TextView time;
        final ProgressBar progress;
        /**
         * -1 matches no state, so the constructor's call to setState(STATE_NORMAL) is not skipped.
         */
        private int state = -1;

        Header(Context context) {
            super(context);
            // ListView measures a row whose height is 0 as unbounded, so the row wraps and the
            // visible height is that of an inner container (0 = hidden).
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            float density = context.getResources().getDisplayMetrics().density;

            container = new LinearLayout(context);
            container.setGravity(Gravity.BOTTOM);
            // The container's layout height is the header's visible height. It starts at 0, so the
            // header is hidden until pulled, and Gravity.BOTTOM keeps the content at its lower
            // edge as it grows.
            addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

            content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            // The content is a fixed 60dp tall, the same value XListView uses as its threshold
            // before layout.
            int h = (int) (60 * density);
            container.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));

            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(View.GONE);
            LayoutParams plp = new LayoutParams((int) (20 * density), (int) (20 * density));
            plp.rightMargin = (int) (10 * density);
            content.addView(progress, plp);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER);
            content.addView(texts, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            hint = new TextView(context);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            hint.setTextColor(Color.parseColor("#666666"));
            texts.addView(hint);

            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            time.setTextColor(Color.parseColor("#999999"));
            time.setVisibility(View.GONE);
            texts.addView(time);

            setState(STATE_NORMAL);
        }

        void setState(int newState) {
            // Skipping a repeated state avoids resetting the text on every move while the height
            // stays on one side of the threshold.
            if (newState == state) {
                return;
            }
            progress.setVisibility(newState == STATE_REFRESHING ? View.VISIBLE : View.GONE);
            switch (newState) {
                case STATE_READY:
                    hint.setText("松开刷新数据");
                    break;
                case STATE_REFRESHING:
                    hint.setText("正在加载...");
                    break;
                default:
                    hint.setText("下拉刷新");
                    break;
            }
            state = newState;
        }

        void setVisibleHeight(int height) {
            if (height < 0) {
                height = 0;
            }
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.height = height;
            container.setLayoutParams(lp);
        }

        int getVisibleHeight() {
            // Reads the layout height rather than the measured one, so it returns the value last
            // set, even before a new layout pass.
            return container.getLayoutParams().height;
        }
    }

    /** 加载更多底部：上拉时底边距变大，内容为提示文字和进度圈 */
    private static class Footer extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_LOADING = 2;

        private final LinearLayout content;
        private final TextView hint;
        private final ProgressBar progress;

        Footer(Context context) {
            super(context);
            setOrientation(VERTICAL);
            float density = context.getResources().getDisplayMetrics().density;
            content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            int pad = (int) (10 * density);
            content.setPadding(pad, pad, pad, pad);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(View.GONE);
            LayoutParams plp = new LayoutParams((int) (20 * density), (int) (20 * density));
            plp.rightMargin = pad;
            content.addView(progress, plp);

            hint = new TextView(context);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            hint.setTextColor(Color.parseColor("#666666"));
            hint.setText("查看更多");
            content.addView(hint);
        }

        void setState(int state) {
            // Unlike Header.setState, there is no check for a repeated state, so the text is set
            // on every call.
            progress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
            switch (state) {
                case STATE_READY:
                    hint.setText("松开载入更多");
                    break;
                case STATE_LOADING:
                    hint.setText("正在加载...");
                    break;
                default:
                    hint.setText("查看更多");
                    break;
            }
        }

        void setBottomMargin(int height) {
            if (height < 0) {
                return;
            }
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.bottomMargin = height;
            content.setLayoutParams(lp);
        }

        int getBottomMargin() {
            return ((LayoutParams) content.getLayoutParams()).bottomMargin;
        }

        /** 隐藏时高度为0，不占位置 */
        void hide() {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            // Height 0 plus GONE removes the content's space, while the outer footer row itself
            // stays in the list.
            lp.height = 0;
            content.setLayoutParams(lp);
            content.setVisibility(View.GONE);
        }

        void show() {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            content.setLayoutParams(lp);
            content.setVisibility(View.VISIBLE);
        }
    }
}
