/*
 * Places items in a grid of pages laid side by side. onLayoutChildren computes every item's frame
 * in page coordinates, and scrollHorizontallyBy moves offsetX within 0 to totalWidth minus one
 * page width. recycleAndFillItems then attaches only the items whose frames meet the visible
 * window, placed at their frame minus offsetX. The compute scroll methods report totalWidth,
 * offsetX and one page width, which is what a paging helper reads to snap to whole pages.
 */
package com.zenvivik.ylb.common.views;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 按页横向排列的 LayoutManager：每页 rows 行 columns 列，一页排满后接着排到右边的下一页。
 * 与 PagingScrollHelper 一起使用实现整页滑动
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    private final int rows;
    private final int columns;
    private final int onePageSize;
    private int offsetX = 0;
    private int totalWidth = 0;
    private int itemWidth;
    private int itemHeight;
    private final SparseArray<Rect> allItemFrames = new SparseArray<>();

    public HorizontalPageLayoutManager(int rows, int columns) {
        // Rows and columns are forced to at least 1, so onePageSize and the divisions in layout
        // never hit zero.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.onePageSize = this.rows * this.columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int getUsableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getUsableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Clamps the requested scroll so the offset stays between 0 and the start of the last
        // page. For example, at offsetX 0 a dx of -20 returns 0, which tells RecyclerView the edge
        // was reached.
        int newX = offsetX + dx;
        int result = dx;
        int maxOffset = Math.max(0, totalWidth - getUsableWidth());
        if (newX > maxOffset) {
            result = maxOffset - offsetX;
        } else if (newX < 0) {
            result = -offsetX;
        }
        offsetX += result;
        offsetChildrenHorizontal(-result);
        recycleAndFillItems(recycler, state);
        return result;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = 0;
            totalWidth = 0;
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        itemWidth = getUsableWidth() / columns;
        itemHeight = getUsableHeight() / rows;
        // Page count rounded up: 13 items at 2 rows by 3 columns (6 per page) give 3 pages.
        int pageSize = (getItemCount() + onePageSize - 1) / onePageSize;
        totalWidth = pageSize * getUsableWidth();
        allItemFrames.clear();
        for (int i = 0; i < getItemCount(); i++) {
            // Example with 6 per page and 3 columns: item 7 is on page 1 at index 1, row 0, column
            // 1, so its left edge is one page width plus one item width.
            int page = i / onePageSize;
            int index = i % onePageSize;
            int row = index / columns;
            int col = index % columns;
            int left = page * getUsableWidth() + col * itemWidth;
            int top = row * itemHeight;
            allItemFrames.put(i, new Rect(left, top, left + itemWidth, top + itemHeight));
        }
        // Keeps offsetX in range when the data shrinks to fewer pages than the current scroll
        // position.
        int maxOffset = Math.max(0, totalWidth - getUsableWidth());
        if (offsetX > maxOffset) {
            offsetX = maxOffset;
        }
        detachAndScrapAttachedViews(recycler);
        recycleAndFillItems(recycler, state);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // After reattaching, layout starts again from the first page.
        offsetX = 0;
    }

    private void recycleAndFillItems(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        // The visible window in the same coordinates as the stored frames: the padded bounds
        // shifted right by offsetX.
        Rect displayRect = new Rect(getPaddingLeft() + offsetX, getPaddingTop(),
                getWidth() - getPaddingRight() + offsetX, getHeight() - getPaddingBottom());
        Rect childRect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childRect.set(getDecoratedLeft(child), getDecoratedTop(child),
                    getDecoratedRight(child), getDecoratedBottom(child));
            if (!Rect.intersects(displayRect, childRect)) {
                removeAndRecycleView(child, recycler);
            }
        }
        for (int i = 0; i < getItemCount(); i++) {
            Rect frame = allItemFrames.get(i);
            if (frame != null && Rect.intersects(displayRect, frame)) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                // The space used is the page size minus one cell, which leaves each child exactly
                // one cell of room.
                measureChildWithMargins(view, getUsableWidth() - itemWidth, getUsableHeight() - itemHeight);
                layoutDecorated(view,
                        frame.left - offsetX + getPaddingLeft(),
                        frame.top + getPaddingTop(),
                        frame.right - offsetX + getPaddingLeft(),
                        frame.bottom + getPaddingTop());
            }
        }
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getUsableWidth();
    }
}
