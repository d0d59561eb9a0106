/*
 * Hosts a swipeable set of child fragments described by a list of TabInfo, with a Tabtitle strip
 * kept in step with a MyViewPager. Callers pack the tab list and a layout id with createArguments.
 * onCreate reads them back, and onCreateView builds the adapter, pager and title in initViews. The
 * adapter, mTabs and each TabInfo share the live fragment instances, so the pager callbacks can
 * pass scroll offsets to the title and tell child BaseFragments when they scroll in, scroll out or
 * move. mCurrentTab follows the selected page at once, while mLastTab only catches up when
 * scrolling settles.
 */
package com.zenvivik.ylb.common.base.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.views.ViewPagerIndicator;
import com.zenvivik.ylb.ui.fragment.AssetsFragment;
import com.zenvivik.ylb.ui.fragment.FinancesTabFragments;
import com.zenvivik.ylb.ui.fragment.HomeFragment;
import com.zenvivik.ylb.ui.fragment.MeFragment;

import java.util.ArrayList;

/**
 *
 * fragment页面，带title和tab切换
 *
 */
public class TabFragments extends BaseFragment implements ViewPager.OnPageChangeListener {

    public static final String TAG = "TabFragments";
    /**
     * Optional int in the arguments that picks the first tab by position; it overrides
     * onPrepareTabInfoData and falls back to 0 when it is not below the tab count.
     */
    public static final String EXTRA_TAB = "tab";
    public static final String BROADCAST_ACTION_CHANGE_TAB = "BROADCAST_ACTION_CHANGE_TAB";
    public static final String CHANGED_TAB_INDEX = "CHANGED_TAB_INDEX";
    public static final String CHANGED_TAB_INDEXS = "CHANGED_TAB_INDEXS";

    public static final String BROADCAST_ACTION_SET_TAB_CONFIG = "BROADCAST_ACTION_SET_TAB_CONFIG";
    public static final String BROADCAST_ACTION_REFRESH_TITLE_TIP = "BROADCAST_ACTION_REFRESH_TITLE_TIP";

    //刷新公告提示
    public static final String BROADCAST_ACTION_REFRESH_GONGGAO_TIP = "BROADCAST_ACTION_REFRESH_GONGGAO_TIP";

    public static final String BROADCAST_TARGET_TAG = "BROADCAST_TARGET_TAG";

    public static final String SHOW_OR_HIDE_TITLE_TIP = "SHOW_OR_HIDE_TITLE_TIP";

    protected ViewPagerIndicator bottomIndicator;

    /**
     * Position of the selected page, updated in onPageSelected and used directly as an index into
     * mTabs.
     */
    protected int mCurrentTab = 0;

    /**
     * Position that was current when the pager last went idle or finished setup; -1 means none
     * yet, which the range check in onPageScrollStateChanged skips.
     */
    protected int mLastTab = -1;

    protected MyAdapter myAdapter = null;

    protected Tabtitle mTabtitle;

    protected MyViewPager mPager;

    /**
     * Shared by reference with the adapter after initViews, so adding to it changes what getCount
     * reports once the adapter is notified; set to null in onDestroyView.
     */
    protected ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();

    /**
     * Source of the tab arguments; a subclass may set it before onCreate to take the place of
     * getArguments.
     */
    protected Bundle bundleArguments;


    /**
     * Raw tab list from the arguments, kept between onCreate and initViews; null means
     * onCreateView builds nothing.
     */
    private Object tabinfoObject;
    private int recLayoutId;
    //创建需要的常量
    private static final String TAB_INFOS = "tab_infos";
    private static final String TAB_REC_LAYOUT_ID = "recLayoutId";

    private static final String DEFAULT_FRAGMENT_INFO = "TabFragment";

    /**
     * Read only in initViews, so it must be set before the view is created to take effect.
     */
    private boolean closeViewPagerScroll = false;

