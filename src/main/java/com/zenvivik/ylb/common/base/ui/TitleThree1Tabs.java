/*
 * Shows a three-tab title bar whose tabs mirror and drive a ViewPager. init must run first: it
 * stores the tab list and pager, replaces any children with an inflated layout, binds its views,
 * hooks tab clicks and writes the tab names. After that, a click or onSwitched leads to
 * setCurrentTab. setCurrentTab marks the chosen tab's text and indicator as selected and moves the
 * pager to the same index. mSelectedTab is the shared selection state, and mCurrentScroll keeps a
 * pixel offset that is either reported through onScrolled or derived in onLayout.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

import java.util.List;

public class TitleThree1Tabs extends LinearLayout implements Tabtitle, View.OnClickListener {
    private List<TabInfo> mTabs;
    private ViewPager mViewPager;
    /**
     * Root of the inflated layout. The bound fields below are looked up inside it, not inside this
     * widget directly.
     */
    protected View titleView;
    @Bind(R.id.title_1_layout)
    protected View title_1_layout;
    @Bind(R.id.title_1_tab_tv)
    protected TextView title_1_tab_tv;
    @Bind(R.id.title_1_i_v)
    protected View title_1_i_v;

    @Bind(R.id.title_2_layout)
    protected ViewGroup title_2_layout;
    @Bind(R.id.title_2_tab_tv)
    protected TextView title_2_tab_tv;
    @Bind(R.id.title_2_i_v)
    protected View title_2_i_v;

    @Bind(R.id.title_3_layout)
    protected ViewGroup title_3_layout;
    @Bind(R.id.title_3_tab_tv)
    protected TextView title_3_tab_tv;
    @Bind(R.id.title_3_i_v)
    protected View title_3_i_v;

    /**
     * Index of the highlighted tab. setCurrentTab keeps it in 0 to 2, but setSelectedTab stores
     * any value unchecked.
     */
    private int mSelectedTab = 0;
    private boolean mSmoothScroll = true;
    private int mCurrentScroll = 0;

    public TitleThree1Tabs(Context context) {
        super(context);
    }

    public TitleThree1Tabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleThree1Tabs(Context context, AttributeSet attrs, int defStyleAttr) {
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
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.title_three1_tabs, null);
        ButterKnife.bind(this, titleView);
        // LayoutParams resolves to LinearLayout.LayoutParams here, so this widget must already
        // have layout params of that type. The same object is given to the child, so setting its
        // width to MATCH_PARENT widens this widget too.
        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        titleView.setLayoutParams(lp);
        addView(titleView);
    }


    public void setMyClickListener() {
        title_1_tab_tv.setOnClickListener(this);
        title_2_tab_tv.setOnClickListener(this);
        title_3_tab_tv.setOnClickListener(this);
    }



    /**
     * mTab needs at least three entries, read at indexes 0 to 2. A selectedTab outside 0 to 2
     * leaves every selection state as it was, and neither mSelectedTab nor the pager is changed
     * here.
     */
    public void setMyTitle(int selectedTab, List<TabInfo> mTab) {
        title_1_tab_tv.setText(mTab.get(0).getName());
        title_2_tab_tv.setText(mTab.get(1).getName());
        title_3_tab_tv.setText(mTab.get(2).getName());
        if (selectedTab == 0) {
            title_1_tab_tv.setSelected(true);
            title_1_i_v.setSelected(true);
            title_2_tab_tv.setSelected(false);
            title_2_i_v.setSelected(false);
            title_3_tab_tv.setSelected(false);
            title_3_i_v.setSelected(false);
        } else if (selectedTab == 1) {
            title_1_tab_tv.setSelected(false);
            title_1_i_v.setSelected(false);
            title_2_tab_tv.setSelected(true);
            title_2_i_v.setSelected(true);
            title_3_tab_tv.setSelected(false);
            title_3_i_v.setSelected(false);
        } else if (selectedTab == 2) {
            title_1_tab_tv.setSelected(false);
            title_1_i_v.setSelected(false);
            title_2_tab_tv.setSelected(false);
            title_2_i_v.setSelected(false);
            title_3_tab_tv.setSelected(true);
            title_3_i_v.setSelected(true);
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
        // Returning early when the position already matches skips setCurrentTab, which would set
        // the pager item again.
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
        // With no scroll reported yet and a tab other than the first selected, the offset is
        // derived as one page width plus margin per tab. For example, width 1080, margin 20 and
        // tab 2 give 2200.
        if (mCurrentScroll == 0 && mSelectedTab != 0) {
            mCurrentScroll = (getWidth() + mViewPager.getPageMargin()) * mSelectedTab;
        }
    }


    @Override
    synchronized public void setCurrentTab(int currentTab) {
        // Indexes outside 0 to 2 are ignored, so mSelectedTab and the pager keep their values.
        if (currentTab < 0 || currentTab >= 3) {
            return;
        }
        mSelectedTab = currentTab;
        switch (mSelectedTab) {
            case 0:
                title_1_tab_tv.setSelected(true);
                title_1_i_v.setSelected(true);
                title_2_tab_tv.setSelected(false);
                title_2_i_v.setSelected(false);
                title_3_tab_tv.setSelected(false);
                title_3_i_v.setSelected(false);
                break;
            case 1:
                title_1_tab_tv.setSelected(false);
                title_1_i_v.setSelected(false);
                title_2_tab_tv.setSelected(true);
                title_2_i_v.setSelected(true);
                title_3_tab_tv.setSelected(false);
                title_3_i_v.setSelected(false);
                break;
            case 2:
                title_1_tab_tv.setSelected(false);
                title_1_i_v.setSelected(false);
                title_2_tab_tv.setSelected(false);
                title_2_i_v.setSelected(false);
                title_3_tab_tv.setSelected(true);
                title_3_i_v.setSelected(true);
                break;
        }
        // Runs after the highlight is updated, with mSmoothScroll choosing animated or instant
        // paging.
        mViewPager.setCurrentItem(mSelectedTab, mSmoothScroll);
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // Each tab label maps to its fixed index. Clicks from any other view fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.title_1_tab_tv:
                setCurrentTab(0);
                break;
            case R.id.title_2_tab_tv:
                setCurrentTab(1);
                break;
            case R.id.title_3_tab_tv:
                setCurrentTab(2);
                break;
        }

    }

}
