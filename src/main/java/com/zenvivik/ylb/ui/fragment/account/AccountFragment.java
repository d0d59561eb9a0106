/*
 * Shows the user's assets as a pull-to-refresh list. An AccountPresenter fills the shared listData
 * and AssetFlag, then calls back into refresh(), which stops the refresh animation and redraws the
 * adapter. A request runs when the view is first built, on each pull, from refreshFragment, and on
 * resume after the fragment has been stopped. Wallet and item callbacks from the adapter check
 * login, real-name and transaction password in turn before navigating. The show/hide amount choice
 * is saved per passport id in SharedPreferences.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.bean.AssetInfo;
import com.zenvivik.ylb.common.bean.AssetListInfo;
import com.zenvivik.ylb.common.views.xlistsview.XListView;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.presenter.IAssetsPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.ui.adapter.AccountListAdapter;
import com.zenvivik.ylb.ui.fragment.account.presenter.AccountPresenter;
import com.zenvivik.ylb.utils.MyTiaoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产
 */

public class AccountFragment extends BaseFragment implements AccountListAdapter.OnAssetListener {

    private static final String TAG = "AccountFragment";
    /**
     * Set in onStop and each time a login redirect starts; onResume reloads only while it is true,
     * then clears it.
     */
    private boolean isStoped = false;   //是否需要重新请求
    /**
     * Cached root view: the content is built and the first request sent only on the first
     * onCreateView, and later calls return the same view.
     */
    private View mView;
    private XListView mListView;
    private AccountListAdapter mAdapter;
    private AssetListInfo.AssetFlag mAssetFlag;
    /**
     * The adapter and the presenter share this one list by reference, so the presenter's changes
     * appear after notifyDataSetChanged.
     */
    private List<AssetListInfo> listData;
    private AccountPresenter mAccountPresenter;
    private List<AssetInfo.DataBean.DetailsBean> detailList;
    private IAssetsPresenter.TiaoCangMes tiaoCangMessage;
    //保存是否显示金额数据
    private String IS_SHOW_ASSETS = "isShowAssets";

    public static void launch(Context context, Bundle args) {
        // The class simple name is the tag; args are passed through, and their is_show_title entry
        // is read in onCreate.
        Intent intent = SingleFragmentActivity.createIntent(context, AccountFragment.class.getSimpleName(), "",
                0, AccountFragment.class, args);
        context.startActivity(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing is_show_title key counts as false.
            setShowTitle(bundle.getBoolean("is_show_title", false));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = super.onCreateView(inflater, container, savedInstanceState);
            getConfigureFragmentTitle().hideTitle();
            View contentView = inflater.inflate(R.layout.fragment_assets_layout, null);
            setContentView(contentView);
            initView(contentView);
            initData();
        }
        return mView;
    }

    private void initView(View contentView) {
        mListView = (XListView) contentView.findViewById(R.id.fragment_assets_listView);
        listData = new ArrayList<>();
        //传递更新状态的接口进去
        mAdapter = new AccountListAdapter(getActivity(), listData, this);
        //设置Adapter
        mListView.setAdapter(mAdapter);
        //下拉刷新时重新请求
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                doRequest();
            }

