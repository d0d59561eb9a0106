/*
 * Connects the four view fields of BankSelectListViewHolder to the views with matching ids in a
 * row, and clears them again on unbind. findRequiredView turns a missing id into an error that
 * names the field, and castView converts each non-root view to the field's declared type.
 */
package com.zenvivik.ylb.module.bank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IBankSelectListPresenter$BankSelectListViewHolder$$ViewBinder<T extends IBankSelectListPresenter.BankSelectListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.bank_select_list_item_root = finder.findRequiredView(source, R.id.bank_select_list_item_root, "field 'bank_select_list_item_root'");
    target.bank_select_logo_iv = finder.castView(finder.findRequiredView(source, R.id.bank_select_logo_iv, "field 'bank_select_logo_iv'"), R.id.bank_select_logo_iv, "field 'bank_select_logo_iv'");
    target.bank_select_name_tv = finder.castView(finder.findRequiredView(source, R.id.bank_select_name_tv, "field 'bank_select_name_tv'"), R.id.bank_select_name_tv, "field 'bank_select_name_tv'");
    target.bank_select_tip_tv = finder.castView(finder.findRequiredView(source, R.id.bank_select_tip_tv, "field 'bank_select_tip_tv'"), R.id.bank_select_tip_tv, "field 'bank_select_tip_tv'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields means the holder no longer references the row's views.
    target.bank_select_list_item_root = null;
    target.bank_select_logo_iv = null;
    target.bank_select_name_tv = null;
    target.bank_select_tip_tv = null;
  }
}
