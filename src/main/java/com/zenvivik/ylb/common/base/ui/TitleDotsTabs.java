/*
 * Shows a row of dot images, one per tab, that follows and drives a ViewPager through the Tabtitle
 * callbacks. init stores the tab list, the pager and the starting index, clears old children and
 * inflates one dot per tab, marking the starting one selected. setCurrentTab moves the selected
 * flag from the old dot to the new one and asks the pager to show that page. onSwitched routes
 * pager changes into setCurrentTab. Child index i must match tab index i, because selection looks
 * dots up with getChildAt.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvivik.ylb.R;

import java.util.List;

/**
 * Tab with dots beneath.
 *
 */
public class TitleDotsTabs extends LinearLayout implements Tabtitle, View.OnClickListener {

    private List<TabInfo> mTabs;// tab数据
    private int mSelectedTab = 0;
    private boolean mSmoothScroll = true;
    private ViewPager mViewPager;
    private int mCurrentScroll = 0;

    public TitleDotsTabs(Context context) {
        super(context);
    }

    public TitleDotsTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleDotsTabs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(int current, List<TabInfo> tabs, ViewPager pager) {
        mTabs = tabs;
        mViewPager = pager;
        mSelectedTab = current;
        // Clearing first keeps repeated init calls from stacking extra dots, which would shift the
        // child-to-tab index match.
        TitleDotsTabs.this.removeAllViews();

        initMyView();
    }

    public void initMyView() {
        // A null or empty tab list leaves the row with no children.
        if (mTabs == null || mTabs.size() < 1) {
            return;
        }
        int size = mTabs.size();
        for (int i = 0; i < size; i++) {
            ImageView imageView = (ImageView) LayoutInflater.from(getContext())
                    .inflate(R.layout.dots_img, null);
            addView(imageView);
            // Selection state comes from mSelectedTab, which init sets from the current argument.
            if (mSelectedTab == i) {
                imageView.setSelected(true);
            } else {
                imageView.setSelected(false);
            }
        }
    }

    @Override
    public void setSelectedTab(int index) {
        mSelectedTab = index;
    }

    @Override
    public int getSelectedTab() {
        return mSelectedTab;
    }

    @Override
    public void onSwitched(int position) {
        // Returning early when the position is already selected avoids calling setCurrentItem
        // again for a page the pager has already reported.
        if (mSelectedTab == position)
            return;
        setCurrentTab(position);
        invalidate();
    }

    @Override
    public void onScrolled(int position) {
        mCurrentScroll = position;
    }

    @Override
    public void setSmoothScroll(boolean smooth) {
        mSmoothScroll = smooth;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // If no scroll has been reported yet and a non-zero tab is selected, the offset is seeded
        // as whole widths plus page margins. For example, width 400, margin 20 and tab 2 give 840.
        // mViewPager must already be set by then.
        if (mCurrentScroll == 0 && mSelectedTab != 0)
            mCurrentScroll = (getWidth() + mViewPager.getPageMargin()) * mSelectedTab;
    }

    @Override
    public synchronized void setCurrentTab(int position) {
        if (mTabs == null || mTabs.size() < 1) {
            return;
        }
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        ((ImageView) getChildAt(mSelectedTab)).setSelected(false);

        // The old dot is cleared before mSelectedTab is overwritten, because the old index is the
        // only way to find it.
        mSelectedTab = position;
        ((ImageView) getChildAt(position)).setSelected(true);

        mViewPager.setCurrentItem(mSelectedTab, mSmoothScroll);

        invalidate();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only a view with id title_left_tab_tv selects tab 0, and this class never registers
        // itself as a click listener.
        if (id == R.id.title_left_tab_tv) {
            setCurrentTab(0);
        }
    }

    @Override
    public void updateChildTips(int index, boolean isShowTip) {

    }

    @Override
    public void updateChildTips(int index, int tipNum) {

    }


    @Override
    public void changeConfig(List<TabInfo> tabs) {

    }

}
