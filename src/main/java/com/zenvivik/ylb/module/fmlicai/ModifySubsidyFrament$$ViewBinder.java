/*
 * Binds the fragment's view fields to views found by resource id, and clears them again, through a
 * pair of methods the binding library calls on the fragment. bind looks up each id in source with
 * findRequiredView, which fails with the quoted field description when an id is absent, and then
 * casts the view to the field's declared type. unbind nulls the same thirteen fields so the
 * fragment no longer holds views after teardown.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.zenvivik.ylb.R;

/**
 * T is bounded to the fragment so this code can assign its protected fields directly, which also
 * requires the class to live in the fragment's package.
 */
public class ModifySubsidyFrament$$ViewBinder<T extends com.zenvivik.ylb.module.fmlicai.ModifySubsidyFrament> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows one pattern: look up by id, then cast to the field's type, so a
    // layout view of the wrong class fails at the cast rather than later inside the fragment.
    view = finder.findRequiredView(source, R.id.sb_change_subsidy, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.sb_change_subsidy, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.subsidy_quota, "field 'subsidyQuota'");
    target.subsidyQuota = finder.castView(view, R.id.subsidy_quota, "field 'subsidyQuota'");
    view = finder.findRequiredView(source, R.id.bank_card_layout, "field 'bankCardLayout'");
    target.bankCardLayout = finder.castView(view, R.id.bank_card_layout, "field 'bankCardLayout'");
    view = finder.findRequiredView(source, R.id.bank_card, "field 'bankCard'");
    target.bankCard = finder.castView(view, R.id.bank_card, "field 'bankCard'");
    view = finder.findRequiredView(source, R.id.turn_out_layout, "field 'turnOutLayout'");
    target.turnOutLayout = finder.castView(view, R.id.turn_out_layout, "field 'turnOutLayout'");
    view = finder.findRequiredView(source, R.id.turn_out, "field 'turnOut'");
    target.turnOut = finder.castView(view, R.id.turn_out, "field 'turnOut'");
    view = finder.findRequiredView(source, R.id.next_debit_date, "field 'nextDebitDate'");
    target.nextDebitDate = finder.castView(view, R.id.next_debit_date, "field 'nextDebitDate'");
    view = finder.findRequiredView(source, R.id.subsidy_agreement, "field 'agreement'");
    target.agreement = finder.castView(view, R.id.subsidy_agreement, "field 'agreement'");
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'");
    target.cbAgreement = finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
    view = finder.findRequiredView(source, R.id.cb_agreement_parent, "field 'cbAgreementParent'");
    target.cbAgreementParent = finder.castView(view, R.id.cb_agreement_parent, "field 'cbAgreementParent'");
    view = finder.findRequiredView(source, R.id.confrim_subsidy, "field 'submit'");
    target.submit = finder.castView(view, R.id.confrim_subsidy, "field 'submit'");
    view = finder.findRequiredView(source, R.id.frist2next, "field 'frist2Next'");
    target.frist2Next = finder.castView(view, R.id.frist2next, "field 'frist2Next'");
    view = finder.findRequiredView(source, R.id.has_debited, "field 'hasDebited'");
    target.hasDebited = finder.castView(view, R.id.has_debited, "field 'hasDebited'");
  }

  @Override
  public void unbind(T target) {
    // This must null exactly the fields that bind sets; a field added there but not here would
    // keep its view alive after unbind.
    target.seekBar = null;
    target.subsidyQuota = null;
    target.bankCardLayout = null;
    target.bankCard = null;
    target.turnOutLayout = null;
    target.turnOut = null;
    target.nextDebitDate = null;
    target.agreement = null;
    target.cbAgreement = null;
    target.cbAgreementParent = null;
    target.submit = null;
    target.frist2Next = null;
    target.hasDebited = null;
  }
}
