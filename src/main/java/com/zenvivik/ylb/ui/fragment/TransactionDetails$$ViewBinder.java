/*
 * Looks up the tab strip and the view pager of a TransactionDetails by their view ids, assigns
 * them to its fields, and clears both again on unbind.
 */
package com.zenvivik.ylb.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.zenvivik.ylb.R;

public class TransactionDetails$$ViewBinder<T extends TransactionDetails> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing from source, and names the quoted field
        // in its message.
        view = finder.findRequiredView(source, R.id.fund_type, "field 'mPagerSlidingTabStrip'");
        target.mPagerSlidingTabStrip = finder.castView(view, R.id.fund_type, "field 'mPagerSlidingTabStrip'");
        view = finder.findRequiredView(source, R.id.vp_fund_type, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.vp_fund_type, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mPagerSlidingTabStrip = null;
        target.mViewPager = null;
    }
}
