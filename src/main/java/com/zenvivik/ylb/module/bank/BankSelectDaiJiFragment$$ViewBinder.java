/*
 * Binds the four views of `BankSelectDaiJiFragment` by resource id, and `unbind` clears them
 * again. `findRequiredView` fails if a view is absent from the layout, so the layout must contain
 * every one of these ids. Only `bank_select_txt_use` is cast to a specific widget type; the other
 * three are stored as plain views.
 */
package com.zenvivik.ylb.module.bank;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

// Generated code from Butter Knife. Do not modify!
public class BankSelectDaiJiFragment$$ViewBinder<T extends BankSelectDaiJiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_select_daiji_yhk_root, "field 'bank_select_daiji_yhk_root'");
    target.bank_select_daiji_yhk_root = view;
    view = finder.findRequiredView(source, R.id.bank_select_daiji_dai_root, "field 'bank_select_daiji_dai_root'");
    target.bank_select_daiji_dai_root = view;
    view = finder.findRequiredView(source, R.id.bank_select_daiji_dai_off_root, "field 'bank_select_daiji_dai_off_root'");
    target.bank_select_daiji_dai_off_root = view;
    view = finder.findRequiredView(source, R.id.bank_select_txt_use, "field 'bank_select_txt_use'");
    // `castView` checks that the view is a `TextView` and reports the field name if it is not.
    target.bank_select_txt_use = (TextView) finder.castView(view, R.id.bank_select_txt_use, "field 'bank_select_txt_use'");
  }

  /**
   * Clears every bound field so the fragment no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.bank_select_daiji_yhk_root = null;
    target.bank_select_daiji_dai_root = null;
    target.bank_select_daiji_dai_off_root = null;
    target.bank_select_txt_use = null;
  }
}
