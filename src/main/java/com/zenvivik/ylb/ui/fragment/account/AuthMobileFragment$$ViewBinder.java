/*
 * Binds the four annotated views of AuthMobileFragment from an inflated view and clears them
 * again. bind looks up each required id through the Finder, which throws when an id is absent. It
 * assigns the two plain View fields directly and casts the two TextView fields. unbind nulls the
 * same four fields, so the fragment keeps no reference to views that are gone.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class AuthMobileFragment$$ViewBinder<T extends AuthMobileFragment> implements ButterKnife.ViewBinder<T> {
  
 /** Generated code from Butter Knife. Do not modify! */
  
 @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.am_change_mobile, "field 'am_change_mobile'");
    target.am_change_mobile = view;
    view = finder.findRequiredView(source, R.id.am_change_transaction, "field 'am_change_transaction'");
    target.am_change_transaction = view;
    view = finder.findRequiredView(source, R.id.help_text, "field 'help_text'");
    target.help_text = finder.castView(view, R.id.help_text, "field 'help_text'");
    view = finder.findRequiredView(source, R.id.auth_mobile_title_desc, "field 'txtTitleDesc'");
    target.txtTitleDesc = finder.castView(view, R.id.auth_mobile_title_desc, "field 'txtTitleDesc'");
  }

  @Override public void unbind(T target) {
    target.am_change_mobile = null;
    target.am_change_transaction = null;
    target.help_text = null;
    target.txtTitleDesc = null;
  }
}
