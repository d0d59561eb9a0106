/*
 * Binds the two title TextViews of a FdTitleTwoTabs target by looking each id up in the source and
 * casting it. unbind sets both fields back to null.
 */
package com.zenvivik.ylb.module.fundDetail.tabTitle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class FdTitleTwoTabs$$ViewBinder<T extends FdTitleTwoTabs> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes findRequiredView throw an exception that names the field.
        target.title_1_tab_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_1_tab_tv, "field 'title_1_tab_tv'"), R.id.title_1_tab_tv, "field 'title_1_tab_tv'");
        target.title_2_tab_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_2_tab_tv, "field 'title_2_tab_tv'"), R.id.title_2_tab_tv, "field 'title_2_tab_tv'");
    }

    @Override
    public void unbind(T target) {
        target.title_1_tab_tv = null;
        target.title_2_tab_tv = null;
    }

}
