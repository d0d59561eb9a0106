/*
 * Grid item decoration that reserves a gap after each cell and paints the divider drawable into
 * that gap. It skips the last row in vertical mode and the last column in horizontal mode.
 * getItemOffsets sizes the gap and onDraw paints into it, and both use the same isLastRow and
 * isLastColumn tests, so the lines always land in reserved space.
 */
package com.zenvivik.ylb.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格的分割线，最后一行没有下边线、最后一列没有右边线（br_disappear）。
 * orientation 1（竖向）画行与行之间的横线，0（横向）画列与列之间的竖线；spanCount 为列数
 */
public class DividerItemDecoration_br_disappear extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Read once in the constructor; if the theme gives no drawable, mDivider stays null and the
     * decoration adds no space and draws nothing until setDrawable is called.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;
    private final int mOrientation;
    private final int mSpanCount;
    /**
     * Reused for every child in onDraw, so no Rect is allocated per frame.
     */
    private final Rect mBounds = new Rect();

    public DividerItemDecoration_br_disappear(Context context, int orientation, int spanCount) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        mOrientation = orientation;
        // Clamped to at least 1 because both helpers take a remainder by mSpanCount, which would
        // throw on zero.
        mSpanCount = spanCount < 1 ? 1 : spanCount;
    }

    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }

    private boolean isLastRow(int position, int itemCount) {
        // Start index of the last row. With 3 columns, 7 items give 7-(6%3)-1 = 6, so only
        // position 6 is in the last row; 6 items give 6-2-1 = 3, so positions 3 to 5 are.
        int lastRowStart = itemCount - ((itemCount - 1) % mSpanCount) - 1;
        return position >= lastRowStart;
    }

    private boolean isLastColumn(int position, int itemCount) {
        // A cell ends its row when its index closes a span (2, 5, 8 with 3 columns) or when it is
        // the last item of a short final row.
        return (position + 1) % mSpanCount == 0 || position == itemCount - 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null || parent.getAdapter() == null) {
            return;
        }
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            if (mOrientation == VERTICAL) {
                if (isLastRow(position, itemCount)) {
                    continue;
                }
                // Adding the translation makes the line follow the child during item animations;
                // the line is drawn at the bottom of the decorated bounds, inside the gap
                // getItemOffsets reserved.
                int bottom = mBounds.bottom + Math.round(child.getTranslationY());
                int top = bottom - mDivider.getIntrinsicHeight();
                mDivider.setBounds(mBounds.left, top, mBounds.right, bottom);
            } else {
                if (isLastColumn(position, itemCount)) {
                    continue;
                }
                int right = mBounds.right + Math.round(child.getTranslationX());
                int left = right - mDivider.getIntrinsicWidth();
                mDivider.setBounds(left, mBounds.top, right, mBounds.bottom);
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        if (mDivider == null || parent.getAdapter() == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (mOrientation == VERTICAL) {
            if (!isLastRow(position, itemCount)) {
                outRect.bottom = mDivider.getIntrinsicHeight();
            }
        } else if (!isLastColumn(position, itemCount)) {
            outRect.right = mDivider.getIntrinsicWidth();
        }
    }
}
