/*
 * Shows the news channels as swipeable tabs, each page a NewsListFragment for one channel. The
 * view is built once: a ViewPager with NewsTabPagerAdapter is tied to a PagerSlidingTabStrip. A
 * NewsPresenter is then given the empty sourceTabList to fill and asked for the tabs. When the
 * presenter calls onRefreshNewTab, the screen title is set and the strip and adapter are told that
 * the list changed. refreshFragment repeats the tab request.
 */
package com.zenvivik.ylb.module.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.module.news.bean.NewsMenuInfo;
import com.zenvivik.ylb.module.news.presenter.NewsPresenter;

import java.util.ArrayList;
import java.util.List;

public class NewsTabFragment extends BaseFragment {

    private View mView;

    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;

    private NewsTabPagerAdapter mAdapter;
    private List<NewsMenuInfo> sourceTabList;

    private NewsPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caching the view means the pager, the tab strip and their child pages are created only
        // once per fragment instance.
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            setContentView(inflater.inflate(getLayoutId(), container, false));
            getConfigureFragmentTitle().hideBack();
            initView(mView);
            initPresenter();
            initData();
        }
        return mView;
    }

    private void initView(View mView) {
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) mView.findViewById(R.id.fragment_news_tab_pagerTabStrip);
        mViewPager = (ViewPager) mView.findViewById(R.id.fragment_news_tab_viewPager);

        sourceTabList = new ArrayList<>();
        // The child fragment manager makes the channel pages nested fragments owned by this
        // fragment rather than by the activity.
        mAdapter = new NewsTabPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }

    private void initData() {
        doRequest();
    }

    private void initPresenter() {
        // sourceTabList is shared by reference: the presenter writes the channels into it and the
        // adapter reads them. It must therefore be created in initView before this runs.
        mPresenter = new NewsPresenter(this, sourceTabList, null) {
            @Override
            public void onRefreshNewTab(String title) {
                super.onRefreshNewTab(title);
                NewsTabFragment.this.getConfigureFragmentTitle().setTitleCenter(title);
                if (NewsTabFragment.this.mAdapter != null) {
                    // Pages and titles are read from sourceTabList only when the adapter is told
                    // that the data changed; the tab strip builds its tabs first, since the pager
                    // reports its scroll to the strip's tab views.
                    NewsTabFragment.this.mPagerSlidingTabStrip.notifyDataSetChanged();
                    NewsTabFragment.this.mAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    private void doRequest() {
        // No request goes out before initPresenter has run.
        if (mPresenter != null) {
            mPresenter.doRequestNewsTab();
        }
    }

    @Override
    public void changeTitle(int _id, String title) {

    }

    @Override
    public void refreshTitle(int _id, String title) {

    }

    private int getLayoutId() {
        return R.layout.fragment_news_tab;
    }

    @Override
    public void setClickListener() {

    }

    @Override
    public void refreshFragment() {
        doRequest();
    }

    class NewsTabPagerAdapter extends FragmentPagerAdapter {

        public NewsTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 0 until the presenter has filled sourceTabList, so the pager starts with no
            // pages.
            return sourceTabList == null ? 0 : sourceTabList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sourceTabList.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment stored for a position,
            // and it keys pages by position. A page built earlier therefore keeps the chnum and
            // cls it was created with.
            NewsMenuInfo info = sourceTabList.get(position);
            Bundle bundle = new Bundle();
            // These keys are the ones NewsListFragment.onCreate reads back.
            bundle.putString("chnum", info.getChnum());
            bundle.putString("cls", info.getCls());
            Fragment f = new NewsListFragment();
            f.setArguments(bundle);
            return f;
        }
    }
}
