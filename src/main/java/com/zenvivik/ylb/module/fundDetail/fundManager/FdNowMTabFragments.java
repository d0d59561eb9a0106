/*
 * Shows the fund-manager page for one fund code as two tabs, current managers and manager changes,
 * and hands that code to each tab through its own argument Bundle. onCreate reads the code and
 * builds the tab list before the base onCreate runs. When the page becomes visible or resumes, a
 * 200 ms delayed message reads the current tab's slidable view into mSlidableView and broadcasts a
 * tab-view change. Tab switches in changeTitle do the same at once. getSlidableView exposes
 * whichever view was stored last.
 */
package com.zenvivik.ylb.module.fundDetail.fundManager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.TabFragments;
import com.zenvivik.ylb.common.base.ui.TabInfo;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.module.fundDetail.tabTitle.FdTitleTwoTabs;
import com.zenvivik.ylb.setting.MyBroadcastManager;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;

/**
 * <p>
 * 基金详情 基金经理Fragment
 * </p>
 */

public class FdNowMTabFragments extends TabFragments implements CommonHandler.MessageHandler {

    public static final String TAG = "FdNowMTabFragments";

    /**
     * Starts true and is cleared in onCreate, so it marks calls to setUserVisibleHint that arrive
     * before onCreate.
     */
    private boolean isfrist = true;

    private View mSlidableView;

    /**
     * Messages posted here are delivered back to handleMessage because this fragment is passed in
     * as the MessageHandler.
     */
    private Handler mHandler = new CommonHandler(this);

    private FdTitleTwoTabs mTitleTwoTabs;

    private Bundle bundle;

    /**
     * Stays empty until onCreate reads the arguments; createMyTabs copies this value into each
     * tab.
     */
    private String fundcode = "";

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // refresh the slidable view once the tab content is ready
            mHandler.sendEmptyMessageDelayed(1, 200);
        } else {
            // The early return only happens when the page is hidden before onCreate; after it, the
            // hidden branch also does nothing.
            if (isfrist) {
                return;
            }
        }

    }

    /**
     * Stores the code under "Fundcode", the key onCreate reads, and opens this fragment inside
     * SingleFragmentActivity.
     */
    public static void launch(Context context, String fundcode) {
        Bundle bundle = new Bundle();
        bundle.putString("Fundcode", fundcode);
        context.startActivity(SingleFragmentActivity.createIntent(context, FdNowMTabFragments.TAG, "", 0,
                FdNowMTabFragments.class, bundle));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        isfrist = false;
        bundle = getArguments();
        if (bundle != null) {
            fundcode = bundle.getString("Fundcode", "");
            // finish() does not stop this method, so the tabs below are still built, with an empty
            // fund code.
            if (TextUtils.isEmpty(fundcode)) {
                showToast("参数错误，请重试");
                finish();
            }
        } else {
            showToast("参数错误，请重试");
            finish();
        }

        // Must run after fundcode is read, because createMyTabs copies it into the tab arguments.
        bundleArguments = createArguments(createMyTabs(), R.layout.fd_nowm_tabs_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The cast assumes the title view that the base class builds from fd_nowm_tabs_layout is
        // an FdTitleTwoTabs.
        mTitleTwoTabs = (FdTitleTwoTabs) mTabtitle;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delay gives the tab fragment time to create its view before its slidable view is
        // read.
        mHandler.sendEmptyMessageDelayed(1, 200);
        refreshFragment();
    }

    @Override
    public ArrayList<TabInfo> createMyTabs() {
        ArrayList<TabInfo> result = new ArrayList<>();
        TabInfo tab1 = new TabInfo(0, "现任基金经理", R.drawable.tab_home_selector,
                FdNowMListFragment.class, "", false);
        // Each tab gets its own Bundle, so a change to one tab's arguments leaves the other's
        // alone.
        Bundle bundle = new Bundle();
        bundle.putString("Fundcode", fundcode);
        tab1.setArguments(bundle);
        result.add(tab1);
        TabInfo tab2 = new TabInfo(0, "基金经理变动", R.drawable.tab_home_selector,
                FdNowMcFragment.class, "", false);
        Bundle bundle2 = new Bundle();
        bundle2.putString("Fundcode", fundcode);
        tab2.setArguments(bundle2);
        result.add(tab2);
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void changeTitle(int id, String title) {
        super.changeTitle(id, title);
        switch (id) {
            case 0:
                // Tab 0 is cast only to BaseFragment and tab 1 to XListViewFragment, matching the
                // classes set in createMyTabs.
                mSlidableView = ((BaseFragment) getMyAdapter().getItem(0)).getSlidableView();
                break;
            case 1:
                mSlidableView = ((XListViewFragment) getMyAdapter().getItem(1)).getSlidableView();
                break;
        }
        // The broadcast goes out after mSlidableView is updated, so a receiver that reads
        // getSlidableView sees the new tab's view.
        MyBroadcastManager.sendTabViewChanged(getContext());
    }

    @Override
    public void refreshTitle(int id, String title) {
        super.refreshTitle(id, title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View getSlidableView() {
        return mSlidableView;
    }

    @Override
    public void handleMessage(Message msg) {
        // A delayed message can arrive after the fragment is detached; without a context nothing
        // is read or broadcast.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // Uses mCurrentTab and casts to XListViewFragment, so this path needs the tab at
                // that index to be an XListViewFragment.
                mSlidableView = ((XListViewFragment) getMyAdapter().getItem(mCurrentTab)).getSlidableView();
                MyBroadcastManager.sendTabViewChanged(getContext());
                break;
            default:
                break;
        }
    }
}