    /**
     * Registered with the app-wide LocalBroadcastManager in onCreate and removed in onDestroyView;
     * reacts only to the REFRESH_TAB action.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.jrj.ylb.action.REFRESH_TAB")) {
                RefreshTab();
            }
        }
    };

    /**
     * Builds the argument bundle that onCreate expects; a missing layout id later falls back to
     * R.layout.main_tab_activity, and callers may add EXTRA_TAB to the same bundle to pick the
     * first tab.
     */
    public static Bundle createArguments(ArrayList<TabInfo> tabInfos, int recLayoutId) {
        Bundle b = new Bundle();
        b.putInt(TAB_REC_LAYOUT_ID, recLayoutId);
        b.putParcelableArrayList(TAB_INFOS, tabInfos);
        return b;
    }

    /**
     * 默认为false可以滑动
     *
     * @return
     */
    public boolean isCloseViewPagerScroll() {
        return closeViewPagerScroll;
    }

    /**
     * false为可以滑动
     *
     * @param closeViewPagerScroll
     */
    public void setCloseViewPagerScroll(boolean closeViewPagerScroll) {
        this.closeViewPagerScroll = closeViewPagerScroll;
    }

    public MyAdapter getMyAdapter() {
        return myAdapter;
    }

    public Tabtitle getTabtitle() {
        return mTabtitle;
    }

    /**
     * ViewPager适配：
     */
    public class MyAdapter extends FragmentPagerAdapter {

        /**
         * Same list object as mTabs when built in initViews; refreshViews reassigns it to the
         * current mTabs.
         */
        ArrayList<TabInfo> tabs = null;
        Context context = null;
        FragmentManager fm = null;

        public MyAdapter(Context context, FragmentManager fragmentManager, ArrayList<TabInfo> tabs) {
            super(fragmentManager);
            this.tabs = tabs;
            this.context = context;
            this.fm = fragmentManager;
        }

        @Override
        public Fragment getItem(int position) {
            // Out-of-range positions or null entries give no fragment instead of throwing.
            if (tabs == null || position >= tabs.size()) {
                return null;
            }
            TabInfo tabinfo = tabs.get(position);
            if (tabinfo == null) {
                return null;
            }
            // createFragment returns the TabInfo's cached instance if one exists, so a tab keeps
            // one fragment across calls.
            return tabinfo.createFragment();
        }

        @Override
        public int getCount() {
            if (tabs == null || tabs.size() <= 0) {
                return 0;
            }
            return tabs.size();
        }

        public Object instantiateItem(ViewGroup container, int position) {
            final TabInfo tabinfo = tabs.get(position);
            // The base class first looks for a fragment already added for this pager and position,
            // and calls getItem only when none exists; storing the result keeps TabInfo pointing
            // at the fragment actually shown, which the scroll callbacks rely on.
            final Fragment fragment = (Fragment) super.instantiateItem(container, position);
            tabinfo.setFragment(fragment);
            return fragment;
        }

