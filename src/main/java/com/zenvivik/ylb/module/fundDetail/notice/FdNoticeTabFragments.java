/*
 * Hosts four FdNoticeFragment tabs for one fund, each showing a different notice type, and tracks
 * which tab's list is the current slidable view. onCreate reads the fund code and builds the tab
 * list and layout arguments before the base class's onCreate runs. onCreateView then casts the tab
 * title bar to FdTitleFourTabs. Switching tabs updates mSlidableView from the chosen child right
 * away. Resuming and becoming visible do the same through a 200 ms delayed handler message, and
 * every path ends with a tab-view broadcast.
 */
package com.zenvivik.ylb.module.fundDetail.notice;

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
import com.zenvivik.ylb.module.fundDetail.tabTitle.FdTitleFourTabs;
import com.zenvivik.ylb.setting.MyBroadcastManager;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;

public class FdNoticeTabFragments extends TabFragments implements CommonHandler.MessageHandler {
    public final static String TAG = "FdNoticeTabFragments";

    private FdTitleFourTabs mFdTitleFourTabs;

    private Bundle bundle;

    /**
     * True only from construction until onCreate sets it false.
     */
    private boolean isfrist = true;

    private String fundcode = "";

    private Handler mHandler = new CommonHandler(this);

    public static void launch(Context context, String fundcode) {
        Bundle bundle = new Bundle();
        bundle.putString("Fundcode", fundcode);

        context.startActivity(SingleFragmentActivity.createIntent(
                context,FdNoticeTabFragments.TAG, "", 0,FdNoticeTabFragments.class,  bundle));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible posts message 1 after 200 ms, and handleMessage then takes the
            // current tab's view.
            mHandler.sendEmptyMessageDelayed(1,200);
        }else {
            if (isfrist) {
                return;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared first, so every setUserVisibleHint call after onCreate sees false.
        isfrist = false;

        bundle = getArguments();

        if (bundle != null) {
            // A missing or empty fund code shows the toast and calls finish(), as in the child
            // list.
            fundcode = bundle.getString("Fundcode", "");
            if (TextUtils.isEmpty(fundcode)) {
                showToast("参数错误，请重试");
                finish();
            }
        }else {
            showToast("参数错误，请重试");
            finish();
        }

        // createMyTabs reads fundcode, so it must run after the code is parsed. bundleArguments is
        // assigned before super.onCreate is called.
        bundleArguments = createArguments(createMyTabs(),R.layout.fd_notice_tabs_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The cast throws ClassCastException unless mTabtitle is an FdTitleFourTabs.
        mFdTitleFourTabs = (FdTitleFourTabs)mTabtitle;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.sendEmptyMessageDelayed(1,200);

        refreshFragment();
    }

    @Override
    public ArrayList<TabInfo> createMyTabs() {
        // All four tabs use FdNoticeFragment and differ only in title and in TypeNotice, which
        // runs 0 through 3 in tab order. Each bundle also carries this host's fund code, so the
        // children's empty check passes whenever the host's check did.
        ArrayList<TabInfo> tabArrayList = new ArrayList<>();

        TabInfo tabInfo_1 = new TabInfo(0, "全部", R.drawable.tab_home_selector, FdNoticeFragment.class,"",false);
        Bundle bundle_1 = new Bundle();
        bundle_1.putString("Fundcode",fundcode);
        bundle_1.putInt(FdNoticeFragment.TypeNotice,0);
        tabInfo_1.setArguments(bundle_1);
        tabArrayList.add(tabInfo_1);

        TabInfo tabInfo_2 = new TabInfo(0, "发行运作", R.drawable.tab_home_selector, FdNoticeFragment.class,"",false);
        Bundle bundle_2 = new Bundle();
        bundle_2.putString("Fundcode",fundcode);
        bundle_2.putInt(FdNoticeFragment.TypeNotice,1);
        tabInfo_2.setArguments(bundle_2);
        tabArrayList.add(tabInfo_2);

        TabInfo tabInfo_3 = new TabInfo(0, "定期报告", R.drawable.tab_home_selector, FdNoticeFragment.class,"",false);
        Bundle bundle_3 = new Bundle();
        bundle_3.putString("Fundcode",fundcode);
        bundle_3.putInt(FdNoticeFragment.TypeNotice,2);
        tabInfo_3.setArguments(bundle_3);
        tabArrayList.add(tabInfo_3);

        TabInfo tabInfo_4 = new TabInfo(0, "其他公告", R.drawable.tab_home_selector, FdNoticeFragment.class,"",false);
        Bundle bundle_4 = new Bundle();
        bundle_4.putString("Fundcode",fundcode);
        bundle_4.putInt(FdNoticeFragment.TypeNotice,3);
        tabInfo_4.setArguments(bundle_4);
        tabArrayList.add(tabInfo_4);

        return tabArrayList;
    }

    @Override
    public void changeTitle(int fragmentPos, String title) {
        super.changeTitle(fragmentPos, title);
        // Positions 0 to 3 take the slidable view from the adapter's fragment at that index, so
        // position 2 uses the 定期报告 list. Any other position keeps the previous view, and the
        // broadcast is sent in every case.
        switch (fragmentPos){
            case 0:
                mSlidableView = ((XListViewFragment)getMyAdapter().getItem(0)).getSlidableView();
                break;
            case 1:
                mSlidableView = ((XListViewFragment)getMyAdapter().getItem(1)).getSlidableView();
                break;
            case 2:
                mSlidableView = ((XListViewFragment)getMyAdapter().getItem(2)).getSlidableView();
                break;
            case 3:
                mSlidableView = ((XListViewFragment)getMyAdapter().getItem(3)).getSlidableView();
                break;
        }
        MyBroadcastManager.sendTabViewChanged(getContext());
    }
    @Override
    public void refreshTitle(int fragmentPos, String countString) {
        super.refreshTitle(fragmentPos, countString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_title:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private View mSlidableView;

    /**
     * Null until changeTitle or message 1 has set it.
     */
    @Override
    public View getSlidableView() {
        return mSlidableView;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message that arrives after detaching is dropped.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // Reads mCurrentTab when the delayed message is handled, so the view matches the
                // tab selected then, not when the message was posted.
                mSlidableView = ((XListViewFragment)getMyAdapter().getItem(mCurrentTab)).getSlidableView();
                MyBroadcastManager.sendTabViewChanged(getContext());
                break;
        }
    }
}
