/*
 * Butter Knife binder for an IAssetsPresenter_yuan.AssetsViewHolder. bind looks up the row layout
 * and three TextViews inside the source view and stores them in the holder's fields. unbind sets
 * the same four fields back to null so the holder drops its view references.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IAssetsPresenter_yuan$AssetsViewHolder$$ViewBinder<T extends IAssetsPresenter_yuan.AssetsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field description is what the library puts in its error when a required id is
        // absent from the source view.
        target.assets_listitem_layout = (View) finder.findRequiredView(source, R.id.assets_listitem_layout, "field 'assets_listitem_layout'");
        // castView converts the found View to the field's TextView type, reusing the same id and
        // description for its error text.
        target.assets_name_tv = finder.castView((View) finder.findRequiredView(source, R.id.assets_name_tv, "field 'assets_name_tv'"), R.id.assets_name_tv, "field 'assets_name_tv'");
        target.assets_name_des_tv = finder.castView((View) finder.findRequiredView(source, R.id.assets_name_des_tv, "field 'assets_name_des_tv'"), R.id.assets_name_des_tv, "field 'assets_name_des_tv'");
        target.assets_nums_tv = finder.castView((View) finder.findRequiredView(source, R.id.assets_nums_tv, "field 'assets_nums_tv'"), R.id.assets_nums_tv, "field 'assets_nums_tv'");
    }

    @Override
    public void unbind(T target) {
        target.assets_listitem_layout = null;
        target.assets_name_tv = null;
        target.assets_name_des_tv = null;
        target.assets_nums_tv = null;
    }
}
