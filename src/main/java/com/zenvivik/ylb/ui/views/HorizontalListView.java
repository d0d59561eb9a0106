/*
 * Keeps only a window of adapter positions as children. mLeftViewIndex is the position just before
 * the first child and mRightViewIndex the one just after the last, so child i shows position
 * mLeftViewIndex + 1 + i. Drags and the fling Scroller change mNextX, the target scroll. Each
 * onLayout clamps that target to between 0 and mMaxX and takes dx from mCurrentX. It then drops
 * children that moved out of view, fills gaps from the adapter with recycled views, and places the
 * children from mDisplayOffset. While a fling runs, layouts keep reposting until the Scroller
 * finishes.
 */
package com.zenvivik.ylb.ui.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：只创建可见的条目并复用移出屏幕的条目，支持拖动、快速滑动、条目点击和长按，
 * 条目之间可以有分割线（setDivider / setDividerWidth）
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Position just before the first child. It is -1 when the first child is position 0.
     */
    private int mLeftViewIndex = -1;
    /**
     * Next position to add on the right. It equals the item count once the last item is attached.
     */
    private int mRightViewIndex = 0;
    /**
     * Scroll offset applied at the last layout. mNextX is the target for the next layout.
     */
    private int mCurrentX;
    private int mNextX;
    /**
     * Unknown until the last item has been measured. Until then MAX_VALUE leaves scrolling to the
     * right unclamped.
     */
    private int mMaxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first child relative to this view. It is negative when that child is partly
     * scrolled off.
     */
    private int mDisplayOffset = 0;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Views taken out of the layout, offered back to getView as convertView.
     */
    private final Queue<View> mRemovedViewQueue = new LinkedList<>();
    /**
     * Set by the observer and handled in the next onLayout.
     */
    private boolean mDataChanged = false;
    private Drawable mDivider;
    private int mDividerWidth = 0;

    private OnItemSelectedListener mOnItemSelected;
    private OnItemClickListener mOnItemClicked;
    private OnItemLongClickListener mOnItemLongClicked;

    /**
     * onChanged keeps the scroll position through mDataChanged, while onInvalidated returns the
     * list to the start.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            synchronized (HorizontalListView.this) {
                mDataChanged = true;
            }
            invalidate();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            reset();
            invalidate();
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, mOnGesture);
        setWillNotDraw(false);
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelected = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClicked = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClicked = listener;
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
        // The drawable's width is used only when no width has been set yet, so an explicit
        // setDividerWidth always wins.
        if (divider != null && mDividerWidth == 0) {
            mDividerWidth = Math.max(0, divider.getIntrinsicWidth());
        }
        requestLayout();
        invalidate();
    }

    public void setDividerWidth(int width) {
        // Negative widths are treated as 0, which also turns off divider drawing.
        mDividerWidth = Math.max(0, width);
        requestLayout();
        invalidate();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves with the adapter, so the old adapter can no longer trigger relayouts.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        reset();
    }

    /**
     * Rewinds to position 0 and scroll 0, clears the recycle queue and all children, and forgets
     * the right limit.
     */
    private synchronized void reset() {
        mLeftViewIndex = -1;
        mRightViewIndex = 0;
        mDisplayOffset = 0;
        mCurrentX = 0;
        mNextX = 0;
        mMaxX = Integer.MAX_VALUE;
        mRemovedViewQueue.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    private void addAndMeasureChild(final View child, int viewPos) {
        // Without LayoutParams a child gets wrap_content width and match_parent height.
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // The child is added without requesting a layout, because this runs inside onLayout.
        addViewInLayout(child, viewPos, params, true);
        int heightSpec;
        // This is 0 before the first layout, and in that case the child's height is measured
        // unconstrained.
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        // A fixed pixel height is exact. match_parent fills the inner height exactly, and
        // wrap_content may take up to the inner height.
        if (params.height >= 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
        } else if (available > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(available,
                    params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        // Width is unconstrained unless fixed in pixels, so items take their natural width.
        int widthSpec = params.width >= 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度为 wrap_content 时取第一个条目的高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            // Measures the first child, or builds position 0 from a recycled view. A view built
            // here but not attached goes into the recycle queue, so the next fill reuses it.
            View child = getChildCount() > 0 ? getChildAt(0) : mAdapter.getView(0, mRemovedViewQueue.poll(), this);
            if (child.getParent() == null) {
                mRemovedViewQueue.offer(child);
            }
            LayoutParams params = child.getLayoutParams();
            int childHeightSpec = params != null && params.height >= 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            // For example, a 60-pixel item with 8 pixels of padding above and below gives 76,
            // capped by the size under AT_MOST.
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) {
            return;
        }
        // After a data change the children are rebuilt from position 0, then shifted left by the
        // old offset, so the list reappears at the same scroll place.
        if (mDataChanged) {
            int oldCurrentX = mCurrentX;
            reset();
            mNextX = oldCurrentX;
            mDataChanged = false;
        }
        // While a fling is running, the Scroller's current x becomes the target.
        if (mScroller.computeScrollOffset()) {
            mNextX = mScroller.getCurrX();
        }
        // Clamping at either end also stops any fling in progress.
        if (mNextX <= 0) {
            mNextX = 0;
            mScroller.forceFinished(true);
        }
        if (mNextX >= mMaxX) {
            mNextX = mMaxX;
            mScroller.forceFinished(true);
        }
        // For example, current 100 and next 130 give dx -30, so the children move 30 pixels left.
        int dx = mCurrentX - mNextX;

        // Removal runs first so the dropped views are in the queue for fillList. All three steps
        // use the same dx, because child positions only change in positionItems.
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);

        mCurrentX = mNextX;
        // A running fling schedules another layout on the next loop pass instead of requesting one
        // inside this layout pass.
        if (!mScroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private void fillList(final int dx) {
        // Edges come from the current child positions before the shift. With no children, both
        // edges start at 0.
        int edge = 0;
        View child = getChildAt(getChildCount() - 1);
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx);

        edge = 0;
        child = getChildAt(0);
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx);
    }

    private void fillListRight(int rightEdge, final int dx) {
        // For example, with a width of 300, an edge of 250 and dx -30, the shifted edge is 220,
        // which is below 300, so another item is added.
        while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            // Divider space is added after every item except the last.
            rightEdge += child.getMeasuredWidth() + (mRightViewIndex < mAdapter.getCount() - 1 ? mDividerWidth : 0);
            if (mRightViewIndex == mAdapter.getCount() - 1) {
                // Once the last item is measured, the right limit is the current scroll plus the
                // content's right edge minus the width, never below 0. For example, 0 + 500 - 300
                // gives 200.
                mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
            }
            mRightViewIndex++;
        }
    }

    private void fillListLeft(int leftEdge, final int dx) {
        // Earlier positions are added while the shifted left edge is still past 0. mDisplayOffset
        // moves left by each added width plus divider, so existing children keep their place.
        while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
            View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            // Index 0 puts the view before the current first child.
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth() + mDividerWidth;
            mLeftViewIndex--;
            mDisplayOffset -= child.getMeasuredWidth() + mDividerWidth;
        }
    }

    private void removeNonVisibleItems(final int dx) {
        View child = getChildAt(0);
        // A child whose shifted right edge is at or left of 0 is recycled. mDisplayOffset advances
        // by its width plus divider so the remaining children do not jump.
        while (child != null && child.getRight() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth() + mDividerWidth;
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mLeftViewIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        // mRightViewIndex steps back, so the position is added again when scrolled back into view.
        while (child != null && child.getLeft() + dx >= getWidth()) {
            mRemovedViewQueue.offer(child);
            removeViewInLayout(child);
            mRightViewIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionItems(final int dx) {
        if (getChildCount() > 0) {
            // The shift is applied once, then children are laid left to right, each followed by a
            // divider gap.
            mDisplayOffset += dx;
            int left = mDisplayOffset;
            int top = getPaddingTop();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
                left += childWidth + mDividerWidth;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDivider == null || mDividerWidth <= 0) {
            return;
        }
        // The divider is drawn in the gap to the right of every child except the last, across the
        // inner height.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            mDivider.setBounds(child.getRight(), getPaddingTop(), child.getRight() + mDividerWidth,
                    getHeight() - getPaddingBottom());
            mDivider.draw(canvas);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first, and the gesture detector always sees it too, so dragging
        // works even over clickable items.
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= mGesture.onTouchEvent(ev);
        return handled;
    }

    /**
     * The fling starts at mNextX with the velocity negated, because a leftward swipe increases the
     * scroll x. It is bounded by 0 and mMaxX, and each requestLayout advances it.
     */
    protected boolean onFling(float velocityX) {
        synchronized (HorizontalListView.this) {
            mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    protected boolean onDown(MotionEvent e) {
        // Touching down stops a fling, so the finger catches the list.
        mScroller.forceFinished(true);
        return true;
    }

    private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return HorizontalListView.this.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return HorizontalListView.this.onFling(velocityX);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // A mostly horizontal scroll claims the gesture from scrolling parents.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            synchronized (HorizontalListView.this) {
                // distanceX is the previous finger x minus the new one, so dragging left adds to
                // the scroll and reveals later items.
                mNextX += (int) distanceX;
            }
            requestLayout();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            int index = findChildIndex(e);
            if (index >= 0) {
                View child = getChildAt(index);
                // For example, with mLeftViewIndex 4, tapping child 2 gives adapter position 7.
                int position = mLeftViewIndex + 1 + index;
                if (mOnItemClicked != null) {
                    // The click listener and then the selected listener both receive the same tap.
                    mOnItemClicked.onItemClick(HorizontalListView.this, child, position, mAdapter.getItemId(position));
                }
                if (mOnItemSelected != null) {
                    mOnItemSelected.onItemSelected(HorizontalListView.this, child, position, mAdapter.getItemId(position));
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int index = findChildIndex(e);
            if (index >= 0 && mOnItemLongClicked != null) {
                View child = getChildAt(index);
                int position = mLeftViewIndex + 1 + index;
                mOnItemLongClicked.onItemLongClick(HorizontalListView.this, child, position, mAdapter.getItemId(position));
            }
        }
    };

    /**
     * Hit-tests against the laid-out child bounds in this view's coordinates. It returns -1 for
     * taps in a divider gap or in padding.
     */
    private int findChildIndex(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                return i;
            }
        }
        return -1;
    }
}
