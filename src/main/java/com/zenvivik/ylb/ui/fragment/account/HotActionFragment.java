/*
 * Shows a list filled by HotActionPresenter and opens the URI of a tapped item. launch requires
 * login through UserNeedUtil. onCreateView binds fragment_hot_action, and initView sets the title,
 * layout manager and spacing. initView then creates the presenter and calls hotActionRequest
 * straight away. Item taps come back through onItemClickListener with a URI for MyUriTiaoUtil to
 * handle.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.ui.adapter.HotActionListAdapter;
import com.zenvivik.ylb.ui.fragment.account.presenter.HotActionPresenter;
import com.zenvivik.ylb.utils.MyUriTiaoUtil;

public class HotActionFragment extends BaseFragment implements HotActionListAdapter.OnHotActionListener {

    public static final String TAG = "RewardFragment";
    @Bind(R.id.list_hot_action)
    RecyclerView mListAction;
    private HotActionPresenter mPresenter;

    /**
     * Nothing is started when isGoNeedLogin returns true.
     */
    public static void launch(Context context) {
        if (UserNeedUtil.isGoNeedLogin(context, "TYPE_GO_DEFAULT", null)) {
            return;
        } else {
            context.startActivity(SingleFragmentActivity.createIntent(context, TAG,
                    "", 0, HotActionFragment.class, null));
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View oldView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        View view = setContentView(R.layout.fragment_hot_action);
        ButterKnife.bind(this, view);
        initView();
        setClickListener();
        return oldView;
    }

    private void initView() {
        getConfigureFragmentTitle().setTitleCenter(R.string.title_hot_action);
        mListAction.setLayoutManager(new LinearLayoutManager(getContext()));
        // 20 pixels above and below the first item, and 20 below every other item.
        mListAction.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0,20,0,20);
                } else {
                    outRect.set(0,0,0,20);
                }
            }
        });
        mPresenter = new HotActionPresenter(this, getActivity(), mListAction, this);
        // Runs once per onCreateView, after the presenter exists. The refreshFragment call in
        // onResume is empty and reloads nothing.
        mPresenter.hotActionRequest();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        refreshFragment();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void refreshFragment() {
    
    }
    
    @Override
    public void refreshTitle(int viewId, String title) {
    
    }
    
    @Override
    public void changeTitle(int viewId, String title) {
    
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mListAction so the destroyed view is not held.
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClickListener(String uri) {
        // Passes the tapped item's URI unchanged to MyUriTiaoUtil.processMyScheme, with false as
        // the flag.
        MyUriTiaoUtil.processMyScheme(getActivity(), uri, false);
    }

    @Override
    public void setClickListener() {
        
    }
}
