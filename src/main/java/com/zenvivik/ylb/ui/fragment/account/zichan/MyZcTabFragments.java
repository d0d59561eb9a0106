/*
 * Shows the "my assets" screen as three tabs: total assets, then two tabs that both use
 * ZcTotalGainFragment and differ only in their TYPE argument (0 and 1). `launch` starts the screen
 * only after the login, real-name and transaction-password checks all return false. While the
 * fragment exists it listens for a tab-change broadcast aimed at its TAG and switches the visible
 * tab. Each tab switch through changeTitle keeps the same centre title and records a tracking key
 * for that tab.
 */
package com.zenvivik.ylb.ui.fragment.account.zichan;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.TabFragments;
import com.zenvivik.ylb.common.base.ui.TabInfo;
import com.zenvivik.ylb.common.base.ui.TitleThree1Tabs;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.setting.DadianSetting;

import java.util.ArrayList;

public class MyZcTabFragments extends TabFragments {

    /**
     * Serves as the fragment tag given to createIntent and as the value that BROADCAST_TARGET_TAG
     * must equal for the receiver to act.
     */
    public static final String TAG = "MyZcTabFragments";

    private TitleThree1Tabs mTitleThree1Tabs;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it reacts only while the fragment
     * exists. The "" + prefix turns a missing target extra into the text "null", which never
     * equals TAG.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("BROADCAST_ACTION_CHANGE_TAB".equals(intent.getAction())
                    && TAG.equals("" + intent.getStringExtra("BROADCAST_TARGET_TAG"))) {
                ArrayList<Integer> tabIndexs = intent.getIntegerArrayListExtra("CHANGED_TAB_INDEXS");
                // A missing or empty index list is ignored, and only the first index in the list
                // is used.
                if (tabIndexs == null || tabIndexs.size() < 1) {
                    return;
                }
                //超出范围时切回第一个标签
                if (tabIndexs.get(0) < 0 || tabIndexs.get(0) > 2) {
                    // Valid indexes are 0 to 2, matching the three tabs from createMyTabs; for
                    // example 5 or -1 becomes 0. This writes into the list taken from the intent.
                    tabIndexs.set(0, 0);
                }
                // Any exception from switching the tab is swallowed, so a bad broadcast cannot
                // crash the receiver.
                try {
                    getTabtitle().setCurrentTab(tabIndexs.get(0));
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * The checks run in order, and the first one that returns true ends the launch, so no later
     * check runs. All three are passed "ZcTotalGainFragment" as their target name.
     */
    public static void launch(Context context, Bundle bundle) {
        if (UserNeedUtil.isGoNeedLogin(context, null, "ZcTotalGainFragment", null)) {
            return;
        }
        if (UserNeedUtil.isGoNeedRealName(context, "ZcTotalGainFragment", null, false)) {
            return;
        }
        if (UserNeedUtil.isGoNeedSetTransPsw(context, "ZcTotalGainFragment", null)) {
            return;
        }


        // Builds an intent that hosts this fragment class in SingleFragmentActivity under TAG,
        // passing the caller's bundle along.
        Intent intent = SingleFragmentActivity.createIntent(context, MyZcTabFragments.TAG, "", 0,
                MyZcTabFragments.class, bundle);
        context.startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tab list and layout are put into bundleArguments before super.onCreate runs. A "tab"
        // argument from the caller is copied over, falling back to 0 when it is absent.
        bundleArguments = createArguments(createMyTabs(), R.layout.zc_tabs_layout);
        //处理参数，如要直接打开某个标签页
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundleArguments.putInt("tab", bundle.getInt("tab", 0));
        }
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_ACTION_CHANGE_TAB");
        // Registers on the host activity; the matching unregister is in onDestroy.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("我的资产");

        // The tab title view must be a TitleThree1Tabs, otherwise this cast throws
        // ClassCastException.
        mTitleThree1Tabs = (TitleThree1Tabs) mTabtitle;
        mTitleThree1Tabs.setVisibility(View.VISIBLE);
        // Passing false lets the user swipe the pager between tabs.
        mPager.setNoScroll(false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls refreshFragment every time the screen comes back to the foreground.
        refreshFragment();
    }

    @Override
    public void onClick(View view) {
        view.getId();
        super.onClick(view);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, so the activity keeps no reference to this
        // fragment after it is destroyed.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

    /**
     * Tabs 1 and 2 share the ZcTotalGainFragment class and are told apart only by their TYPE
     * argument: 0 for yesterday's income and 1 for total income. The list order fixes the indexes
     * 0 to 2 that the receiver accepts.
     */
    @Override
    public ArrayList<TabInfo> createMyTabs() {
        ArrayList<TabInfo> fragmentsList = new ArrayList<>();

        fragmentsList.add(new TabInfo(0, "总资产", R.drawable.tab_home_selector, ZcTotalZcFragment.class, "", false));
        fragmentsList.add(new TabInfo(1, "昨日收益", R.drawable.tab_finances_selector, ZcTotalGainFragment.class, "", false));
        fragmentsList.add(new TabInfo(2, "总收益", R.drawable.tab_finances_selector, ZcTotalGainFragment.class, "", false));
        Bundle bundle0 = new Bundle();
        bundle0.putInt(ZcTotalGainFragment.TYPE, 0);
        fragmentsList.get(1).setArguments(bundle0);
        Bundle bundle1 = new Bundle();
        bundle1.putInt(ZcTotalGainFragment.TYPE, 1);
        fragmentsList.get(2).setArguments(bundle1);
        return fragmentsList;
    }

    @Override
    public void changeTitle(int position, String title) {
        super.changeTitle(position, title);
        switch (position) {
            case 0: {//总资产
                getConfigureFragmentTitle().setTitleCenter("我的资产");
                DadianSetting.saveDadian("ylb_click_wdzc1", null);
                break;
            }
            case 1: {//昨日收益
                getConfigureFragmentTitle().setTitleCenter("我的资产");
                DadianSetting.saveDadian("ylb_click_wdzc2", null);
                break;
            }
            case 2: {//总收益
                getConfigureFragmentTitle().setTitleCenter("我的资产");
                DadianSetting.saveDadian("ylb_click_wdzc3", null);
                break;
            }
        }
    }

    @Override
    public void refreshTitle(int oldCurrentIndex, String oldCurrentTitle) {
        super.refreshTitle(oldCurrentIndex, oldCurrentTitle);
    }

}
