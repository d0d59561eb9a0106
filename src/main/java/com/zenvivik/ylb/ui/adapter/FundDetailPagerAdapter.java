/*
 * Serves a fixed list of BaseFragment pages to a view pager in list order. It also exposes each
 * page's slidable view, looked up by the same page index that getItem uses.
 */
package com.zenvivik.ylb.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.zenvivik.ylb.common.base.ui.BaseFragment;

import java.util.List;

public class FundDetailPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mFragments;

    public FundDetailPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * Delegates to the fragment at that index, which must be within the list just as for getItem.
     */
    public View getSlidableView(int position) {
        return mFragments.get(position).getSlidableView();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
