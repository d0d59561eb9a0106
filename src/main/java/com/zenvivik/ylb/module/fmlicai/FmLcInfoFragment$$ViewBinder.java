/*
 * Generated ButterKnife binder that links FmLcInfoFragment's header fields to views found by id
 * inside a source view, and clears them again. bind looks up each id with findRequiredView, which
 * fails with the quoted field description in its message when the id is absent. castView then
 * narrows the found view to the field's declared type; fields declared as plain View skip that
 * cast. unbind nulls the same fields, so bind must run before any code reads them, and they are
 * null again after unbind.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class FmLcInfoFragment$$ViewBinder<T extends com.zenvivik.ylb.module.fmlicai.FmLcInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The target's fields are assigned directly, so they cannot be private. source is the view that
   * is searched, and the fragment passes its inflated header layout as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A single local is reused for every lookup, and each pair of lines stores its view before the
    // next lookup overwrites the local.
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainView'");
    target.mainView = view;
    view = finder.findRequiredView(source, R.id.enjoy_plan, "field 'enjoyPlan'");
    target.enjoyPlan = view;
    view = finder.findRequiredView(source, R.id.sum_subsidy, "field 'sumSubsidy'");
    // castView fails with the same description if the found view does not match the field's type,
    // so a change of view class in the layout shows up here at bind time rather than later.
    target.sumSubsidy = finder.castView(view, R.id.sum_subsidy, "field 'sumSubsidy'");
    view = finder.findRequiredView(source, R.id.subsidy_times, "field 'subsidyTimes'");
    target.subsidyTimes = finder.castView(view, R.id.subsidy_times, "field 'subsidyTimes'");
    view = finder.findRequiredView(source, R.id.self_avatar, "field 'selfAvatar'");
    target.selfAvatar = finder.castView(view, R.id.self_avatar, "field 'selfAvatar'");
    view = finder.findRequiredView(source, R.id.parent_avatar, "field 'parentAvatar'");
    target.parentAvatar = finder.castView(view, R.id.parent_avatar, "field 'parentAvatar'");
    view = finder.findRequiredView(source, R.id.month_subsidy, "field 'monthSubsidy'");
    target.monthSubsidy = finder.castView(view, R.id.month_subsidy, "field 'monthSubsidy'");
    view = finder.findRequiredView(source, R.id.bank_card_title, "field 'bankCard'");
    target.bankCard = finder.castView(view, R.id.bank_card_title, "field 'bankCard'");
    view = finder.findRequiredView(source, R.id.turn_out_date, "field 'turnOutDate'");
    target.turnOutDate = finder.castView(view, R.id.turn_out_date, "field 'turnOutDate'");
    view = finder.findRequiredView(source, R.id.frist_turn_out_date, "field 'fristTurnOutDate'");
    target.fristTurnOutDate = finder.castView(view, R.id.frist_turn_out_date, "field 'fristTurnOutDate'");
    view = finder.findRequiredView(source, R.id.debit_date, "field 'debitDate'");
    target.debitDate = finder.castView(view, R.id.debit_date, "field 'debitDate'");
    view = finder.findRequiredView(source, R.id.iv_subsidy_state, "field 'subsidyStateIV'");
    target.subsidyStateIV = finder.castView(view, R.id.iv_subsidy_state, "field 'subsidyStateIV'");
    view = finder.findRequiredView(source, R.id.tv_subsidy_state, "field 'subsidyStateTV'");
    target.subsidyStateTV = finder.castView(view, R.id.tv_subsidy_state, "field 'subsidyStateTV'");
    view = finder.findRequiredView(source, R.id.dot_line, "field 'dotLine'");
    target.dotLine = finder.castView(view, R.id.dot_line, "field 'dotLine'");
    view = finder.findRequiredView(source, R.id.no_activited_layout, "field 'noActivatedLayout'");
    target.noActivatedLayout = view;
    view = finder.findRequiredView(source, R.id.activate_layout, "field 'activateLayout'");
    target.activateLayout = view;
    view = finder.findRequiredView(source, R.id.wechat_share, "field 'share2WeChat'");
    target.share2WeChat = finder.castView(view, R.id.wechat_share, "field 'share2WeChat'");
    view = finder.findRequiredView(source, R.id.debit_notice, "field 'debitNotice'");
    target.debitNotice = finder.castView(view, R.id.debit_notice, "field 'debitNotice'");
    view = finder.findRequiredView(source, R.id.frist_or_next_debit, "field 'fristOrNextDebit'");
    target.fristOrNextDebit = view;
    view = finder.findRequiredView(source, R.id.move_ring, "field 'move_ring'");
    target.move_ring = finder.castView(view, R.id.move_ring, "field 'move_ring'");
    // This is the same required lookup as the others, written as one statement because the field
    // is a plain View and needs no cast.
    target.butieTitleLayout = finder.findRequiredView(source, R.id.butie_title_layout, "field 'butieTitleLayout'");
    view = finder.findRequiredView(source, R.id.butie_introduce, "field 'butieIntroduce'");
    target.butieIntroduce = finder.castView(view, R.id.butie_introduce, "field 'butieIntroduce'");
  }

  /**
   * Nulls exactly the fields that bind set. A field added to bind needs a matching line here, or
   * the fragment keeps holding that view.
   */
  @Override public void unbind(T target) {
    target.mainView = null;
    target.enjoyPlan = null;
    target.sumSubsidy = null;
    target.subsidyTimes = null;
    target.selfAvatar = null;
    target.parentAvatar = null;
    target.monthSubsidy = null;
    target.bankCard = null;
    target.turnOutDate = null;
    target.fristTurnOutDate = null;
    target.debitDate = null;
    target.subsidyStateIV = null;
    target.subsidyStateTV = null;
    target.dotLine = null;
    target.noActivatedLayout = null;
    target.activateLayout = null;
    target.share2WeChat = null;
    target.debitNotice = null;
    target.fristOrNextDebit = null;
    target.move_ring = null;
    target.butieTitleLayout = null;
    target.butieIntroduce = null;
  }
}
