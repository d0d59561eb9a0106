/*
 * Binds ten view fields of a TitleTwoTabs to the views with matching ids inside a given root, and
 * clears them again. bind looks up each id through the ButterKnife finder, which requires the view
 * to be present, and casts it to the field's declared type. unbind sets every one of those same
 * fields back to null. bind must run before the target reads any of these fields, and after unbind
 * they are null again.
 */
package com.zenvivik.ylb.common.base.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class TitleTwoTabs$$ViewBinder<T extends com.zenvivik.ylb.common.base.ui.TitleTwoTabs> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root searched for ids; TitleTwoTabs passes its freshly inflated title layout
     * through ButterKnife.bind(this, titleView). The quoted field name is used in the error raised
     * when an id is missing or the view has the wrong type, so one absent view fails the whole
     * bind.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.title_left = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.title_left, "field 'title_left'"), R.id.title_left, "field 'title_left'");
        target.title_center = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.title_center, "field 'title_center'"), R.id.title_center, "field 'title_center'");
        target.title_right = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.title_right, "field 'title_right'"), R.id.title_right, "field 'title_right'");
        target.title_left_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_left_tv, "field 'title_left_tv'"), R.id.title_left_tv, "field 'title_left_tv'");
        target.title_left_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_left_iv, "field 'title_left_iv'"), R.id.title_left_iv, "field 'title_left_iv'");
        target.title_right_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_right_tv, "field 'title_right_tv'"), R.id.title_right_tv, "field 'title_right_tv'");
        target.title_right_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_right_iv, "field 'title_right_iv'"), R.id.title_right_iv, "field 'title_right_iv'");
        // The container around the two tab labels is bound like the other views, so the layout
        // must define this id even though the tab logic never touches it.
        target.title_center_switch_tab_btn_layout = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.title_center_switch_tab_btn_layout, "field 'title_center_switch_tab_btn_layout'"), R.id.title_center_switch_tab_btn_layout, "field 'title_center_switch_tab_btn_layout'");
        target.title_left_tab_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_left_tab_tv, "field 'title_left_tab_tv'"), R.id.title_left_tab_tv, "field 'title_left_tab_tv'");
        target.title_right_tab_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_right_tab_tv, "field 'title_right_tab_tv'"), R.id.title_right_tab_tv, "field 'title_right_tab_tv'");
    }

    /**
     * Drops every view reference that bind set, so the target stops holding the inflated
     * hierarchy; the getters then return null until bind runs again.
     */
    @Override public void unbind(T target) {
        target.title_left = null;
        target.title_center = null;
        target.title_right = null;
        target.title_left_tv = null;
        target.title_left_iv = null;
        target.title_right_tv = null;
        target.title_right_iv = null;
        target.title_center_switch_tab_btn_layout = null;
        target.title_left_tab_tv = null;
        target.title_right_tab_tv = null;
    }
}
