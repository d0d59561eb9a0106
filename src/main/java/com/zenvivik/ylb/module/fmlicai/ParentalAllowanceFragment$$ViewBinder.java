/*
 * Connects the allowance screen's layout to its fragment. bind looks up each widget by resource id
 * in the given source and stores it in the matching field of the target. unbind clears those same
 * fields. The fragment's onCreateView triggers bind through ButterKnife.bind.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

/**
 * T is bounded by the fragment type so bind can write straight into its protected fields. The
 * class holds no state of its own, so one instance can serve any number of targets.
 */
public class ParentalAllowanceFragment$$ViewBinder<T extends com.zenvivik.ylb.module.fmlicai.ParentalAllowanceFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up 23 views in a fixed order. findRequiredView throws if an id is absent from source,
   * and castView throws if the view is not of the field's declared type. A layout change that
   * drops or retypes any of these ids therefore fails here at bind time rather than later. The
   * quoted field name only builds that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each field is assigned from it before the next lookup overwrites
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mainView'");
    // Fields declared as plain View are assigned directly with no cast, as here and for enjoyPlan,
    // noActivatedLayout, activateLayout and fristOrNextDebit.
    target.mainView = view;
    view = finder.findRequiredView(source, R.id.enjoy_plan, "field 'enjoyPlan'");
    target.enjoyPlan = view;
    view = finder.findRequiredView(source, R.id.sum_subsidy, "field 'sumSubsidy'");
    target.sumSubsidy = finder.castView(view, R.id.sum_subsidy, "field 'sumSubsidy'");
    view = finder.findRequiredView(source, R.id.subsidy_times, "field 'subsidyTimes'");
    target.subsidyTimes = finder.castView(view, R.id.subsidy_times, "field 'subsidyTimes'");
    view = finder.findRequiredView(source, R.id.self_avatar, "field 'selfAvatar'");
    target.selfAvatar = finder.castView(view, R.id.self_avatar, "field 'selfAvatar'");
    view = finder.findRequiredView(source, R.id.parent_avatar, "field 'parentAvatar'");
    target.parentAvatar = finder.castView(view, R.id.parent_avatar, "field 'parentAvatar'");
    view = finder.findRequiredView(source, R.id.month_subsidy, "field 'monthSubsidy'");
    target.monthSubsidy = finder.castView(view, R.id.month_subsidy, "field 'monthSubsidy'");
    // The resource id and the field name differ here (bank_card_title feeds bankCard), so renaming
    // either side means updating this pair of lines.
    view = finder.findRequiredView(source, R.id.bank_card_title, "field 'bankCard'");
    target.bankCard = finder.castView(view, R.id.bank_card_title, "field 'bankCard'");
    view = finder.findRequiredView(source, R.id.turn_out_date, "field 'turnOutDate'");
    target.turnOutDate = finder.castView(view, R.id.turn_out_date, "field 'turnOutDate'");
    view = finder.findRequiredView(source, R.id.frist_turn_out_date, "field 'fristTurnOutDate'");
    target.fristTurnOutDate = finder.castView(view, R.id.frist_turn_out_date, "field 'fristTurnOutDate'");
    view = finder.findRequiredView(source, R.id.debit_date, "field 'debitDate'");
    target.debitDate = finder.castView(view, R.id.debit_date, "field 'debitDate'");
    view = finder.findRequiredView(source, R.id.stop_subsidy, "field 'stopSubsidy'");
    target.stopSubsidy = finder.castView(view, R.id.stop_subsidy, "field 'stopSubsidy'");
    view = finder.findRequiredView(source, R.id.change_subsidy, "field 'changeSubsidy'");
    target.changeSubsidy = finder.castView(view, R.id.change_subsidy, "field 'changeSubsidy'");
    view = finder.findRequiredView(source, R.id.iv_subsidy_state, "field 'subsidyStateIV'");
    target.subsidyStateIV = finder.castView(view, R.id.iv_subsidy_state, "field 'subsidyStateIV'");
    view = finder.findRequiredView(source, R.id.tv_subsidy_state, "field 'subsidyStateTV'");
    target.subsidyStateTV = finder.castView(view, R.id.tv_subsidy_state, "field 'subsidyStateTV'");
    view = finder.findRequiredView(source, R.id.dot_line, "field 'dotLine'");
    target.dotLine = finder.castView(view, R.id.dot_line, "field 'dotLine'");
    view = finder.findRequiredView(source, R.id.restart_subsidy, "field 'restartSubsidy'");
    target.restartSubsidy = finder.castView(view, R.id.restart_subsidy, "field 'restartSubsidy'");
    // The id keeps the layout file's spelling no_activited_layout while the field is
    // noActivatedLayout; the id string must match the layout, not the field.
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
  }

  /**
   * Clears every field that bind set, in the same order, so the target keeps no references to
   * views of a layout that has been torn down. Any field added to bind must also be nulled here.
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
    target.stopSubsidy = null;
    target.changeSubsidy = null;
    target.subsidyStateIV = null;
    target.subsidyStateTV = null;
    target.dotLine = null;
    target.restartSubsidy = null;
    target.noActivatedLayout = null;
    target.activateLayout = null;
    target.share2WeChat = null;
    target.debitNotice = null;
    target.fristOrNextDebit = null;
    target.move_ring = null;
  }
}
