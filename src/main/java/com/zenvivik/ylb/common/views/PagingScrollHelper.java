/*
 * Snaps a horizontally scrolling RecyclerView to whole pages. The scroll listener records the
 * offset where a drag starts, and when scrolling stops between pages it smooth-scrolls to the
 * nearest page. The fling listener replaces RecyclerView's own fling with a move of one page from
 * that start. A page is the padded width of the RecyclerView, and notifyPage reports each page
 * change once.
 */
package com.zenvivik.ylb.common.views;

import android.support.v7.widget.RecyclerView;

/**
 * 让 RecyclerView 整页滑动：松手或快速滑动后滚到最近的整页，并通知当前页码
 */
public class PagingScrollHelper {

    public interface onPageChangeListener {
        void onPageChange(int index);
    }

    private RecyclerView mRecyclerView;
    private onPageChangeListener mOnPageChangeListener;
    private int startX = 0;
    private int lastPage = -1;
    private boolean firstTouch = true;
    private final MyOnScrollListener mOnScrollListener = new MyOnScrollListener();
    private final MyOnFlingListener mOnFlingListener = new MyOnFlingListener();

    public void setUpRecycleView(RecyclerView recycleView) {
        if (recycleView == null) {
            throw new IllegalArgumentException("recycleView must be not null");
        }
        mRecyclerView = recycleView;
        recycleView.setOnFlingListener(mOnFlingListener);
        // Removing first keeps a repeated setup from registering the same scroll listener twice.
        recycleView.removeOnScrollListener(mOnScrollListener);
        recycleView.addOnScrollListener(mOnScrollListener);
        updateLayoutManger();
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * 更换或重设 LayoutManager 后调用，回到第一页
     */
    public void updateLayoutManger() {
        if (mRecyclerView == null) {
            return;
        }
        startX = 0;
        firstTouch = true;
        // -1 stands for no page, so the next settled page is reported even if it is 0.
        lastPage = -1;
    }

    private int getOffset() {
        return mRecyclerView.computeHorizontalScrollOffset();
    }

    private int getPageWidth() {
        return mRecyclerView.getWidth() - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight();
    }

    private int getPageCount() {
        int w = getPageWidth();
        if (w <= 0) {
            return 0;
        }
        int range = mRecyclerView.computeHorizontalScrollRange();
        // Page count rounded up, for example a 2500px range with 1000px pages gives 3.
        return (range + w - 1) / w;
    }

    private void scrollToPage(int page) {
        int pageCount = getPageCount();
        if (pageCount <= 0) {
            return;
        }
        // A fling past either end stays on the first or last page.
        page = Math.max(0, Math.min(page, pageCount - 1));
        int target = page * getPageWidth();
        int dx = target - getOffset();
        if (dx != 0) {
            mRecyclerView.smoothScrollBy(dx, 0);
        }
        notifyPage(page);
    }

    private void notifyPage(int page) {
        if (page != lastPage) {
            lastPage = page;
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageChange(page);
            }
        }
    }

    private class MyOnFlingListener extends RecyclerView.OnFlingListener {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            int w = getPageWidth();
            if (w <= 0) {
                return false;
            }
            // Pages are counted from the offset at drag start, so a fling moves at most one page
            // from where the drag began. Returning true stops RecyclerView's own fling.
            int startPage = startX / w;
            int page = startPage;
            if (velocityX < 0) {
                page = startPage - 1;
            } else if (velocityX > 0) {
                page = startPage + 1;
            }
            scrollToPage(page);
            return true;
        }
    }

    private class MyOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // firstTouch ensures that only the first DRAGGING state of a gesture records startX.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && firstTouch) {
                firstTouch = false;
                startX = getOffset();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                firstTouch = true;
                int w = getPageWidth();
                if (w <= 0) {
                    return;
                }
                int offset = getOffset();
                // Example with 1000px pages: an offset of 1600 rounds to page 2 and 1400 to page
                // 1. The smooth scroll later ends in another IDLE state with an aligned offset,
                // where notifyPage skips the repeat.
                if (offset % w != 0) {
                    // 停在两页之间：超过半页去下一页，否则回到原页
                    scrollToPage(Math.round((float) offset / w));
                } else {
                    notifyPage(offset / w);
                }
                startX = getOffset();
            }
        }
    }
}
