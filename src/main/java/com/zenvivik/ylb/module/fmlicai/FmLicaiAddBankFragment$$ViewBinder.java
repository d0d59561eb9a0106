/*
 * Binds the views of FmLicaiAddBankFragment by looking up each layout id inside the source view
 * and storing the result in the fragment's matching field, then clears those fields again on
 * unbind. bind must run after the content view exists and before any bound field is used; unbind
 * should follow when the view is torn down. The fields are protected or package-private because
 * this class writes them directly from the same package.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class FmLicaiAddBankFragment$$ViewBinder<T extends FmLicaiAddBankFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView throws if the id is missing from the inflated layout, so the layout
    // must contain all thirteen ids. castView then casts the view to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.bank_add_cardid_et, "field 'bank_add_cardid_et'");
    target.bank_add_cardid_et = finder.castView(view, R.id.bank_add_cardid_et, "field 'bank_add_cardid_et'");
    view = finder.findRequiredView(source, R.id.bank_add_bank_layout, "field 'bank_add_bank_layout'");
    // The layout fields and btn_next are declared as plain View, so no cast is needed for them.
    target.bank_add_bank_layout = view;
    view = finder.findRequiredView(source, R.id.bank_add_bank_tv, "field 'bank_add_bank_tv'");
    target.bank_add_bank_tv = finder.castView(view, R.id.bank_add_bank_tv, "field 'bank_add_bank_tv'");
    view = finder.findRequiredView(source, R.id.bank_add_city_layout, "field 'bank_add_city_layout'");
    target.bank_add_city_layout = view;
    view = finder.findRequiredView(source, R.id.bank_add_city_tv, "field 'bank_add_city_tv'");
    target.bank_add_city_tv = finder.castView(view, R.id.bank_add_city_tv, "field 'bank_add_city_tv'");
    view = finder.findRequiredView(source, R.id.bank_add_tel_et, "field 'bank_add_tel_et'");
    target.bank_add_tel_et = finder.castView(view, R.id.bank_add_tel_et, "field 'bank_add_tel_et'");
    view = finder.findRequiredView(source, R.id.close_id_iv, "field 'close_id_iv'");
    target.close_id_iv = finder.castView(view, R.id.close_id_iv, "field 'close_id_iv'");
    view = finder.findRequiredView(source, R.id.close_tel_iv, "field 'close_tel_iv'");
    target.close_tel_iv = finder.castView(view, R.id.close_tel_iv, "field 'close_tel_iv'");
    view = finder.findRequiredView(source, R.id.help_tel_iv, "field 'help_tel_iv'");
    target.help_tel_iv = finder.castView(view, R.id.help_tel_iv, "field 'help_tel_iv'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = view;
    view = finder.findRequiredView(source, R.id.agreement_layout, "field 'agreement_layout'");
    target.agreement_layout = view;
    view = finder.findRequiredView(source, R.id.agreement_text, "field 'agreement_text'");
    target.agreement_text = finder.castView(view, R.id.agreement_text, "field 'agreement_text'");
    view = finder.findRequiredView(source, R.id.agreement_check, "field 'agreement_check'");
    target.agreement_check = finder.castView(view, R.id.agreement_check, "field 'agreement_check'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set, so the fragment holds no views after its view is gone.
    target.bank_add_cardid_et = null;
    target.bank_add_bank_layout = null;
    target.bank_add_bank_tv = null;
    target.bank_add_city_layout = null;
    target.bank_add_city_tv = null;
    target.bank_add_tel_et = null;
    target.close_id_iv = null;
    target.close_tel_iv = null;
    target.help_tel_iv = null;
    target.btn_next = null;
    target.agreement_layout = null;
    target.agreement_text = null;
    target.agreement_check = null;
  }
}
