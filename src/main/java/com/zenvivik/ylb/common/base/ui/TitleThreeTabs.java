/*
 * Shows a three-tab title bar with left, center and right tab labels that mirror and drive a
 * ViewPager, plus side slots that callers reach through getters. init stores the tab list and
 * pager, replaces any children with an inflated layout, binds its views and hooks the three tab
 * labels. It also writes their names while hiding the side texts and icons. A click or onSwitched
 * then leads to setCurrentTab, which marks one label as selected and moves the pager to that
 * index. mSelectedTab holds the shared selection, and mCurrentScroll holds a pixel offset from
 * onScrolled or onLayout.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

import java.util.List;

public class TitleThreeTabs extends LinearLayout implements Tabtitle, View.OnClickListener {
    private List<TabInfo> mTabs;
    private ViewPager mViewPager;
    /**
     * Root of the inflated layout that every bound field lives in. It is null until initMyView
     * runs.
     */
    protected View titleView;
    @Bind(R.id.title_left)
    protected ViewGroup title_left;
    @Bind(R.id.title_center)
    protected ViewGroup title_center;
    @Bind(R.id.title_right)
    protected ViewGroup title_right;
    @Bind(R.id.title_left_tv)
    protected TextView title_left_tv;
    @Bind(R.id.title_left_iv)
    protected ImageView title_left_iv;
    @Bind(R.id.title_right_tv)
    protected TextView title_right_tv;
    @Bind(R.id.title_right_iv)
    protected ImageView title_right_iv;
    @Bind(R.id.title_center_switch_tab_btn_layout)
    protected ViewGroup title_center_switch_tab_btn_layout;
    @Bind(R.id.title_center_tab_tv)
    protected TextView title_center_tab_tv;
    @Bind(R.id.title_left_tab_tv)
    protected TextView title_left_tab_tv;
    @Bind(R.id.title_right_tab_tv)
    protected TextView title_right_tab_tv;

    /**
     * Index of the selected tab. setCurrentTab keeps it in 0 to 2, but setSelectedTab does not
     * check it.
     */
    private int mSelectedTab = 0;
    private boolean mSmoothScroll = true;
    private int mCurrentScroll = 0;

    public TitleThreeTabs(Context context) {
        super(context);
    }

    public TitleThreeTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleThreeTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void changeConfig(List<TabInfo> tab) {

    }

    @Override
    public void init(int selectedTab, List<TabInfo> mTab, ViewPager viewpager) {
        mTabs = mTab;
        mViewPager = viewpager;
        removeAllViews();
        initMyView();
        setMyClickListener();
        setMyTitle(selectedTab, mTabs);
    }

    @Override
    public void updateChildTips(int index, int tip) {

    }

    @Override
    public void updateChildTips(int index, boolean tip) {

    }


    public void initMyView() {
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.title_three_tabs, null);
        ButterKnife.bind(this, titleView);
        // The cast needs this widget to already have LinearLayout.LayoutParams. The same object is
        // passed to the child, so the MATCH_PARENT width applies to both.
        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        titleView.setLayoutParams(lp);
        addView(titleView);
    }


    public void setMyClickListener() {
        title_left_tab_tv.setOnClickListener(this);
        title_center_tab_tv.setOnClickListener(this);
        title_right_tab_tv.setOnClickListener(this);
    }



    /**
     * mTab must hold at least three entries. This method does not change mSelectedTab or the
     * pager.
     */
    public void setMyTitle(int selectedTab, List<TabInfo> mTab) {
        title_left_tab_tv.setText(mTab.get(0).getName());
        title_center_tab_tv.setText(mTab.get(1).getName());
        title_right_tab_tv.setText(mTab.get(2).getName());
        // INVISIBLE keeps the icons' space in the layout, while GONE removes the side texts
        // entirely.
        title_left_iv.setVisibility(View.INVISIBLE);
        title_right_iv.setVisibility(View.INVISIBLE);
        title_left_tv.setVisibility(View.GONE);
        title_right_tv.setVisibility(View.GONE);
        if (selectedTab == 0) {
            title_left_tab_tv.setSelected(true);
            title_center_tab_tv.setSelected(false);
            title_right_tab_tv.setSelected(false);
        } else if (selectedTab == 1) {
            title_left_tab_tv.setSelected(false);
            title_center_tab_tv.setSelected(true);
            title_right_tab_tv.setSelected(false);
        } else {
            title_left_tab_tv.setSelected(false);
            title_center_tab_tv.setSelected(false);
            title_right_tab_tv.setSelected(true);
        }
    }


    @Override
    public void setSelectedTab(int selected_tab) {
        mSelectedTab = selected_tab;
    }

    @Override
    public int getSelectedTab() {
        return mSelectedTab;
    }

    @Override
    public void onSwitched(int position) {
        // A repeat of the current position returns early instead of setting the pager to the same
        // item again.
        if (mSelectedTab == position) {
            return;
        }
        setCurrentTab(position);
        invalidate();
    }

    @Override
    public void onScrolled(int h) {
        mCurrentScroll = h;
    }

    @Override
    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // This applies only before any scroll is known and when a later tab is selected. For
        // example, width 720, margin 0 and tab 1 give an offset of 720.
        if (mCurrentScroll == 0 && mSelectedTab != 0) {
            mCurrentScroll = (getWidth() + mViewPager.getPageMargin()) * mSelectedTab;
        }
    }


    @Override
    synchronized public void setCurrentTab(int currentTab) {
        // Out-of-range indexes return before anything changes, so the selection and the pager stay
        // in step.
        if (currentTab < 0 || currentTab >= 3) {
            return;
        }
        mSelectedTab = currentTab;
        switch (mSelectedTab) {
            case 0:
                title_left_tab_tv.setSelected(true);
                title_center_tab_tv.setSelected(false);
                title_right_tab_tv.setSelected(false);
                break;
            case 1:
                title_left_tab_tv.setSelected(false);
                title_center_tab_tv.setSelected(true);
                title_right_tab_tv.setSelected(false);
                break;
            case 2:
                title_left_tab_tv.setSelected(false);
                title_center_tab_tv.setSelected(false);
                title_right_tab_tv.setSelected(true);
                break;
        }
        // Moves the pager after the labels are updated. mSmoothScroll decides whether the change
        // animates.
        mViewPager.setCurrentItem(mSelectedTab, mSmoothScroll);
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // The three tab labels are the only views given this listener, mapped left to 0, center to
        // 1 and right to 2.
        switch (v.getId()) {
            case R.id.title_left_tab_tv:
                setCurrentTab(0);
                break;
            case R.id.title_center_tab_tv:
                setCurrentTab(1);
                break;
            case R.id.title_right_tab_tv:
                setCurrentTab(2);
                break;
        }

    }

    /**
     * These getters return the bound views directly. They are null before initMyView binds them
     * and after the binder's unbind.
     */
    public View getTitleView() {
        return titleView;
    }

    public ViewGroup getTitle_left() {
        return title_left;
    }

    public ViewGroup getTitle_center() {
        return title_center;
    }

    public ViewGroup getTitle_right() {
        return title_right;
    }

    public TextView getTitle_left_tv() {
        return title_left_tv;
    }

    public ImageView getTitle_left_iv() {
        return title_left_iv;
    }

    public TextView getTitle_right_tv() {
        return title_right_tv;
    }

    public ImageView getTitle_right_iv() {
        return title_right_iv;
    }

    public ViewGroup getTitle_center_switch_tab_btn_layout() {
        return title_center_switch_tab_btn_layout;
    }

    public TextView getTitle_left_tab_tv() {
        return title_left_tab_tv;
    }

    public TextView getTitle_right_tab_tv() {
        return title_right_tab_tv;
    }

    public TextView getTitle_center_tab_tv() {
        return title_center_tab_tv;
    }
}
