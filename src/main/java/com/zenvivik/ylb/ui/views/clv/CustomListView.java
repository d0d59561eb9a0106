/*
 * Lays out adapter-supplied child views in rows, left to right, and starts a new row when the next
 * child would not fit the width. setAdapter registers an observer, so every data change calls
 * populate. populate rebuilds all children from the adapter and offers the old ones back by
 * position as convert views. onMeasure and onLayout apply the same wrapping rule, the first to
 * size the view and the second to place each child.
 */
package com.zenvivik.ylb.ui.views.clv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式排列的列表：条目从左到右排，一行放不下就换行（搜索热词等）。
 * dividerWidth 为同一行条目的间距，dividerHeight 为行距
 */
public class CustomListView extends ViewGroup {

    private CustomAdapter mAdapter;
    private int dividerWidth;
    private int dividerHeight;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * A change and an invalidation both rebuild every child; there is no partial update.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
        requestLayout();
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        requestLayout();
    }

    public void setAdapter(CustomAdapter adapter) {
        // The old adapter is unregistered first so its later changes no longer rebuild this view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        populate();
    }

    public CustomAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    private void populate() {
        // Old children are kept before removal so the adapter can reuse them; child i is only ever
        // offered to item i.
        int oldCount = getChildCount();
        View[] old = new View[oldCount];
        for (int i = 0; i < oldCount; i++) {
            old[i] = getChildAt(i);
        }
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            View convert = i < oldCount ? old[i] : null;
            final View child = mAdapter.getView(i, convert, this);
            // Listeners are read when the click happens, so one set after populate still works;
            // the first argument is always null and position is the index captured here.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(null, v, position, mAdapter.getItemId(position));
                    }
                }
            });
            child.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnItemLongClickListener != null
                            && mOnItemLongClickListener.onItemLongClick(null, v, position, mAdapter.getItemId(position));
                }
            });
            // A child without layout params gets wrap-content on both axes, which measureChild
            // then uses.
            LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            addView(child, lp);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for content; an UNSPECIFIED spec puts every child on a single row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0;
        int lineHeight = 0;
        int contentHeight = 0;
        int maxLineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Each child is capped at the content width, so an over-wide child takes a row to
            // itself.
            int w = Math.min(child.getMeasuredWidth(), unbounded ? Integer.MAX_VALUE : maxWidth);
            int h = child.getMeasuredHeight();
            // Example: content width 300, dividerWidth 10, children 120, 120 and 100 wide; the
            // second fits (120+10+120 = 250), the third does not (250+10+100 = 360), so the view
            // measures 250 wide and two row heights plus one dividerHeight tall.
            if (!unbounded && lineWidth > 0 && lineWidth + dividerWidth + w > maxWidth) {
                contentHeight += lineHeight + dividerHeight;
                maxLineWidth = Math.max(maxLineWidth, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? dividerWidth : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The loop adds a row's height only when the next row starts, so the last row is added
        // here; with no visible children only padding remains.
        contentHeight += lineHeight;
        maxLineWidth = Math.max(maxLineWidth, lineWidth);
        setMeasuredDimension(
                resolveSize(maxLineWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int h = child.getMeasuredHeight();
            // x already includes the previous child's trailing divider, so this matches
            // onMeasure's test when the laid-out width equals the measured one; a row's first
            // child is never moved down.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + dividerHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + dividerWidth;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
