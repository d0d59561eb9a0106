/*
 * Hosts the search screen: a title bar with a text field above two tabs, hot/history at index 0
 * and results at index 1. Swiping between tabs is turned off. Each text change moves to tab 1 when
 * there is text, or back to tab 0 when the field is empty. It also broadcasts EDIT_INPUT_CHANGED
 * with the text, which SearchResultFragment uses to run the query again. A static
 * HomeSearchInfo.DataBean, set by launch, supplies the field's hint and a link opened when the
 * right title button is tapped while the field is empty. While resumed, a receiver fills the field
 * on EDIT_INPUT_SET and runs back() on a key-back action; back() leaves the results tab first and
 * finishes only from tab 0.
 */
package com.zenvivik.ylb.ui.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.SearchTitleTwoTabs;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.TabFragments;
import com.zenvivik.ylb.common.base.ui.TabInfo;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.home.bean.HomeSearchInfo;
import com.zenvivik.ylb.presenter.IFollowFundPresenter;
import com.zenvivik.ylb.presenter.IHomePresenter;
import com.zenvivik.ylb.presenter.ISearchResultPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.MyBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchTabFragments extends TabFragments {

    public static final String TAG = "SearchTabFragments";

    /**
     * Action and extra names shared with SearchResultFragment, which listens for
     * EDIT_INPUT_CHANGED and the follow-codes action.
     */
    public static final String EDIT_INPUT_CHANGED = "EDIT_INPUT_CHANGED";
    public static final String SEARCH_CONTENT = "SEARCH_CONTENT";
    public static final String EDIT_INPUT_SET = "EDIT_INPUT_SET";
    public static final String SEARCH_GET_FOLLOWfUNDS_SUCESS_BC = "SEARCH_GET_FOLLOWfUNDS_SUCESS_BC";

    /**
     * 跳转到 SearchTabFragments
     */
    public static void launch(Context context) {
        Intent intent = SingleFragmentActivity.createIntent(context, TAG, "", 0, SearchTabFragments.class, null);
        context.startActivity(intent);
    }

    /**
     * Static, so it survives between screens. Only the two-argument launch replaces it; the plain
     * launch leaves the last bean in place.
     */
    private static HomeSearchInfo.DataBean mSearchBean;

    public static void launch(Context context, HomeSearchInfo.DataBean searchBean) {
        mSearchBean = searchBean;
        Intent intent = SingleFragmentActivity.createIntent(context, TAG, "", 0, SearchTabFragments.class, null);
        context.startActivity(intent);
    }

    private SearchTitleTwoTabs mSearchTitleTwoTabs;

    /**
     * Only the search config callback does anything: a non-empty config title replaces the field's
     * hint.
     */
    private IHomePresenter presenter = new IHomePresenter(this) {
        @Override
        public void onGetAdsImgsSuccess(String channel, AdsNetResult nedResult) {

        }

        @Override
        public void onGetGonggaoSuccess(GonggaoNetResult nedResult) {

        }

        @Override
        public void onGetConfigSearchSuccess(ConfigSearch netResult) {
            if (netResult != null && !TextUtils.isEmpty(netResult.getData().getTitle())) {
                mSearchTitleTwoTabs.getEditText().setHint(netResult.getData().getTitle());
            }
        }

        @Override
        protected void onGetWybJijinSuccess(WybJijinResult nedResult) {

        }
    };

    private IFollowFundPresenter mFollowFundPresenter = new IFollowFundPresenter(this) {

        // Stores the followed fund codes and then sends the follow-codes-loaded broadcast through
        // MyBroadcastManager.
        @Override
        public void onGetFollowFundCodesSucess(List<String> findIds) {
            MyFollowForSearchUtil.setMyFollowFunds(findIds);
            MyBroadcastManager.sendGetFollowFundsSucessInSearch(getContext());
        }

    };

    private Intent intentBroadcast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Asks for the soft keyboard to be shown when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // The tab list and layout are assigned before super.onCreate, ahead of the base class's
        // own setup.
        bundleArguments = createArguments(createMyTabs(), R.layout.search_tabs_layout);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // The base title view is used as SearchTitleTwoTabs, the type this layout provides, to
        // reach its edit text and buttons.
        mSearchTitleTwoTabs = (SearchTitleTwoTabs) mTabtitle;
        mSearchTitleTwoTabs.getTitleView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setMyClickListener();
        showSoftInput(contentView);
        // The launch bean's title becomes the first hint; a later config result may replace it.
        if (mSearchBean != null && !TextUtils.isEmpty(mSearchBean.getTitle())) {
            mSearchTitleTwoTabs.getEditText().setHint(mSearchBean.getTitle());
        }
        // Tab changes happen only in code: the text watcher, back() and the tab titles.
        mPager.setNoScroll(true);
        return contentView;
    }

    @Override
    public ArrayList<TabInfo> createMyTabs() {
        ArrayList<TabInfo> mTabSwipeTabs = new ArrayList<>();
        // Indexes 0 and 1 here are the values that getSelectedTab and setCurrentTab are compared
        // against elsewhere in this class.
        mTabSwipeTabs.add(new TabInfo(0, "热门搜索", R.drawable.tab_home_selector, SearchHot2HistoryFragment.class, "", false));
        mTabSwipeTabs.add(new TabInfo(1, "搜索结果", R.drawable.tab_finances_selector, SearchResultFragment.class, "", false));
        return mTabSwipeTabs;
    }


    public void setMyClickListener() {
        mSearchTitleTwoTabs.getTitle_right_tv().setOnClickListener(this);
        mSearchTitleTwoTabs.getTitle_left_iv().setOnClickListener(this);
        mSearchTitleTwoTabs.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "a" on tab 0 switches to tab 1 and broadcasts "a". Deleting
                // back to empty returns to tab 0, clears the shared searchContent and broadcasts
                // an empty string.
                if (TextUtils.isEmpty(s)) {
                    if (mSearchTitleTwoTabs.getSelectedTab() == 1) {
                        mSearchTitleTwoTabs.setCurrentTab(0);
                    }
                    ISearchResultPresenter.SearchResultViewHolder.searchContent = "";
                } else {
                    if (mSearchTitleTwoTabs.getSelectedTab() == 0) {
                        mSearchTitleTwoTabs.setCurrentTab(1);
                    }
                }
                // Sent on every change, including to empty text, so the results list always
                // matches the field.
                intentBroadcast = new Intent();
                intentBroadcast.setAction(EDIT_INPUT_CHANGED);
                intentBroadcast.putExtra(SEARCH_CONTENT, s.toString());
                getContext().sendBroadcast(intentBroadcast);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mSearchTitleTwoTabs.getEditText().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes only the Enter key-down, so Enter never reaches the field's default
                // handling; every other key passes through.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void changeTitle(int position, String title) {
        super.changeTitle(position, title);
    }

    @Override
    public void refreshTitle(int position, String title) {
        super.refreshTitle(position, title);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_left_iv) {
            back();

        } else if (i == R.id.title_right_tv) {
            // Acts only when a launch bean exists and the trimmed text is empty, so a field
            // holding only spaces still opens the bean's link.
            if (mSearchBean != null && TextUtils.isEmpty(mSearchTitleTwoTabs.getEditText().getText().toString().trim())) {
                WebViewActivity.gotoWebViewActivity(getActivity(), "", mSearchBean.getLink(), false);
                // Records a click event under a fixed key.
                DadianSetting.saveDadian("ylb_click_ss_ggy", null);
            }
        }
        // The base click handling always runs after the branches above.
        super.onClick(v);
    }

    @Override
    protected void back() {
        // On the results tab, clearing the text fires the text watcher, which broadcasts empty
        // text. The clear-result broadcast is sent after that.
        if (mSearchTitleTwoTabs.getSelectedTab() == 1) {
            mSearchTitleTwoTabs.setCurrentTab(0);
            mSearchTitleTwoTabs.getEditText().setText("");
            MyBroadcastManager.sendClearSearchResult(getActivity());
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus and keyboard are requested again on every resume, not only on the first creation.
        showSoftInput(getView());
        mSearchTitleTwoTabs.getEditText().performClick();
        mSearchTitleTwoTabs.getEditText().requestFocus();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(EDIT_INPUT_SET);
        intentFilter.addAction("BROADCAST_ACTION_KEYBACK");
        // Registered here and unregistered in onPause, so these actions are handled only while the
        // screen is in the foreground.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

    /********************************** 重写父类方法 ********************************/
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (EDIT_INPUT_SET.equals(intent.getAction())) {
                String searchContent = intent.getStringExtra(SEARCH_CONTENT);
                // setText fires the text watcher, so the tab switch and the EDIT_INPUT_CHANGED
                // broadcast follow from this line.
                mSearchTitleTwoTabs.getEditText().setText(searchContent);
            } else if ("BROADCAST_ACTION_KEYBACK".equals(intent.getAction())) {
                back();
            }
        }
    };

    /**
     * 获取用户保存的所有自选基金code
     */
    private void getMyFollowFunds() {
        // Followed fund codes are requested only for a logged-in user.
        if (UserInfo.getInstance().isLogin() && mFollowFundPresenter != null) {
            mFollowFundPresenter.getFollowFundCodes();
        }
    }
}
