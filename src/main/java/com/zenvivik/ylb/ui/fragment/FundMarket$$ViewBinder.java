/*
 * Binds the six view fields of a FundMarket fragment to views found by resource id in an inflated
 * layout, and clears them again. bind looks each id up through the Finder and casts the view to
 * the field's declared type. unbind sets the same six fields back to null so the fragment stops
 * holding on to the views. Any field added to one method has to be added to the other as well.
 */
package com.zenvivik.ylb.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.views.NoScrollViewPager;

public class FundMarket$$ViewBinder<T extends FundMarket> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView throws if the id is absent, and the quoted field name
        // goes into that error message. The casts that follow use the same text if the view has
        // the wrong type.
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabStrip'");
        target.tabStrip = finder.castView(view, R.id.tabs, "field 'tabStrip'");
        view = finder.findRequiredView(source, R.id.fund_view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.fund_view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.fund_market_back, "field 'back'");
        target.back = finder.castView(view, R.id.fund_market_back, "field 'back'");
        view = finder.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
        target.searchLayout = finder.castView(view, R.id.search_layout, "field 'searchLayout'");
        view = finder.findRequiredView(source, R.id.fund_search, "field 'fundSearch'");
        target.fundSearch = finder.castView(view, R.id.fund_search, "field 'fundSearch'");
        view = finder.findRequiredView(source, R.id.search_tips, "field 'searchTips'");
        target.searchTips = finder.castView(view, R.id.search_tips, "field 'searchTips'");
    }

    @Override
    public void unbind(T target) {
        // Clearing happens in the same order as binding. After this call, any access to these
        // fields in FundMarket before it binds again will see null.
        target.tabStrip = null;
        target.viewPager = null;
        target.back = null;
        target.searchLayout = null;
        target.fundSearch = null;
        target.searchTips = null;
    }
}
