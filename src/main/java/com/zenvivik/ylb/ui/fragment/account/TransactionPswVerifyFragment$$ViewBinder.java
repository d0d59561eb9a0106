/*
 * Binds the views of TransactionPswVerifyFragment's layout to its fields and releases them again.
 * bind looks up each id in the given source as a required view and casts it to the field's type.
 * unbind sets the same four fields back to null.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class TransactionPswVerifyFragment$$ViewBinder<T extends com.zenvivik.ylb.ui.fragment.account.TransactionPswVerifyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tpv_tip_tv, "field 'tpv_tip_tv'");
    target.tpv_tip_tv = finder.castView(view, R.id.tpv_tip_tv, "field 'tpv_tip_tv'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    // btn_next is declared as a plain View, so no cast is needed here.
    target.btn_next = view;
    view = finder.findRequiredView(source, R.id.tpv_transaction_psw_et, "field 'tpv_transaction_psw_et'");
    target.tpv_transaction_psw_et = finder.castView(view, R.id.tpv_transaction_psw_et, "field 'tpv_transaction_psw_et'");
    view = finder.findRequiredView(source, R.id.close_iv, "field 'close_iv'");
    target.close_iv = finder.castView(view, R.id.close_iv, "field 'close_iv'");
  }

  @Override public void unbind(T target) {
    target.tpv_tip_tv = null;
    target.btn_next = null;
    target.tpv_transaction_psw_et = null;
    target.close_iv = null;
  }
}
