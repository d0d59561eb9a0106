/*
 * A title bar with two tab labels that stays in step with a ViewPager. init swaps in a freshly
 * inflated title layout, binds its views, grows it to clear the status bar, shows the names of the
 * first two TabInfo entries and selects the starting tab. setCurrentTab moves the selection: it
 * marks one label selected, records the index in mSelectedTab and moves the pager, and label
 * clicks and onSwitched both go through it. init must come before any call that reaches the bound
 * views or the pager, because they are null until then.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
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

public class TitleTwoTabs extends LinearLayout implements Tabtitle, View.OnClickListener {

    /**
     * Null until the first init; initMyView uses a non-null value to tell that an earlier init
     * already grew the shared layout params.
     */
    protected View titleView;
    private List<TabInfo> mTabs;
    /**
     * Holds 0 or 1 when changed through setCurrentTab; setSelectedTab stores any value without
     * checking it.
     */
    private int mSelectedTab = 0;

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

    @Bind(R.id.title_left_tab_tv)
    protected TextView title_left_tab_tv;

    @Bind(R.id.title_right_tab_tv)
    protected TextView title_right_tab_tv;

    private boolean mSmoothScroll = true;
    private ViewPager mViewPager;

    /**
     * Set by onScrolled, or estimated in onLayout when nothing has been recorded yet.
     */
    private int mCurrentScroll = 0;

    public TitleTwoTabs(Context context) {
        super(context);
    }

    public TitleTwoTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleTwoTabs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param selectedTab 选中的标签索引
     * @param tabs        标签
     * @param viewPager
     */
    public void init(int selectedTab, List<TabInfo> tabs, ViewPager viewPager) {
        mTabs = tabs;
        // The pager has to be stored before setCurrentTab below, which calls setCurrentItem on it.
        mViewPager = viewPager;
        // Removes the previous title view so that repeated init calls leave exactly one child.
        removeAllViews();
        initMyView();
        setMyClickListener();
        setMyTitle(selectedTab, tabs);
        setCurrentTab(selectedTab);
    }

    public void initMyView() {
        boolean grown = titleView != null;
        // Inflated with no parent, so the view is given this bar's own layout params a few lines
        // below.
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.title_two_tabs, null);
        ButterKnife.bind(this, titleView);
        // The bar's own LayoutParams object is shared with the child, so a height change made
        // through one shows in both. The bar must already have params from a LinearLayout parent,
        // or the cast or the height check fails.
        LinearLayout.LayoutParams llp = (LayoutParams) this.getLayoutParams();
        // Example: with a fixed height of 48 px and a 24 px status bar, the first init leaves 72;
        // a second init subtracts back to 48 before setToolbarHeight adds 24 again.
        if (grown && llp.height >= 0) {
            // Takes back the status bar height added by an earlier init on these shared params.
            llp.height -= getStatusBarHeight(getContext());
        }
        llp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        titleView.setLayoutParams(llp);
        addView(titleView);
        // Runs after setLayoutParams because it reads and changes the params the view now holds.
        setToolbarHeight(getContext(), titleView);
    }

    protected static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks the platform dimension up by name at run time. An id of 0 means it was not found,
        // and getDimensionPixelSize then throws.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    protected void setToolbarHeight(Context context, View view) {
        int height = getStatusBarHeight(context);
        // Grows the bar by the status bar height and pads the top by the same amount, so content
        // keeps its height under a translucent status bar; a height of MATCH_PARENT or
        // WRAP_CONTENT (negative) is left as it is.
        if (view.getLayoutParams().height >= 0) {
            view.getLayoutParams().height += height;
        }

        // setPaddingRelative exists from API 17; older releases use setPadding, which is the same
        // when start and end are 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            view.setPaddingRelative(0, height, 0, 0);
        } else
            view.setPadding(0, height, 0, 0);
    }


    public void setMyClickListener() {
        title_left_tab_tv.setOnClickListener(this);
        title_right_tab_tv.setOnClickListener(this);
    }

    /**
     * tabs must hold at least two entries; only the first two names are shown. The side icons
     * become INVISIBLE and keep their space, while the side texts become GONE and give theirs up.
     */
    public void setMyTitle(int selectedTab, List<TabInfo> tabs) {
        title_left_tab_tv.setText(tabs.get(0).getName());
        title_right_tab_tv.setText(tabs.get(1).getName());
        title_left_iv.setVisibility(View.INVISIBLE);
        title_right_iv.setVisibility(View.INVISIBLE);
        title_left_tv.setVisibility(View.GONE);
        title_right_tv.setVisibility(View.GONE);
        if (selectedTab == 0) {
            title_left_tab_tv.setSelected(true);
            title_right_tab_tv.setSelected(false);
        } else {
            title_left_tab_tv.setSelected(false);
            title_right_tab_tv.setSelected(true);
        }
    }


    /**
     * 初始化选中的标签
     */
    public void setSelectedTab(int i) {
        // Only records the index; the labels and the pager are left as they are.
        mSelectedTab = i;
    }

    /**
     * 获取当前选中的标签
     */
    public int getSelectedTab() {
        return mSelectedTab;
    }

    public void onSwitched(int position) {
        // A position that is already selected is ignored, so a repeated report does not run
        // setCurrentTab and move the pager again.
        if (mSelectedTab == position) {
            return;
        }
        setCurrentTab(position);
        invalidate();
    }

    public void onScrolled(int xOffset) {
        mCurrentScroll = xOffset;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        mSmoothScroll = smoothScroll;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // If nothing has been recorded and a later tab is selected, the offset is taken as one
        // page width (this bar's width plus the pager margin) per tab. Example: width 1080, margin
        // 0, tab 1 gives 1080. mViewPager must be set by then.
        if (mCurrentScroll == 0 && mSelectedTab != 0) {
            mCurrentScroll = (getWidth() + mViewPager.getPageMargin()) * mSelectedTab;
        }
    }

    /**
     * 设置当前选择的标签
     */
    public synchronized void setCurrentTab(int curPosition) {
        // Only 0 and 1 are accepted; any other index returns without changing the selection or the
        // pager.
        if (curPosition < 0 || curPosition >= 2) {
            return;
        }
        mSelectedTab = curPosition;
        switch (mSelectedTab) {
            case 0:
                title_left_tab_tv.setSelected(true);
                title_right_tab_tv.setSelected(false);
                break;
            case 1:
                title_left_tab_tv.setSelected(false);
                title_right_tab_tv.setSelected(true);
                break;
        }
        // Scrolls smoothly or jumps, depending on mSmoothScroll.
        mViewPager.setCurrentItem(mSelectedTab, mSmoothScroll);
        invalidate();
    }

    @Override
    public void onClick(View view) {

        // Only the two tab labels have this listener set; each click selects its own tab.
        switch (view.getId()) {

            case R.id.title_left_tab_tv:
                setCurrentTab(0);
                break;
            case R.id.title_right_tab_tv:
                setCurrentTab(1);
                break;

            default:

                break;
        }
    }

    /**
     * The Tabtitle tip and config hooks are no-ops in this bar.
     */
    @Override
    public void updateChildTips(int index, int type) {
    }

    @Override
    public void updateChildTips(int index, boolean show) {
    }

    @Override
    public void changeConfig(List<TabInfo> tabs) {
    }

    /**
     * The getters return the bound views, which are null before init.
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
}
