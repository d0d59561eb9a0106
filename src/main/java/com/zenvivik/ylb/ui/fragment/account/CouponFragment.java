/*
 * Shows the user's coupon list in a RecyclerView and links to the list of invalid coupons. launch
 * opens a SingleFragmentActivity only when UserNeedUtil.isGoNeedLogin returns false. onCreateView
 * inflates fragment_coupon, binds views and sets up the list, then hands it to a CouponPresenter
 * along with this fragment as listener. Adapter callbacks come back through onActionClickListener.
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
import butterknife.OnClick;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.ui.adapter.CouponListAdapter;
import com.zenvivik.ylb.ui.fragment.account.presenter.CouponPresenter;

public class CouponFragment extends BaseFragment implements CouponListAdapter.OnCouponListener {

    public static final String TAG = "CouponFragment";
    @Bind(R.id.list_coupon)
    RecyclerView mListCoupon;
    private CouponPresenter mPresenter;

    /**
     * When isGoNeedLogin returns true, no coupon screen is started from here.
     */
    public static void launch(Context context) {
        if (UserNeedUtil.isGoNeedLogin(context, "TYPE_GO_DEFAULT", null)) {
            return;
        } else {
            context.startActivity(SingleFragmentActivity.createIntent(context, TAG,
                    "", 0, CouponFragment.class, null));
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View oldView = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        View view = setContentView(R.layout.fragment_coupon);
        ButterKnife.bind(this, view);
        initView();
        setClickListener();
        return oldView;
    }

    private void initView() {
        getConfigureFragmentTitle().setTitleCenter(R.string.title_coupon);
        mListCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first item gets 20 pixels above and below it, and every later item gets 20 below
        // only. This gives equal 20-pixel gaps with matching padding at the top.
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
        // Created after the layout manager and decoration are in place, and given this fragment
        // twice: once as the fragment and once as the OnCouponListener.
        mPresenter = new CouponPresenter(this, getActivity(), mListCoupon, this);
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
        ButterKnife.unbind(this);
    }

    /**
     * Wired by the generated binder through a debounced listener, not by setClickListener, which
     * is empty.
     */
    @OnClick(R.id.tv_coupon_invalid)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_coupon_invalid:
                CouponInvalidFragment.launch(getContext());
                break;
        }
    }

    @Override
    public void onItemClickListener() {

    }

    @Override
    public void onActionClickListener(String from) {
        // A value of "0" opens HotActionFragment, and any other value opens RewardFragment. from
        // must not be null, because equals is called on it.
        if (from.equals("0")) {
            HotActionFragment.launch(getContext());
        } else {
            RewardFragment.launch(getContext());
        }
    }

    @Override
    public void setClickListener() {
        
    }
}
