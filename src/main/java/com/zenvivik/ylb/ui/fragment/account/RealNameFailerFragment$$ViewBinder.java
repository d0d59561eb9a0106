/*
 * Binds RealNameFailerFragment's name, ID-number and head-image views to its fields, using the
 * same ids as the detail page, and nulls them on unbind. Each lookup uses findRequiredView, which
 * throws when the layout lacks the id, and then casts the view to TextView or ImageView.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class RealNameFailerFragment$$ViewBinder<T extends RealNameFailerFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rd_name_tv, "field 'rd_name_tv'");
        target.rd_name_tv = finder.castView(view, R.id.rd_name_tv, "field 'rd_name_tv'");
        view = finder.findRequiredView(source, R.id.rd_id_tv, "field 'rd_id_tv'");
        target.rd_id_tv = finder.castView(view, R.id.rd_id_tv, "field 'rd_id_tv'");
        view = finder.findRequiredView(source, R.id.rd_head_iv, "field 'rd_head_iv'");
        target.rd_head_iv = finder.castView(view, R.id.rd_head_iv, "field 'rd_head_iv'");
    }

    @Override public void unbind(T target) {
        target.rd_name_tv = null;
        target.rd_id_tv = null;
        target.rd_head_iv = null;
    }
}
