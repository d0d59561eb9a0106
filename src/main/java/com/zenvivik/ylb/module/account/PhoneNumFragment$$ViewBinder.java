/*
 * Binds the views of PhoneNumFragment's layout to its fields and clears them again. bind looks up
 * each id with findRequiredView, so a missing view fails at once with the given field description.
 * It then uses castView for typed fields, and plain assignment for btn_next and agreement, which
 * are declared as View. unbind sets the same seven fields back to null.
 */
package com.zenvivik.ylb.module.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class PhoneNumFragment$$ViewBinder<T extends com.zenvivik.ylb.module.account.PhoneNumFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, because each id is resolved on its own from source; a
   * field added to PhoneNumFragment needs a matching pair of lines here.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.des_reset_pwd, "field 'des_reset_pwd'");
    target.des_reset_pwd = finder.castView(view, R.id.des_reset_pwd, "field 'des_reset_pwd'");
    view = finder.findRequiredView(source, R.id.edit_tel, "field 'edit_tel'");
    target.edit_tel = finder.castView(view, R.id.edit_tel, "field 'edit_tel'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = view;
    view = finder.findRequiredView(source, R.id.agreement, "field 'agreement'");
    target.agreement = view;
    view = finder.findRequiredView(source, R.id.agreement_text, "field 'mTvAgreement'");
    target.mTvAgreement = finder.castView(view, R.id.agreement_text, "field 'mTvAgreement'");
    view = finder.findRequiredView(source, R.id.agreement_check, "field 'mCheckAgreement'");
    target.mCheckAgreement = finder.castView(view, R.id.agreement_check, "field 'mCheckAgreement'");
    view = finder.findRequiredView(source, R.id.close_iv, "field 'close_iv'");
    target.close_iv = finder.castView(view, R.id.close_iv, "field 'close_iv'");
  }

  /**
   * Drops every reference that bind set, so the fragment keeps no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.des_reset_pwd = null;
    target.edit_tel = null;
    target.btn_next = null;
    target.agreement = null;
    target.mTvAgreement = null;
    target.mCheckAgreement = null;
    target.close_iv = null;
  }
}
