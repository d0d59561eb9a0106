/*
 * Binds the four views of MobileDetailFragment into its fields from a source view, and clears them
 * again on unbind. bind looks up each id with findRequiredView, which throws when the layout lacks
 * that id, and casts the view to the field's type. unbind nulls the same four fields, so the
 * fragment keeps no view references after teardown.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class MobileDetailFragment$$ViewBinder<T extends MobileDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.md_mobile_tv, "field 'md_mobile_tv'");
        target.md_mobile_tv = finder.castView(view, R.id.md_mobile_tv, "field 'md_mobile_tv'");
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
        target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
        view = finder.findRequiredView(source, R.id.mobile_detail_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.mobile_detail_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.mobile_detail_sub_desc, "field 'txtSubDesc'");
        target.txtSubDesc = finder.castView(view, R.id.mobile_detail_sub_desc, "field 'txtSubDesc'");
    }

    @Override public void unbind(T target) {
        target.md_mobile_tv = null;
        target.btn_next = null;
        target.txtTitle = null;
        target.txtSubDesc = null;
    }
}
