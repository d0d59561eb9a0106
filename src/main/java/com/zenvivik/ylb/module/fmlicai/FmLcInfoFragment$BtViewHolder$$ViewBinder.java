/*
 * Generated ButterKnife binder for one payout list row. bind finds the row's three TextViews by id
 * inside the row view and casts them to the holder's fields, failing with the quoted description
 * if one is missing. unbind nulls them again.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class FmLcInfoFragment$BtViewHolder$$ViewBinder<T extends com.zenvivik.ylb.module.fmlicai.FmLcInfoFragment.BtViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.turn_out_num, "field 'turnOutNum'");
    target.turnOutNum = finder.castView(view, R.id.turn_out_num, "field 'turnOutNum'");
    view = finder.findRequiredView(source, R.id.turn_out_datetime, "field 'turnOutDateTime'");
    target.turnOutDateTime = finder.castView(view, R.id.turn_out_datetime, "field 'turnOutDateTime'");
    view = finder.findRequiredView(source, R.id.turn_out_status, "field 'turnOutStatus'");
    target.turnOutStatus = finder.castView(view, R.id.turn_out_status, "field 'turnOutStatus'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.turnOutNum = null;
    target.turnOutDateTime = null;
    target.turnOutStatus = null;
  }
}
