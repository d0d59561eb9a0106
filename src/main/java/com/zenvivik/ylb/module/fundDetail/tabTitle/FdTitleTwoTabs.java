/*
 * Shows two tab titles above a ViewPager and keeps the highlighted title, the stored index and the
 * pager page in step. init inflates and binds the titles, wires clicks and sets the texts. It then
 * calls setCurrentTab, so after init the stored index and the pager match a valid chosen tab.
 * Clicks and onSwitched later go through the same setCurrentTab.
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

public class FdTitleTwoTabs extends LinearLayout implements View.OnClickListener ,Tabtitle{

    private List<TabInfo> mTabs;
    private ViewPager mViewPager;
    private View titleView;
    @Bind(R.id.title_1_tab_tv)
    protected TextView title_1_tab_tv;
    @Bind(R.id.title_2_tab_tv)
    protected TextView title_2_tab_tv;
    private int mSelectedTab = 0;
    private boolean mSmoothScroll = true;
    private int mCurrentScroll = 0;

    @Override
    public void init(int selectedTab, List<TabInfo> mTabs, ViewPager mViewPager) {
        this.mTabs = mTabs;
        this.mViewPager = mViewPager;
        removeAllViews();
        initMyView();
        setMyClickListener();
        setMyTitle(selectedTab,mTabs);
        // Example: selectedTab 1 highlights the second title in setMyTitle, then setCurrentTab
        // stores 1 and moves the pager to page 1. selectedTab 5 still highlights the second title,
        // but setCurrentTab ignores it and the pager does not move.
        setCurrentTab(selectedTab);
    }


    public void initMyView(){
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.fd_title_two_tabs, null);
        ButterKnife.bind(this, titleView);
        // This view must already have LinearLayout params. The same object gets MATCH_PARENT width
        // and is shared with the inflated child.
        LayoutParams layoutParams = (LayoutParams) this.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        titleView.setLayoutParams(layoutParams);
        addView(titleView);
    }

    public void setMyClickListener(){
        title_1_tab_tv.setOnClickListener(this);
        title_2_tab_tv.setOnClickListener(this);
    }

    public void setMyTitle(int selectedTab,List<TabInfo> tabs){
        // tabs needs at least two entries, or get throws IndexOutOfBoundsException.
        title_1_tab_tv.setText(tabs.get(0).getName());
        title_2_tab_tv.setText(tabs.get(1).getName());
        // Any selectedTab other than 0, including a negative one, highlights the second title.
        if(selectedTab ==0){
            title_1_tab_tv.setSelected(true);
            title_2_tab_tv.setSelected(false);
        }else{
            title_1_tab_tv.setSelected(false);
            title_2_tab_tv.setSelected(true);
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
        // A position that is already selected returns early without touching the pager.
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

    public FdTitleTwoTabs(Context context) {
        super(context);
    }

    public FdTitleTwoTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FdTitleTwoTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // derive the initial scroll offset from the preselected tab
        if (mCurrentScroll == 0 && mSelectedTab != 0) {
            // Example: width 720, page margin 0 and mSelectedTab 1 give 720. This needs mViewPager
            // to have been set by init.
            mCurrentScroll = (this.getWidth() + mViewPager.getPageMargin()) * mSelectedTab;
        }
    }

    @Override
    public synchronized void setCurrentTab(int index) {
        // Only 0 and 1 are accepted; any other index leaves the stored index, the titles and the
        // pager unchanged.
        if(index < 0 || index >= 2) {
            return;
        }
        mSelectedTab = index;


        switch (mSelectedTab){
            case 0:
                title_1_tab_tv.setSelected(true);
                title_2_tab_tv.setSelected(false);
                break;
            case 1:
                title_1_tab_tv.setSelected(false);
                title_2_tab_tv.setSelected(true);
                break;
        }

        // mSmoothScroll, set through setSmoothScroll, decides between an animated and a direct
        // page change.
        mViewPager.setCurrentItem(mSelectedTab, mSmoothScroll);
        invalidate();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_1_tab_tv:
                setCurrentTab(0);
                break;
            case R.id.title_2_tab_tv:
                setCurrentTab(1);
                break;
        }
    }


}
