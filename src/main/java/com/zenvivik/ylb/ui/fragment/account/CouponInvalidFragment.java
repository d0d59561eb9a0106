/*
 * Shows the user's invalid coupons, reusing the fragment_hot_action layout and its list_hot_action
 * RecyclerView. launch first checks login through UserNeedUtil. onCreateView binds the view and
 * sets the title, layout manager and item spacing. It then passes the list to a
 * CouponInvalidPresenter. There are no click handlers or item callbacks, and views are unbound in
 * onDestroyView.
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
import com.zenvivik.ylb.ui.fragment.account.presenter.CouponInvalidPresenter;

public class CouponInvalidFragment extends BaseFragment {

    public static final String TAG = "CouponFragment";
    @Bind(R.id.list_hot_action)
    RecyclerView mListCoupon;
    private CouponInvalidPresenter mPresenter;

    /**
     * Returns without starting anything when isGoNeedLogin reports true.
     */
    public static void launch(Context context) {
        if (UserNeedUtil.isGoNeedLogin(context, "TYPE_GO_DEFAULT", null)) {
            return;
        } else {
            context.startActivity(SingleFragmentActivity.createIntent(context, TAG,
                    "", 0, CouponInvalidFragment.class, null));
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
        getConfigureFragmentTitle().setTitleCenter(R.string.title_coupon_invalid);
        mListCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        // Same spacing as the valid-coupon list: 20 pixels above and below item 0, and 20 below
        // each later item.
        mListCoupon.addItemDecoration(new RecyclerView.ItemDecoration() {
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
        // Unlike HotActionFragment, this fragment issues no request of its own after creating the
        // presenter.
        mPresenter = new CouponInvalidPresenter(this, getActivity(), mListCoupon);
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
        // Clears the bound list reference when the view goes away; onCreateView binds again when
        // the view is re-created.
        ButterKnife.unbind(this);
    }

    @Override
    public void setClickListener() {

    }
}
