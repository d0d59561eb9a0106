/*
 * Copies view references from an inflated list row into the public fields of
 * IWybItemHomePresenter.WybItemViewHolder, and clears them again. bind looks up each view by
 * resource ID in source and casts the typed fields to TextView or ProgressBar. unbind sets the
 * same thirteen fields back to null, so a holder is usable only between the two calls.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

/**
 * The type bound T lets one binder serve the holder class and any subclass of it.
 */
public class IWybItemHomePresenter$WybItemViewHolder$$ViewBinder<T extends IWybItemHomePresenter.WybItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView fails instead of returning null when an ID is absent from
   * source, and castView fails on a view of the wrong type. The quoted field name is only text for
   * that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Layout fields stay typed as View and need no cast. This one later receives the row's click
    // listener in setClickListener.
    target.wyb_item_layout = finder.<View>findRequiredView(source, R.id.wyb_item_layout, "field 'wyb_item_layout'");
    // The name field is looked up under zn_zhuan_detail_item_title_tv, the same ID its @Bind
    // annotation in the holder uses, so the row layout must contain that ID.
    target.wyb_item_name_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.zn_zhuan_detail_item_title_tv, "field 'wyb_item_name_tv'"), R.id.zn_zhuan_detail_item_title_tv, "field 'wyb_item_name_tv'");
    target.wyb_item_feature_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.wyb_item_feature_tv, "field 'wyb_item_feature_tv'"), R.id.wyb_item_feature_tv, "field 'wyb_item_feature_tv'");
    target.wyb_item_rate_year_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.wyb_item_rate_year_tv, "field 'wyb_item_rate_year_tv'"), R.id.wyb_item_rate_year_tv, "field 'wyb_item_rate_year_tv'");
    target.wyb_item_rate_year_add_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.wyb_item_rate_year_add_tv, "field 'wyb_item_rate_year_add_tv'"), R.id.wyb_item_rate_year_add_tv, "field 'wyb_item_rate_year_add_tv'");
    target.wyb_item_time_limit_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.wyb_item_time_limit_tv, "field 'wyb_item_time_limit_tv'"), R.id.wyb_item_time_limit_tv, "field 'wyb_item_time_limit_tv'");
    target.wyb_item_surplus_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.wyb_item_surplus_tv, "field 'wyb_item_surplus_tv'"), R.id.wyb_item_surplus_tv, "field 'wyb_item_surplus_tv'");
    target.wyb_item_safeguard_layout = finder.<View>findRequiredView(source, R.id.wyb_item_safeguard_layout, "field 'wyb_item_safeguard_layout'");
    target.wyb_item_safeguard_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.wyb_item_safeguard_tv, "field 'wyb_item_safeguard_tv'"), R.id.wyb_item_safeguard_tv, "field 'wyb_item_safeguard_tv'");
    target.percent_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.percent_tv, "field 'percent_tv'"), R.id.percent_tv, "field 'percent_tv'");
    target.wyb_item_repaymentmethod_layout = finder.<View>findRequiredView(source, R.id.wyb_item_repaymentmethod_layout, "field 'wyb_item_repaymentmethod_layout'");
    target.wyb_item_repaymentmethod_tv = finder.<TextView>castView(finder.<View>findRequiredView(source, R.id.wyb_item_repaymentmethod_tv, "field 'wyb_item_repaymentmethod_tv'"), R.id.wyb_item_repaymentmethod_tv, "field 'wyb_item_repaymentmethod_tv'");
    target.wyb_progress_bar = finder.<ProgressBar>castView(finder.<View>findRequiredView(source, R.id.wyb_progress_bar, "field 'wyb_progress_bar'"), R.id.wyb_progress_bar, "field 'wyb_progress_bar'");
  }

  /**
   * Nulls exactly the fields that bind set, dropping the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.wyb_item_layout = null;
    target.wyb_item_name_tv = null;
    target.wyb_item_feature_tv = null;
    target.wyb_item_rate_year_tv = null;
    target.wyb_item_rate_year_add_tv = null;
    target.wyb_item_time_limit_tv = null;
    target.wyb_item_surplus_tv = null;
    target.wyb_item_safeguard_layout = null;
    target.wyb_item_safeguard_tv = null;
    target.percent_tv = null;
    target.wyb_item_repaymentmethod_layout = null;
    target.wyb_item_repaymentmethod_tv = null;
    target.wyb_progress_bar = null;
  }
}
