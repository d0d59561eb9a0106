/*
 * Hosts a two-tab finance screen built on TabFragments, with WybListFragment and FundListFragment
 * pages in a pager that cannot be swiped. onCreate supplies the tab list and layout before the
 * base setup runs, then listens for a change-tab broadcast that selects a tab by index.
 * onCreateView turns the title's right image into a search button, which changeTitle hides on the
 * first tab and shows on the second. Visibility changes, tab switches and search clicks are logged
 * as DadianSetting events.
 */
package com.zenvivik.ylb.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.TabFragments;
import com.zenvivik.ylb.common.base.ui.TabInfo;
import com.zenvivik.ylb.common.base.ui.TitleTwoTabs;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.ui.fragment.search.SearchTabFragments;

import java.util.ArrayList;

public class FinancesTabFragments extends TabFragments {


    public static final String TAG = "FinancesTabFragments";

    private TitleTwoTabs mTitleTwoTabs;


    /**
     * 是否第一次显示。
     */
    private boolean isfrist = true;
    /**
     * isfrist stays true until onCreate has run, so a hidden hint that arrives that early logs no
     * exit event; a visible hint logs an entry event every time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            DadianSetting.saveDadian("ylb_licai_in", null);
        } else {
            if (isfrist) {
                return;
            }
            DadianSetting.saveDadian("ylb_licai_out", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bundleArguments is assigned before super.onCreate, so it is already in place while the
        // base class's onCreate runs.
        bundleArguments = createArguments(createMyTabs(), R.layout.finances_tabs_layout);
        super.onCreate(savedInstanceState);
        isfrist = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_ACTION_CHANGE_TAB");
        // Registered on the activity here and unregistered in onDestroy, which keeps the receiver
        // tied to this fragment's lifetime.
        getActivity().registerReceiver(mBaseBroadcastReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // This relies on the base class having created a TitleTwoTabs title; any other type throws
        // ClassCastException here.
        mTitleTwoTabs = (TitleTwoTabs) mTabtitle;
        mTitleTwoTabs.getTitle_right_iv().setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.search_icon1));
        mTitleTwoTabs.getTitle_right_iv().setOnClickListener(this);
        //禁止翻页。
        mPager.setNoScroll(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override
    public ArrayList<TabInfo> createMyTabs() {
        ArrayList<TabInfo> mTabs = new ArrayList<>();
        // Tab indexes 0 and 1 match the positions handled in changeTitle and the range the
        // broadcast receiver accepts.
        mTabs.add(new TabInfo(0, "稳盈宝", R.drawable.tab_home_selector, WybListFragment.class, "", false));
        mTabs.add(new TabInfo(1, "基金理财", R.drawable.tab_finances_selector, FundListFragment.class, "", false));
        return mTabs;
    }

    @Override
    public void changeTitle(int position, String msg) {
        super.changeTitle(position, msg);
        switch (position) {
            case 0:
                DadianSetting.saveDadian("ylb_click_licai_wyb", null);
                // INVISIBLE keeps the icon's space, unlike GONE, so the title layout keeps its
                // size when switching tabs.
                mTitleTwoTabs.getTitle_right_iv().setVisibility(View.INVISIBLE);
                break;
            case 1:
                DadianSetting.saveDadian("ylb_click_licai_jijin", null);
                mTitleTwoTabs.getTitle_right_iv().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshTitle(int position, String msg) {
        super.refreshTitle(position, msg);

    }

    @Override
    public void onClick(View view) {
        // The search click is handled before super.onClick, which still runs for every click.
        if (view.getId() == R.id.title_right_iv) {
            DadianSetting.saveDadian("ylb_click_jjlc_ss", null);
            SearchTabFragments.launch(getActivity());
        }
        super.onClick(view);
    }

    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("BROADCAST_ACTION_CHANGE_TAB".equals(intent.getAction())
                    && TAG.equals("" + intent.getStringExtra("BROADCAST_TARGET_TAG"))) {
                ArrayList<Integer> changedTabIndexs = intent.getIntegerArrayListExtra("CHANGED_TAB_INDEXS");
                if (changedTabIndexs == null || changedTabIndexs.size() < 1) {
                    return;
                }
                // Only the first list entry is used. An index outside 0..1 is overwritten with 0
                // in the intent's list, so a list of [5] selects the first tab.
                if (changedTabIndexs.get(0) < 0 || changedTabIndexs.get(0) > 1) {
                    changedTabIndexs.set(0, 0);
                }
                // Any exception from switching the tab is caught and ignored.
                try {
                    getTabtitle().setCurrentTab(changedTabIndexs.get(0));
                } catch (Exception e) {
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

}
