/*
 * Binds the two option rows of TransactionPswFragment as plain Views with no cast, so any widget
 * type works for these ids. Unbind nulls both fields.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class TransactionPswFragment$$ViewBinder<T extends TransactionPswFragment> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.t_psw_change = (View) finder.findRequiredView(source, R.id.t_psw_change, "field 't_psw_change'");
        target.t_psw_find = (View) finder.findRequiredView(source, R.id.t_psw_find, "field 't_psw_find'");
    }

    @Override public void unbind(T target) {
        target.t_psw_change = null;
        target.t_psw_find = null;
    }
}
