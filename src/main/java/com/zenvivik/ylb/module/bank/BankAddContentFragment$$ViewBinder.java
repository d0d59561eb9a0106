/*
 * Wires the fifteen layout views of the bank-card entry form into the fields of a
 * BankAddContentFragment (or a subclass) and releases them again. bind resolves each view id
 * against the given source through ButterKnife's Finder and assigns the result to the matching
 * field, and unbind sets the same fields back to null. The two methods must stay in step: every
 * field assigned in bind is cleared in unbind, so a new bound view needs a line in both.
 */
package com.zenvivik.ylb.module.bank;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class BankAddContentFragment$$ViewBinder<T extends BankAddContentFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails if the id is absent from source, and the
   * quoted field description is what appears in that error. castView then converts the found View
   * to the field's declared type, failing with the same description when the layout holds a
   * different widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.bank_select_arrow_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bank_select_arrow_iv, "field 'bank_select_arrow_iv'"), R.id.bank_select_arrow_iv, "field 'bank_select_arrow_iv'");
        target.bank_select_logo_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.bank_select_logo_iv, "field 'bank_select_logo_iv'"), R.id.bank_select_logo_iv, "field 'bank_select_logo_iv'");
        target.bank_select_name_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bank_select_name_tv, "field 'bank_select_name_tv'"), R.id.bank_select_name_tv, "field 'bank_select_name_tv'");
        target.bank_select_tip_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bank_select_tip_tv, "field 'bank_select_tip_tv'"), R.id.bank_select_tip_tv, "field 'bank_select_tip_tv'");
        target.bank_add_cardid_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.bank_add_cardid_et, "field 'bank_add_cardid_et'"), R.id.bank_add_cardid_et, "field 'bank_add_cardid_et'");
        // Fields declared as plain View need no castView step, so the found view is assigned
        // directly; btn_next and agreement_layout below are handled the same way.
        target.bank_add_city_layout = (View) finder.findRequiredView(source, R.id.bank_add_city_layout, "field 'bank_add_city_layout'");
        target.bank_add_city_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.bank_add_city_tv, "field 'bank_add_city_tv'"), R.id.bank_add_city_tv, "field 'bank_add_city_tv'");
        target.bank_add_tel_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.bank_add_tel_et, "field 'bank_add_tel_et'"), R.id.bank_add_tel_et, "field 'bank_add_tel_et'");
        target.close_id_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.close_id_iv, "field 'close_id_iv'"), R.id.close_id_iv, "field 'close_id_iv'");
        target.close_tel_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.close_tel_iv, "field 'close_tel_iv'"), R.id.close_tel_iv, "field 'close_tel_iv'");
        target.help_tel_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.help_tel_iv, "field 'help_tel_iv'"), R.id.help_tel_iv, "field 'help_tel_iv'");
        target.btn_next = (View) finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
        target.agreement_layout = (View) finder.findRequiredView(source, R.id.agreement_layout, "field 'agreement_layout'");
        target.agreement_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.agreement_text, "field 'agreement_text'"), R.id.agreement_text, "field 'agreement_text'");
        target.agreement_check = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.agreement_check, "field 'agreement_check'"), R.id.agreement_check, "field 'agreement_check'");
      }

  /**
   * Clears every reference assigned in bind, so the target no longer holds views of a layout that
   * is being discarded; a view used after this call is null.
   */
  @Override public void unbind(T target) {
        target.bank_select_arrow_iv = null;
        target.bank_select_logo_iv = null;
        target.bank_select_name_tv = null;
        target.bank_select_tip_tv = null;
        target.bank_add_cardid_et = null;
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
