/*
 * Hosts the dividend list and the split list as two tabs, giving both the same fund code. The code
 * comes from the "Fundcode" argument. onCreate reads it, builds the tab list and layout into
 * bundleArguments, and only then calls super.onCreate. The fragment tracks the slidable view of
 * the visible tab in mSlidableView and returns it from getSlidableView. That view is refreshed on
 * every tab change, and again 200 ms after the fragment becomes visible or resumes, through
 * handler message 1. Each refresh is announced with MyBroadcastManager.sendTabViewChanged.
 */
package com.zenvivik.ylb.module.fundDetail.fenhong;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.TabFragments;
import com.zenvivik.ylb.common.base.ui.TabInfo;
import com.zenvivik.ylb.common.base.ui.XListViewFragment;
import com.zenvivik.ylb.module.fundDetail.tabTitle.FdTitleTwoTabs;
import com.zenvivik.ylb.setting.MyBroadcastManager;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;

public class FdFenHongTabFragments extends TabFragments implements CommonHandler.MessageHandler
{
    public static final String TAG = "FdFenHongTabFragments";
    private Bundle bundle;

    /**
     * Uses the same "Fundcode" key that onCreate reads and that createMyTabs passes on to each
     * tab.
     */
    public static void launch(Context context, String fundcode)
    {
        Bundle args = new Bundle();
        args.putString("Fundcode", fundcode);
        context.startActivity(SingleFragmentActivity.createIntent(context, FdFenHongTabFragments.TAG, "", 0, FdFenHongTabFragments.class, args));
    }

    /**
     * True only until onCreate runs; setUserVisibleHint tests it on its hidden branch.
     */
    private boolean isfrist = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Posts message 1, so that 200 ms later handleMessage reads the current tab's slidable
            // view and broadcasts the change.
            mHandler.sendEmptyMessageDelayed(1, 200);
        } else {
            if (isfrist) {
                return;
            }
        }
    }

    private String fundcode = "";
    private View mSlidableView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        isfrist = false;
        // The fund code must be read before createMyTabs runs, because each tab copies fundcode at
        // that moment; reading it later would give both tabs an empty code.
        bundle = getArguments();
        if (bundle != null) {
            fundcode = bundle.getString("Fundcode", "");
            if (TextUtils.isEmpty(fundcode)) {
                showToast("参数错误，请重试");
                finish();
            }
        } else {
            showToast("参数错误，请重试");
            finish();
        }
/**
 * 特别注意这个bundleArguments和onCreate()的super.onCreate(savedInstanceState);是成对出现的
 */
        bundleArguments = createArguments(createMyTabs(), R.layout.fd_fenhong_tabs_layout);
        super.onCreate(savedInstanceState);

    }

    private FdTitleTwoTabs mTitleTwoTabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The cast holds only if the inherited mTabtitle is a FdTitleTwoTabs.
        mTitleTwoTabs = (FdTitleTwoTabs) mTabtitle;
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Message 1 is scheduled again on every resume, so mSlidableView is brought up to date
        // after returning to this screen.
        mHandler.sendEmptyMessageDelayed(1, 200);
        refreshFragment();
    }

    @Override
    public ArrayList<TabInfo> createMyTabs()
    {
        TabInfo one;
        ArrayList<TabInfo> tabInfos = new ArrayList<>();
        /**0
         * 第0个fragment
         */
        one = new TabInfo(0, "分红", R.drawable.tab_home_selector, FdFenHongFragment.class, "", false);
        // Each tab gets its own Bundle, so the two tabs never share an arguments object.
        Bundle args = new Bundle();
        args.putString("Fundcode", fundcode);
        one.setArguments(args);
        tabInfos.add(one);
        /*
        1# 第一个fragment
         */
        one = new TabInfo(0, "拆分", R.drawable.tab_home_selector, FdFenChaiFragment.class, "", false);
        Bundle args2 = new Bundle();
        args2.putString("Fundcode", fundcode);
        one.setArguments(args2);
        tabInfos.add(one);
        return tabInfos;
    }

    @Override
    public void changeTitle(int tabId, String tabName)
    {
        super.changeTitle(tabId, tabName);
        // Tab id 0 maps to adapter item 0, the dividend list, and id 1 maps to item 1, the split
        // list. Any other id leaves mSlidableView unchanged but still sends the broadcast.
        switch (tabId) {
            case 0:
                // The cast is valid because both tab classes in createMyTabs extend
                // XListViewFragment.
                mSlidableView = ((XListViewFragment) getMyAdapter().getItem(0)).getSlidableView();
                break;
            case 1:
                mSlidableView = ((XListViewFragment) getMyAdapter().getItem(1)).getSlidableView();
                break;
        }

        MyBroadcastManager.sendTabViewChanged(getContext());
    }

    @Override
    public void refreshTitle(int tabId, String tabName)
    {
        super.refreshTitle(tabId, tabName);
    }

    @Override
    public void onClick(View v)
    {
        // No id has a case, so every click goes straight to the base onClick.
        switch (v.getId()) {

            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public View getSlidableView()
    {
        return mSlidableView;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // Uses the inherited mCurrentTab index, so the view read is the one for whichever
                // tab is selected when the delayed message arrives.
                mSlidableView = ((XListViewFragment) getMyAdapter().getItem(mCurrentTab)).getSlidableView();
                MyBroadcastManager.sendTabViewChanged(getContext());
                break;

        }
    }

    private Handler mHandler = new CommonHandler(this);
}
