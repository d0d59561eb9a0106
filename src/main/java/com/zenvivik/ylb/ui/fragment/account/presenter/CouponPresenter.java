/*
 * During construction, fills a list with twenty empty strings and binds it to the RecyclerView
 * through a CouponListAdapter that also receives the given listener.
 */
package com.zenvivik.ylb.ui.fragment.account.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.presenter.IBasePresenter;
import com.zenvivik.ylb.ui.adapter.CouponListAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponPresenter extends IBasePresenter {

    private CouponListAdapter mAdapter;
    private List<Object> mList = new ArrayList<>();

    public CouponPresenter(BaseViewImpl baseView, Context context, RecyclerView rvList, CouponListAdapter.OnCouponListener listener) {
        super(baseView);
        // Twenty entries set the row count, and each entry is an empty string.
        for(int i=0; i<20; i++){
            mList.add("");
        }
        mAdapter = new CouponListAdapter(context, mList, listener);
        rvList.setAdapter(mAdapter);
    }
}
