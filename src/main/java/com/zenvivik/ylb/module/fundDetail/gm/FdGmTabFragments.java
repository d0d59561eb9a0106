/*
 * Hosts two tabs for one fund, a scale-change tab and the holder-structure tab, each built with
 * its own copy of the fund code under the "Fundcode" key. It also keeps track of the scrollable
 * view of the showing tab in mSlidableView and announces each update with
 * MyBroadcastManager.sendTabViewChanged. That view is updated when the title reports a tab change,
 * and also 200 ms after the fragment becomes visible or resumes, through message 1 on the handler.
 */
package com.zenvivik.ylb.module.fundDetail.gm;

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

public class FdGmTabFragments extends TabFragments implements CommonHandler.MessageHandler {
    public static final String TAG = "FdGmTabFragments";
    private Bundle bundle;
    private View mSlidableView;
    private FdTitleTwoTabs mTitleTwoTabs;
    /**
     * Set to false in onCreate and read only in setUserVisibleHint.
     */
    private boolean isfrist = true;
    private Handler mHandler = new CommonHandler(this);
    private String fundcode = "";
    public static void launch(Context context, String fundCode) {
        Bundle bundle = new Bundle();
        bundle.putString("Fundcode", fundCode);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG,
                "", 0, FdGmTabFragments.class, bundle));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            mHandler.sendEmptyMessageDelayed(1, 200);
        } else {
            if (isfrist) {
                return;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // fundcode must be read before createMyTabs runs, because each tab copies it into its own
        // bundle, and bundleArguments is set before super.onCreate is called; the error branches
        // do not return, so tabs may still be built with an empty code.
        isfrist = false;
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
        bundleArguments = createArguments(createMyTabs(),
                R.layout.fd_gm_tabs_layout);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mTitleTwoTabs = (FdTitleTwoTabs) mTabtitle;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.sendEmptyMessageDelayed(1, 200);
        refreshFragment();
    }

    @Override
    public ArrayList<TabInfo> createMyTabs() {
        ArrayList<TabInfo> mTabInfoList = new ArrayList<>();
        // The order of this list gives the tab positions that changeTitle and handleMessage later
        // read back through getMyAdapter().getItem.
        TabInfo tabInfoHome = new TabInfo(0, "规模变动",
                R.drawable.tab_home_selector, FdGmBFragment.class, "", false);
        Bundle bundle = new Bundle();
        bundle.putString("Fundcode", fundcode);
        tabInfoHome.setArguments(bundle);
        mTabInfoList.add(tabInfoHome);

        TabInfo tabInfoFC = new TabInfo(0, "持有人结构",
                R.drawable.tab_home_selector, FdGmCFragment.class, "", false);
        Bundle bundle1 = new Bundle();
        bundle1.putString("Fundcode", fundcode);
        tabInfoFC.setArguments(bundle1);
        mTabInfoList.add(tabInfoFC);
        return mTabInfoList;
    }

    @Override
    public void changeTitle(int position, String titleName) {
        super.changeTitle(position, titleName);
        // Both cases cast the tab fragment to XListViewFragment, so both tab classes must be of
        // that type.
        switch (position){
            case 0:
                XListViewFragment fragment0 = (XListViewFragment) getMyAdapter().getItem(0);
                mSlidableView = fragment0.getSlidableView();
                break;
            case 1:
                XListViewFragment fragment1 = (XListViewFragment) getMyAdapter().getItem(1);
                mSlidableView=fragment1.getSlidableView();
                break;
        }
        // The broadcast goes out for every position, including ones the switch does not match.
        MyBroadcastManager.sendTabViewChanged(getContext());
    }

    @Override
    public void refreshTitle(int position, String titleName) {
        super.refreshTitle(position, titleName);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
        }
        super.onClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View getSlidableView() {
        // Stays null until changeTitle or message 1 has run.
        return mSlidableView;
    }

    @Override
    public void handleMessage(Message msg) {
        // A delayed message may arrive after the fragment has lost its context, and it is dropped
        // then.
        if (getContext() == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                // mCurrentTab comes from the base class, so this reads the view of whichever tab
                // is showing when the message runs.
                XListViewFragment fragment = (XListViewFragment) getMyAdapter().getItem(mCurrentTab);
                mSlidableView = fragment.getSlidableView();
                MyBroadcastManager.sendTabViewChanged(getContext());
                break;
            default:
        }
    }
}