        public void clearItems() {
            if (tabs == null) {
                return;
            }
            // Removes every tab's fragment in one transaction so refreshViews gets new fragments
            // instead of the base class finding the old ones by tag.
            FragmentTransaction transaction = fm.beginTransaction();
            for (TabInfo item : tabs) {
                transaction.remove(item.getFragment());
            }
            transaction.commit();
            // Runs the removal now, so the notifyDataSetChanged that follows in refreshViews
            // already sees the old fragments gone.
            fm.executePendingTransactions();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone makes each notifyDataSetChanged destroy and
            // re-instantiate all pages, so a changed tab list shows up without tracking positions.
            return POSITION_NONE;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundleArguments == null) {
            bundleArguments = getArguments();
        }
        // With no arguments the host activity is finished and nothing else is set up.
        if (bundleArguments == null) {
            getActivity().finish();
            finish();
            return;
        }
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.jrj.ylb.action.REFRESH_TAB");
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).registerReceiver(mReceiver, mFilter);
        // Left null when the key is absent, in which case initViews returns before inflating
        // anything.
        tabinfoObject = bundleArguments.getParcelableArrayList(TAB_INFOS);
        recLayoutId = bundleArguments.getInt(TAB_REC_LAYOUT_ID, R.layout.main_tab_activity);
    }

    /**
     * The base class creates the root view first; initViews then fills it through setContentView
     * and content.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        initViews(v);
        return v;
    }

    /**
     * Detaches the adapter from the pager before dropping the references, and unregisters the
     * receiver added in onCreate.
     */
    @Override
    public void onDestroyView() {
        mTabs = null;
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
        myAdapter = null;
        if (mPager != null) {
            mPager.setAdapter(null);
        }
        mPager = null;
        mTabtitle = null;
        LocalBroadcastManager.getInstance(MyApplication.getInstance()).unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 返回初始选中的tab位置
     *
     * @param mTabs
     * @return
     */
    protected int onPrepareTabInfoData(ArrayList<TabInfo> mTabs) {
        return 0;
    }

    /**
     * 初始化view
     */
    private final void initViews(View v) {
        if (tabinfoObject == null) {
            return;
        }
        setContentView(recLayoutId);
        try {
            if (tabinfoObject != null) {
                // Unchecked cast of the Parcelable list read from the arguments.
                mTabs = (ArrayList<TabInfo>) tabinfoObject;
            }
        } catch (Exception e) {
            Logger.error(TAG, "传出tabinfo错误" + e.getMessage());

        }
        // With no tabs the fragment finishes instead of showing an empty pager.
        if (mTabs == null || mTabs.size() < 1) {
            finish();
            return;
        }
        // Only the first tab's title decides whether the title bar is shown: an empty or null
        // title hides it, otherwise it is centred and the back button hidden.
        if (TextUtils.isEmpty(mTabs.get(0).getTabTitle())) {
            getConfigureFragmentTitle().hideTitle();
        } else {
            getConfigureFragmentTitle().showTitle();
            getConfigureFragmentTitle().setTitleCenter(mTabs.get(0).getTabTitle());
            getConfigureFragmentTitle().hideBack();
        }
        mCurrentTab = onPrepareTabInfoData(mTabs);
        mCurrentTab = bundleArguments.getInt(EXTRA_TAB, mCurrentTab);

        // An index that is too large resets to the first tab: with 4 tabs and EXTRA_TAB 5, the
        // pager opens at position 0.
        if (mCurrentTab >= mTabs.size()) {
            mCurrentTab = 0;
        }
        Logger.debug(TAG, "mTabs.size() == " + mTabs.size() + ", cur: " + mCurrentTab);
        // Passes mTabs itself, so the adapter and this fragment work on the same list.
        myAdapter = new MyAdapter(getActivity(), getChildFragmentManager(), mTabs);

        mPager = (MyViewPager) content.findViewById(R.id.pager);

        mPager.setAdapter(myAdapter);
        // When closeViewPagerScroll is true, swiping is turned off; the page can still be changed
        // through setCurrentItem, as navigate does.
        if (!isCloseViewPagerScroll()) {
            mPager.setNoScroll(false);
        } else {
            mPager.setNoScroll(true);
        }
        mPager.addOnPageChangeListener(this);
        // Keeping as many offscreen pages as there are tabs holds every tab's fragment alive, so
        // getFragment stays set for the scroll callbacks; 4 tabs give a limit of 4.
        mPager.setOffscreenPageLimit(mTabs.size());
        mTabtitle = (Tabtitle) content.findViewById(R.id.tab_title);
        bottomIndicator = (ViewPagerIndicator) content.findViewById(R.id.bottom_indicator);
        mTabtitle.init(mCurrentTab, mTabs, mPager);
        mTabtitle.setSmoothScroll(false);

        // Jumps without animation; the page-change listener is already attached at this point.
        mPager.setCurrentItem(mCurrentTab, false);
        // Posted so it runs after the pager has laid out and created its first fragments. It sends
        // onScrollIn to the starting tab and records it in mLastTab, so the first idle state does
        // not send it again. getFragmentById matches TabInfo ids against this position, so it
        // finds the tab only when ids equal positions, as in createTestMyTabs.
        mPager.post(new Runnable() {

            @Override
            public void run() {
                TabInfo tab = getFragmentById(mCurrentTab);
                mLastTab = mCurrentTab;
                if (tab != null && tab.getFragment() != null && tab.getFragment() instanceof BaseFragment) {
                    ((BaseFragment) tab.getFragment()).onScrollIn();
                }
            }
        });
    }

    /**
     * 重新配置title,有多少个就重新设置多少个
     */
    public void reConfigMyTabTitle(ArrayList<TabInfo> tagInfos) {
        // Replaces mTabs and the title's configuration only; the adapter keeps its own list until
        // refreshViews copies mTabs into it.
        mTabs = tagInfos;
        mTabtitle.changeConfig(tagInfos);
    }

    protected void refreshViews() {
        // Old fragments are removed before the list swap, so the re-instantiation below creates
        // fragments for the new list.
        myAdapter.clearItems();
        myAdapter.tabs = mTabs;
        // Unlike initViews, EXTRA_TAB and the range reset are not applied here.
        mCurrentTab = onPrepareTabInfoData(mTabs);
        myAdapter.notifyDataSetChanged();
        mPager.setOffscreenPageLimit(mTabs.size());
        mTabtitle.init(mCurrentTab, mTabs, mPager);
        mPager.setCurrentItem(mCurrentTab, false);
        //强制刷新UI，更新导航
        mPager.invalidate();
        // Same deferred onScrollIn and mLastTab update as at the end of initViews.
        mPager.post(new Runnable() {

            @Override
            public void run() {
                TabInfo tab = getFragmentById(mCurrentTab);
                mLastTab = mCurrentTab;
                if (tab != null && tab.getFragment() != null && tab.getFragment() instanceof BaseFragment) {
                    ((BaseFragment) tab.getFragment()).onScrollIn();
                }
            }
        });
    }

    private void RefreshTab() {
    }

    /**
     * Appends to mTabs, which is the adapter's list when both came from initViews, so the
     * notification makes getCount include the new tab.
     */
    public void addTabInfo(TabInfo tabInfo) {
        mTabs.add(tabInfo);
        myAdapter.notifyDataSetChanged();
    }

    public void addTabInfos(ArrayList<TabInfo> tabInfos) {
        mTabs.addAll(tabInfos);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * 页面滚动
     */
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Turns the page index and pixel offset into one scroll position across all pages: with a
        // 1080-pixel pager, no margin, position 1 and offset 540, the title gets 1620.
        mTabtitle.onScrolled((mPager.getWidth() + mPager.getPageMargin()) * arg0 + arg2);
        if (mTabs != null) {
            // Every child BaseFragment is told on each scroll callback, not only the pages in
            // view.
            for (int i = 0; i < mTabs.size(); i++) {
                TabInfo info = mTabs.get(i);
                if (info != null && info.getFragment() != null && info.getFragment() instanceof BaseFragment) {
                    ((BaseFragment) info.getFragment()).onScrolled();
                }
            }
        }
    }

    /**
     * 页面选择改变
     */
    public void onPageSelected(int pos) {
        // mCurrentTab changes as soon as a page is picked; onScrollIn and onScrollOut wait for the
        // idle state.
        mTabtitle.onSwitched(pos);
        mCurrentTab = pos;

        if (pos >= 0) {
            changeTitle(mCurrentTab, null);
        }
    }

    /**
     * 标签切换回调。 ViewPager页面滚动完成，输入事件等待期结束，停留在某个页面回调
     */
    @Override
    public void onPageScrollStateChanged(int state) {

        // State 0 is idle, meaning the swipe or jump has settled. Going from page 0 to 2, tab 0
        // gets onScrollOut, tab 2 gets onScrollIn and mLastTab becomes 2; settling back on the
        // same page sends nothing.
        if (state == 0) {
            if (mTabs != null && mLastTab != mCurrentTab && mLastTab >= 0 && mLastTab < mTabs.size()) {
                TabInfo info = mTabs.get(mLastTab);
                if (info != null && info.getFragment() != null && info.getFragment() instanceof BaseFragment) {
                    ((BaseFragment) info.getFragment()).onScrollOut();
                }
            }

            if (mTabs != null && mCurrentTab != mLastTab) {
                TabInfo info = mTabs.get(mCurrentTab);
                if (info != null && info.getFragment() != null && info.getFragment() instanceof BaseFragment) {
                    ((BaseFragment) info.getFragment()).onScrollIn();
                }
            }
            mLastTab = mCurrentTab;
        }
    }

    /**
     * 按照fragment的id找到显示的fragment
     *
     * @param id
     * @return
     */
    protected TabInfo getFragmentById(int id) {
        // Linear search by TabInfo id, not by position; returns the first match, or null when
        // there is no list or no match.
        if (mTabs == null) {
            return null;
        }
        int size = mTabs.size();
        for (int i = 0; i < size; ++i) {
            TabInfo info = mTabs.get(i);
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void refreshTitle(int which_title, String Value) {
    }

    @Override
    public void refreshFragment() {
    }

    /**
     * Moves without animation to the tab whose id matches; if several share the id, the last one
     * wins because each match calls setCurrentItem, and an unknown id leaves the pager where it
     * is.
     */
    public void navigate(int id) {
        int len = mTabs.size();
        for (int i = 0; i < len; i++) {
            TabInfo info = mTabs.get(i);
            if (info.getId() == id) {
                mPager.setCurrentItem(i, false);
            }
        }
    }

    @Override
    public void setClickListener() {
    }

    /**
     * Passes the back press to the current tab's fragment and always reports it as not handled.
     */
    protected boolean callBackStack() {
        TabInfo tabInfo = mTabs.get(mCurrentTab);
        if (tabInfo != null && tabInfo.getFragment() != null && tabInfo.getFragment() instanceof BaseFragment) {
            ((BaseFragment) tabInfo.getFragment()).onBackPressed();
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        RefreshTab();
        // mTabtitle is null before initViews builds it and after onDestroyView, so the title is
        // restored only while the view exists.
        if (mTabtitle != null) {
            changeTitle(mTabtitle.getSelectedTab(), null);
        }
    }

    /**
     * Value is ignored: the text comes from the tab at which_title, and an index past the end
     * leaves the text unchanged.
     */
    @Override
    public void changeTitle(int which_title, String Value) {
        getConfigureFragmentTitle().titleLeft1.setVisibility(View.GONE);
        if (mTabs != null && mTabs.size() > which_title) {
            TabInfo info = mTabs.get(which_title);
            getConfigureFragmentTitle().titleCenter.setText(info.getTabTitle());
        }
    }

    public ArrayList<TabInfo> getMyTabs() {
        return mTabs;
    }

    public ArrayList<TabInfo> createMyTabs() {
        return TabFragments.createTestMyTabs();
    }

    /**
     * Four fixed tabs whose ids 0 to 3 match their positions, which the id lookups rely on; none
     * shows a tab line.
     */
    public static ArrayList<TabInfo> createTestMyTabs() {
        ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
        mTabs.add(new TabInfo(0, "首页", R.drawable.tab_home_selector, HomeFragment.class, "首页", false));
        mTabs.add(new TabInfo(1, "理财", R.drawable.tab_finances_selector, FinancesTabFragments.class, "理财", false));
        mTabs.add(new TabInfo(2, "资产", R.drawable.tab_assets_selector, AssetsFragment.class, "资产", false));
        mTabs.add(new TabInfo(3, "我的", R.drawable.tab_me_selector, MeFragment.class, "我的账户", false));
        return mTabs;
    }

}
