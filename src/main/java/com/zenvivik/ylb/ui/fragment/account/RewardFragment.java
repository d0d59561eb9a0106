/*
 * Shows a list of rewards in a RecyclerView that RewardPresenter fills, plus a wallet entry.
 * launch opens the screen only for logged-in users. Tapping the wallet passes three account checks
 * in order (login, real name, transaction password) before the wallet detail opens.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.ui.fragment.account.presenter.RewardPresenter;
import com.zenvivik.ylb.utils.MyTiaoUtil;

public class RewardFragment extends BaseFragment {
    public static final String TAG = "RewardFragment";
    @Bind(R.id.list_reward)
    RecyclerView mListReward;
    private RewardPresenter mPresenter;

    public static void launch(Context context){
        // When isGoNeedLogin returns true, no intent is started here; no arguments are passed,
        // since the screen reads none.
        if (UserNeedUtil.isGoNeedLogin(context, "TYPE_GO_DEFAULT", null)) return;
        Intent intent = SingleFragmentActivity.createIntent(context, "RewardFragment", "", 0, RewardFragment.class,null);
        context.startActivity(intent);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        View contentView = setContentView(R.layout.fragment_reward);
        ButterKnife.bind(this, contentView);
        initView();
        setClickListener();
        return view;
    }

    private void initView() {
        getConfigureFragmentTitle().setTitleCenter(R.string.title_reward);
        mListReward.setLayoutManager(new LinearLayoutManager(getContext()));
        // Spacing in pixels: the first item gets 20 above and 20 below, later items 20 below only,
        // so each row, including the top one, is separated by a gap of 20.
        mListReward.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view)==0)
                    outRect.set(0,20,0,20);
                else
                outRect.set(0, 0, 0, 20);
            }
        });
        // Created after the layout manager and decoration are in place; the presenter receives the
        // list directly rather than through the fragment.
        mPresenter=new RewardPresenter(this, getActivity(), mListReward);
    }

    @Override public void setClickListener() {

    }

    @Override public void changeTitle(int type, String title) {

    }

    @Override public void onResume() {
        super.onResume();
        refreshFragment();
    }

    @Override public void refreshFragment() {

    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the binder's field when the view goes away; onViewClicked must not run after this
        // point.
        ButterKnife.unbind(this);
    }

    @Override public void refreshTitle(int type, String title) {

    }

    @OnClick(R.id.tv_reward_wallet)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reward_wallet:
                // && short-circuits, so the real-name check runs only after login passes and the
                // password check only after both pass. The wallet opens only when all three return
                // false.
                if (!UserNeedUtil.isGoNeedLogin(getActivity(), null, null)&&!UserNeedUtil.isGoNeedRealName(getActivity(), null, null, false)&& !UserNeedUtil.isGoNeedSetTransPsw(getActivity(), null, null)){
                    MyTiaoUtil.goYqbWalletDetail(getContext());
                }
                break;
        }
    }
}
