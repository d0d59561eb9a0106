/*
 * Shows a row of four tab titles above a ViewPager and keeps the highlighted title, the stored
 * index and the pager page in step. init must run first, because every later call relies on the
 * views it binds and the pager it stores. A click maps the view id to an index and goes through
 * setCurrentTab, which highlights one title and moves the pager. onSwitched takes the same path
 * unless the position is already selected. onScrolled and onLayout only record a scroll offset.
 */
package com.zenvivik.ylb.module.fundDetail.tabTitle;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.TabInfo;
import com.zenvivik.ylb.common.base.ui.Tabtitle;

import java.util.List;

public class FdTitleFourTabs extends LinearLayout implements View.OnClickListener,Tabtitle {

    private List<TabInfo> mTabs;
    private ViewPager mViewPager;
    private View titleView;
    @Bind(R.id.title_1_tab_tv)
    protected TextView title_1_tab_tv;
    @Bind(R.id.title_2_tab_tv)
    protected TextView title_2_tab_tv;
    @Bind(R.id.title_3_tab_tv)
    protected TextView title_3_tab_tv;
    @Bind(R.id.title_4_tab_tv)
    protected TextView title_4_tab_tv;
    /**
     * Index of the current tab. setCurrentTab and setSelectedTab change it, and onSwitched and
     * onLayout read it.
     */
    private int mSelectedTab = 0;
    private boolean mSmoothScroll = true;
    /**
     * Scroll offset last reported through onScrolled, or seeded in onLayout while it is still
     * zero.
     */
    private int mCurrentScroll = 0;

    @Override
    public void init(int selectedTab, List<TabInfo> mTabs, ViewPager mViewPager) {
        this.mTabs = mTabs;
        this.mViewPager = mViewPager;
        removeAllViews();
        initMyView();
        setMyClickListener();
        setMyTitle(selectedTab,mTabs);
    }


    public void initMyView(){
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.fd_title_four_tabs, null);
        ButterKnife.bind(this, titleView);
        // This view's own params are cast to LinearLayout params, so it must already have params
        // of that type; null params or another type makes this throw. The same object is widened
        // to MATCH_PARENT and handed to the child, so this view's width changes as well.
        LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        titleView.setLayoutParams(layoutParams);
        addView(titleView);
    }

    public void setMyClickListener(){
        title_1_tab_tv.setOnClickListener(this);
        title_2_tab_tv.setOnClickListener(this);
        title_3_tab_tv.setOnClickListener(this);
        title_4_tab_tv.setOnClickListener(this);
    }

    public void setMyTitle(int selectedTab,List<TabInfo> tabs){
        // tabs needs at least four entries; a shorter list throws IndexOutOfBoundsException.
        title_1_tab_tv.setText(tabs.get(0).getName());
        title_2_tab_tv.setText(tabs.get(1).getName());
        title_3_tab_tv.setText(tabs.get(2).getName());
        title_4_tab_tv.setText(tabs.get(3).getName());

        // A selectedTab outside 0 to 3 matches no case and leaves every selected state as it was.
        switch (selectedTab){
            case 0:
                title_1_tab_tv.setSelected(true);
                title_2_tab_tv.setSelected(false);
                title_3_tab_tv.setSelected(false);
                title_4_tab_tv.setSelected(false);
                break;
            case 1:
                title_1_tab_tv.setSelected(false);
                title_2_tab_tv.setSelected(true);
                title_3_tab_tv.setSelected(false);
                title_4_tab_tv.setSelected(false);
                break;
            case 2:
                title_1_tab_tv.setSelected(false);
                title_2_tab_tv.setSelected(false);
                title_3_tab_tv.setSelected(true);
                title_4_tab_tv.setSelected(false);
                break;
            case 3:
                title_1_tab_tv.setSelected(false);
                title_2_tab_tv.setSelected(false);
                title_3_tab_tv.setSelected(false);
                title_4_tab_tv.setSelected(true);
                break;
        }
    }

    @Override
    public void changeConfig(List<TabInfo> tabs) {

    }

    @Override
    public void setSelectedTab(int mSelectedTab) {
        this.mSelectedTab = mSelectedTab;
    }

    @Override
    public int getSelectedTab() {
        return mSelectedTab;
    }

    @Override
    public void onSwitched(int position) {
        if(mSelectedTab == position) {
            return;
        }
        setCurrentTab(position);
        invalidate();
    }

    @Override
    public void onScrolled(int mCurrentScroll) {
        this.mCurrentScroll = mCurrentScroll;

    }

    @Override
    public void updateChildTips(int tabIndex, int count) {

    }

    @Override
    public void updateChildTips(int tabIndex, boolean tip) {

    }

    @Override
    public void setSmoothScroll(boolean smoothScroll) {
        this.mSmoothScroll = smoothScroll;
    }

    public FdTitleFourTabs(Context context) {
        super(context);
    }

    public FdTitleFourTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FdTitleFourTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // derive the initial scroll offset from the preselected tab
        if (mCurrentScroll == 0 && mSelectedTab != 0) {
            // Example: width 1080, page margin 20 and mSelectedTab 2 give (1080 + 20) * 2 = 2200.
            // This needs mViewPager from init whenever mSelectedTab is not zero.
            mCurrentScroll = (this.getWidth() + mViewPager.getPageMargin()) * mSelectedTab;
        }
    }

    @Override
    public synchronized void setCurrentTab(int index) {
        // Indexes outside 0 to 3 are ignored, so neither the stored index nor the pager changes.
        if(index < 0 || index >= 4) {
            return;
        }
        mSelectedTab = index;


        switch (mSelectedTab){
            case 0:
                title_1_tab_tv.setSelected(true);
                title_2_tab_tv.setSelected(false);
                title_3_tab_tv.setSelected(false);
                title_4_tab_tv.setSelected(false);
                break;
            case 1:
                title_1_tab_tv.setSelected(false);
                title_2_tab_tv.setSelected(true);
                title_3_tab_tv.setSelected(false);
                title_4_tab_tv.setSelected(false);
                break;
            case 2:
                title_1_tab_tv.setSelected(false);
                title_2_tab_tv.setSelected(false);
                title_3_tab_tv.setSelected(true);
                title_4_tab_tv.setSelected(false);
                break;
            case 3:
                title_1_tab_tv.setSelected(false);
                title_2_tab_tv.setSelected(false);
                title_3_tab_tv.setSelected(false);
                title_4_tab_tv.setSelected(true);
                break;
        }

        // mSmoothScroll decides whether the page change animates. The pager must have been given
        // to init.
        mViewPager.setCurrentItem(mSelectedTab, mSmoothScroll);
        invalidate();
    }

    @Override
    public void onClick(View view) {
        // Each title id maps to its position 0 to 3, in the same order as the tabs list.
        switch (view.getId()){
            case R.id.title_1_tab_tv:
                setCurrentTab(0);
                break;
            case R.id.title_2_tab_tv:
                setCurrentTab(1);
                break;
            case R.id.title_3_tab_tv:
                setCurrentTab(2);
                break;
            case R.id.title_4_tab_tv:
                setCurrentTab(3);
                break;
        }
    }


}
