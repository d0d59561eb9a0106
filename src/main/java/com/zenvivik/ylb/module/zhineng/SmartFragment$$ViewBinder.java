/*
 * Binds SmartFragment's view fields from a layout source and clears them again. bind looks up
 * seven required views by id and stores each in its field, casting the text and image views to
 * their declared types. unbind sets the same seven fields back to null.
 */
package com.zenvivik.ylb.module.zhineng;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

/**
 * 智能理财
 */

public class SmartFragment$$ViewBinder<T extends SmartFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing, and the quoted
        // field name appears in that error.
        view = finder.findRequiredView(source, R.id.smart_btn, "field 'smartBtn'");
        target.smartBtn = view;

        // The subsidy_btn id is stored in the parentBtn field; the message names the field, not
        // the id.
        view = finder.findRequiredView(source, R.id.subsidy_btn, "field 'parentBtn'");
        target.parentBtn = view;

        view = finder.findRequiredView(source, R.id.target_btn, "field 'targetBtn'");
        target.targetBtn = view;

        view = finder.findRequiredView(source, R.id.know_more, "field 'knowMore'");
        // castView checks that the found view fits the TextView field type.
        target.knowMore = finder.castView(view, R.id.know_more, "field 'knowMore'");

        view = finder.findRequiredView(source, R.id.move_img, "field 'moveImg'");
        target.moveImg = finder.castView(view, R.id.move_img, "field 'moveImg'");

        view = finder.findRequiredView(source, R.id.smart_nvestment, "field 'smartNvestment'");
        target.smartNvestment = view;

        view = finder.findRequiredView(source, R.id.parent_allowance, "field 'parentAllowance'");
        target.parentAllowance = view;
    }

    @Override
    public void unbind(T target) {
        target.smartBtn = null;
        target.parentBtn = null;
        target.targetBtn = null;
        target.knowMore = null;
        target.moveImg = null;
        target.smartNvestment = null;
        target.parentAllowance = null;
    }
}
