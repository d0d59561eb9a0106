/*
 * Binds the four title TextViews of a FdTitleFourTabs target. For each id it looks the view up in
 * the given source, casts it to TextView and stores it in the matching field; unbind sets all four
 * fields back to null.
 */
package com.zenvivik.ylb.module.fundDetail.tabTitle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class FdTitleFourTabs$$ViewBinder<T extends FdTitleFourTabs> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the field when the id is missing from the
        // source, so the inflated layout must contain all four ids.
        target.title_1_tab_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_1_tab_tv, "field 'title_1_tab_tv'"), R.id.title_1_tab_tv, "field 'title_1_tab_tv'");
        target.title_2_tab_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_2_tab_tv, "field 'title_2_tab_tv'"), R.id.title_2_tab_tv, "field 'title_2_tab_tv'");
        target.title_3_tab_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_3_tab_tv, "field 'title_3_tab_tv'"), R.id.title_3_tab_tv, "field 'title_3_tab_tv'");
        target.title_4_tab_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_4_tab_tv, "field 'title_4_tab_tv'"), R.id.title_4_tab_tv, "field 'title_4_tab_tv'");
    }

    @Override
    public void unbind(T target) {
        target.title_1_tab_tv = null;
        target.title_2_tab_tv = null;
        target.title_3_tab_tv = null;
        target.title_4_tab_tv = null;
    }

}