            @Override
            public void onLoadMore() {
            }
        });

        // The saved visibility is read before initPresenter, because the presenter is built around
        // this same mAssetFlag.
        final boolean isShow = getShowAndHideAmount();
        mAssetFlag = new AssetListInfo.AssetFlag();
        mAssetFlag.setShow(isShow);

        initPresenter();
    }

    private void initPresenter() {
        // Both the refresh and error callbacks call refresh(), so the pull animation stops whether
        // the request succeeds or fails.
        mAccountPresenter = new AccountPresenter(this, listData, mAssetFlag) {
            @Override
            public void onRefreshMenuView() {
                super.onRefreshMenuView();
                refresh();
            }

            @Override
            public void onResponseError() {
                super.onResponseError();
                refresh();
            }
        };
        // Fills the list with default entries before the first request completes.
        mAccountPresenter.initDefaultListData();
    }

    /**
     * Each step checks for null, so a presenter callback is harmless before initView has created
     * the list and adapter.
     */
    private void refresh() {
        // 刷新完成
        if (mListView != null) {
            mListView.setRefreshTime(System.currentTimeMillis());
            mListView.stopRefresh();
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        doRequest();
    }

    /**
     * Does nothing until initPresenter has run; otherwise it updates the login UI, then requests
     * activity and account data in that order.
     */
    private void doRequest() {
        if (mAccountPresenter != null) {
            mAccountPresenter.setLoginUiChange();
            mAccountPresenter.doRequestActive();
            mAccountPresenter.doRequestAccountInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStoped) {
            doRequest();
        }
        isStoped = false;
        // Analytics start and end are paired between onResume and onPause under this fragment's
        // TAG.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        isStoped = true;
    }

    @Override
    public void refreshFragment() {
        doRequest();
    }

    @Override
    public void login() {
        // The result of the login check is ignored; isStoped is set so the list reloads when the
        // user comes back.
        UserNeedUtil.isGoNeedLogin(getContext(), "TYPE_GO_needComletionVerifyPsw", null);
        isStoped = true;
    }

    @Override
    public void walletWithdraw(AssetInfo.DataBean data) {
        // The checks run in order: login, then real name, then transaction password. Each one
        // returns early when it redirects, and only the login branch marks the list for reload.
        // Withdrawal then also needs getYqb_aval() above 0.0; a balance of 0.0 returns without
        // navigating.
        if (UserNeedUtil.isGoNeedLogin(getActivity(), null, null)) {
            isStoped = true;
            return;
        }
        if (UserNeedUtil.isGoNeedRealName(getActivity(), null, null, false)) return;
        if (UserNeedUtil.isGoNeedSetTransPsw(getActivity(), null, null)) return;
        if (!(data.getYqb_aval() > 0.0)) return;
        //友钱袋提现
        MyTiaoUtil.goYqbTixianDetail(getContext());
    }


    @Override
    public void walletRecharge(AssetInfo.DataBean data) {
        if (UserNeedUtil.isGoNeedLogin(getActivity(), null, null)) {
            isStoped = true;
            return;
        }
        if (UserNeedUtil.isGoNeedRealName(getActivity(), null, null, false)) return;
        if (UserNeedUtil.isGoNeedSetTransPsw(getActivity(), null, null)) return;

        //友钱袋充值
        MyTiaoUtil.goYqbChongzhiDetail(getContext());
    }

    @Override
    public void onWalletView() {
        if (UserNeedUtil.isGoNeedLogin(getActivity(), null, null)) {
            isStoped = true;
            return;
        }
        if (UserNeedUtil.isGoNeedRealName(getActivity(), null, null, false)) return;
        if (UserNeedUtil.isGoNeedSetTransPsw(getActivity(), null, null)) return;

        //进入友钱袋页
        MyTiaoUtil.goYqbWalletDetail(getContext());

    }

    @Override
    public void onAmountShowAndHide(boolean showValue) {
        // The choice is saved first, then the shared flag is updated and the list redrawn, so the
        // adapter sees the new value on the same pass.
        showAndHideAmount(showValue);       //是否要显示金额
        mAssetFlag.setShow(showValue);
        refresh();
    }

    @Override
    public void onItemClick(AssetInfo.DataBean.DetailsBean.ItemsBean itemsBean) {

        // The click is recorded through DadianSetting before the null and login checks, so even a
        // null item or a logged-out tap is recorded.
        String dadian = "https://app.example/m/qrb/account/qrbaccount.do";
        DadianSetting.saveDadian("ylb_click_zc_qrb", dadian);

        if (itemsBean == null) return;
        if (UserNeedUtil.isGoNeedLogin(getActivity(), null, null)) {
            isStoped = true;
            return;
        }
        if (UserNeedUtil.isGoNeedRealName(getActivity(), null, null, false)) return;
        if (UserNeedUtil.isGoNeedSetTransPsw(getActivity(), null, null)) return;

        WebViewActivity.gotoWebViewActivity(getActivity(), "", itemsBean.getPath(), true);
    }

    @Override
    public void onActiveClick(AssetListInfo mListInfo) {
        // No login check here; an entry whose sectionSub is null is ignored.
        if (mListInfo.getSectionSub() != null) {
            WebViewActivity.gotoWebViewActivity(getActivity(), "", mListInfo.getSectionSub(), true);
        }
    }

    @Override
    public void onCouponClick() {
        // A logged-in user goes to coupons; otherwise the login redirect has started, and isStoped
        // makes the list reload on return.
        if (!UserNeedUtil.isGoNeedLogin(getActivity(), null, null)) {
            CouponFragment.launch(getContext());
            return;
        }
        isStoped = true;
    }

    @Override
    public void changeTitle(int position, String title) {

    }

    @Override
    public void refreshTitle(int position, String title) {

    }

    @Override
    public void setClickListener() {

    }

    private void showAndHideAmount(boolean isShow) {
        // The preferences file is named after the current passport id, so each account keeps its
        // own setting; apply() writes in the background.
        SharedPreferences.Editor editor = getContext().getSharedPreferences(UserInfo.getInstance().getPassportId(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_SHOW_ASSETS, isShow);
        editor.apply();
    }

    private boolean getShowAndHideAmount() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(UserInfo.getInstance().getPassportId(), Context.MODE_PRIVATE);
        // An account that has never toggled the setting shows amounts, because the default is
        // true.
        boolean isShow = sharedPreferences.getBoolean(IS_SHOW_ASSETS, true);
        return isShow;
    }

}
