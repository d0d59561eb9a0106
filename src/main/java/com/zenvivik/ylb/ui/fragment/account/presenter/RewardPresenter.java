/*
 * During construction, fills a list with twenty empty strings and binds it to the given
 * RecyclerView through a RewardListAdapter.
 */
package com.zenvivik.ylb.ui.fragment.account.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.presenter.IBasePresenter;
import com.zenvivik.ylb.ui.adapter.RewardListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RewardPresenter extends IBasePresenter {

    private RewardListAdapter mAdapter;
    private List<Object> mList = new ArrayList<>();

    public RewardPresenter(BaseViewImpl baseView, Context context, RecyclerView rvList) {
        super(baseView);
        // The adapter receives twenty rows, each an empty string.
        for(int i=0; i<20; i++){
            mList.add("");
        }
        mAdapter = new RewardListAdapter(context, mList);
        rvList.setAdapter(mAdapter);
    }
}
