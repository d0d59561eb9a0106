/*
 * Fills a list with twenty empty-string entries and binds it to the given RecyclerView through a
 * CouponInvalidAdapter, all during construction.
 */
package com.zenvivik.ylb.ui.fragment.account.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.presenter.IBasePresenter;
import com.zenvivik.ylb.ui.adapter.CouponInvalidAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponInvalidPresenter extends IBasePresenter {

    private CouponInvalidAdapter mAdapter;
    private List<Object> mList = new ArrayList<>();

    public CouponInvalidPresenter(BaseViewImpl baseView, Context context, RecyclerView rvList) {
        super(baseView);
        // The entries are empty strings, so the adapter gets a fixed count of twenty rows without
        // any data.
        for(int i=0; i<20; i++){
            mList.add("");
        }
        mAdapter = new CouponInvalidAdapter(context, mList);
        rvList.setAdapter(mAdapter);
    }
}
