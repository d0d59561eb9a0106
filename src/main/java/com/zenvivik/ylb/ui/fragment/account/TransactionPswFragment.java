/*
 * Lets a logged-in user choose between changing the transaction password and resetting it by
 * verification code; each choice opens another screen. launch blocks logged-out users before it
 * records the analytics event and starts the host activity. onResume closes the screen if the user
 * has logged out meanwhile.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.account.PswChangeFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.account.VerifyCodeFragment;
import com.zenvivik.ylb.utils.UmengEventUtils;

public class TransactionPswFragment extends BaseFragment {
    public static final String TAG = "TransactionPswFragment";
    @Bind(R.id.t_psw_change)
    View t_psw_change;
    @Bind(R.id.t_psw_find)
    View t_psw_find;


    public static void launch(Context activityContext){
        // The return comes before the analytics call, so the event is counted only for launches
        // that go on.
        if (UserNeedUtil.isGoNeedLogin(activityContext, TAG, null)) return;
        UmengEventUtils.toSetPayPsdClick(activityContext, UserInfo.getInstance().getUserId());//友盟统计
        Intent intent = SingleFragmentActivity.createIntent(activityContext, TAG, "", 0, TransactionPswFragment.class, null);
        activityContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        View contentView =setContentView(R.layout.transaction_psw);
        ButterKnife.bind(this, contentView);

        initView();
        setClickListener();

        return view;
    }

    private void initView() {
        getConfigureFragmentTitle().setTitleCenter(R.string.title_transaction);
    }

    @Override
    public void setClickListener() {
        // Both rows send clicks to this fragment's onClick.
        t_psw_change.setOnClickListener(this);
        t_psw_find.setOnClickListener(this);
    }

    @Override
    public void refreshTitle(int type, String title) {

    }

    @Override
    public void changeTitle(int type, String title) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, for ids such as the title bar's.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.t_psw_change:
                // "TransactionType" makes the shared change screen work on the transaction
                // password.
                PswChangeFragment.launch(getActivity(),"TransactionType");
                break;
            case R.id.t_psw_find:
                // A reset starts with a verification code for the stored mobile, tagged
                // "ResetTransactonPsw"; the trailing nulls leave the remaining options unset.
                VerifyCodeFragment.launch(getActivity(), UserInfo.getInstance().getMobile(),false,"ResetTransactonPsw",null,null,null);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Closes the screen when the session ended while it was in the background. There is no
        // return, so refreshFragment still runs afterwards.
        if (!UserInfo.getInstance().isLogin())
            finish();
        refreshFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
