/*
 * Copies the row views of an item layout into the fields of a WybItemViewHolder, and clears them
 * again. bind looks up each id under the given source. It casts the TextView and Button fields to
 * their declared types and stores the plain View fields as they are. unbind sets the same thirteen
 * fields back to null, so the holder no longer keeps the views.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

/**
 * The type bound lets one binder fill any subclass of WybItemViewHolder, because it only touches
 * the fields declared in that class.
 */
public class IWybItemPresenter$WybItemViewHolder$$ViewBinder<T extends IWybItemPresenter.WybItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent under source. The quoted field text is what
    // ButterKnife puts into that error, so a missing view is reported by the name of the holder
    // field.
    view = finder.findRequiredView(source, R.id.wyb_item_layout, "field 'wyb_item_layout'");
    target.wyb_item_layout = view;
    // The title field takes its view from R.id.zn_zhuan_detail_item_title_tv, the same id as the
    // @Bind on wyb_item_name_tv, so the row layout must contain that id.
    view = finder.findRequiredView(source, R.id.zn_zhuan_detail_item_title_tv, "field 'wyb_item_name_tv'");
    // castView converts the view to the field's declared type, here TextView, and reports the
    // field text if the view is of another class.
    target.wyb_item_name_tv = finder.castView(view, R.id.zn_zhuan_detail_item_title_tv, "field 'wyb_item_name_tv'");
    view = finder.findRequiredView(source, R.id.wyb_item_feature_tv, "field 'wyb_item_feature_tv'");
    target.wyb_item_feature_tv = finder.castView(view, R.id.wyb_item_feature_tv, "field 'wyb_item_feature_tv'");
    view = finder.findRequiredView(source, R.id.wyb_item_rate_year_tv, "field 'wyb_item_rate_year_tv'");
    target.wyb_item_rate_year_tv = finder.castView(view, R.id.wyb_item_rate_year_tv, "field 'wyb_item_rate_year_tv'");
    view = finder.findRequiredView(source, R.id.wyb_item_rate_year_add_tv, "field 'wyb_item_rate_year_add_tv'");
    target.wyb_item_rate_year_add_tv = finder.castView(view, R.id.wyb_item_rate_year_add_tv, "field 'wyb_item_rate_year_add_tv'");
    view = finder.findRequiredView(source, R.id.wyb_item_time_limit_tv, "field 'wyb_item_time_limit_tv'");
    target.wyb_item_time_limit_tv = finder.castView(view, R.id.wyb_item_time_limit_tv, "field 'wyb_item_time_limit_tv'");
    view = finder.findRequiredView(source, R.id.wyb_item_surplus_tv, "field 'wyb_item_surplus_tv'");
    target.wyb_item_surplus_tv = finder.castView(view, R.id.wyb_item_surplus_tv, "field 'wyb_item_surplus_tv'");
    view = finder.findRequiredView(source, R.id.wyb_item_safeguard_layout, "field 'wyb_item_safeguard_layout'");
    target.wyb_item_safeguard_layout = view;
    view = finder.findRequiredView(source, R.id.wyb_item_safeguard_tv, "field 'wyb_item_safeguard_tv'");
    target.wyb_item_safeguard_tv = finder.castView(view, R.id.wyb_item_safeguard_tv, "field 'wyb_item_safeguard_tv'");
    view = finder.findRequiredView(source, R.id.wyb_item_submit_btn, "field 'wyb_item_submit_btn'");
    target.wyb_item_submit_btn = finder.castView(view, R.id.wyb_item_submit_btn, "field 'wyb_item_submit_btn'");
    view = finder.findRequiredView(source, R.id.percent_tv, "field 'percent_tv'");
    target.percent_tv = finder.castView(view, R.id.percent_tv, "field 'percent_tv'");
    view = finder.findRequiredView(source, R.id.wyb_item_repaymentmethod_layout, "field 'wyb_item_repaymentmethod_layout'");
    target.wyb_item_repaymentmethod_layout = view;
    view = finder.findRequiredView(source, R.id.wyb_item_repaymentmethod_tv, "field 'wyb_item_repaymentmethod_tv'");
    target.wyb_item_repaymentmethod_tv = finder.castView(view, R.id.wyb_item_repaymentmethod_tv, "field 'wyb_item_repaymentmethod_tv'");
  }

  /**
   * Clears exactly the thirteen fields that bind sets, so adding a bound field needs a matching
   * line in both methods.
   */
  @Override
  public void unbind(T target) {
    target.wyb_item_layout = null;
    target.wyb_item_name_tv = null;
    target.wyb_item_feature_tv = null;
    target.wyb_item_rate_year_tv = null;
    target.wyb_item_rate_year_add_tv = null;
    target.wyb_item_time_limit_tv = null;
    target.wyb_item_surplus_tv = null;
    target.wyb_item_safeguard_layout = null;
    target.wyb_item_safeguard_tv = null;
    target.wyb_item_submit_btn = null;
    target.percent_tv = null;
    target.wyb_item_repaymentmethod_layout = null;
    target.wyb_item_repaymentmethod_tv = null;
  }
}
