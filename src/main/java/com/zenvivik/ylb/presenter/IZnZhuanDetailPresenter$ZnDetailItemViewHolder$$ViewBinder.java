/*
 * Connects each view field of the list-row holder to the view with the matching resource id, and
 * clears those fields again. bind looks up every id under source with finder.findRequiredView,
 * then converts the result to the field's declared type with castView. unbind sets the same nine
 * fields back to null. bind has to run before the holder touches any field, and after unbind every
 * field is null again.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

/**
 * The type bound T accepts the row holder or any subclass of it, so one binder serves them all.
 */
public class IZnZhuanDetailPresenter$ZnDetailItemViewHolder$$ViewBinder<T extends IZnZhuanDetailPresenter.ZnDetailItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row layout field is a plain View, so the view found is assigned directly and needs no
    // castView step.
    view = finder.findRequiredView(source, R.id.zn_zhuan_detail_item_layout, "field 'zn_zhuan_detail_item_layout'");
    target.zn_zhuan_detail_item_layout = view;
    // The quoted string names the field, so ButterKnife's error for a missing required view can
    // say which binding failed.
    view = finder.findRequiredView(source, R.id.zn_zhuan_detail_item_title_tv, "field 'zn_zhuan_detail_item_title_tv'");
    // castView converts the found view to the TextView type of the field being assigned.
    target.zn_zhuan_detail_item_title_tv = finder.castView(view, R.id.zn_zhuan_detail_item_title_tv, "field 'zn_zhuan_detail_item_title_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_detail_item_rate_tv, "field 'zn_zhuan_detail_item_rate_tv'");
    target.zn_zhuan_detail_item_rate_tv = finder.castView(view, R.id.zn_zhuan_detail_item_rate_tv, "field 'zn_zhuan_detail_item_rate_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_detail_item_rate_add_tv, "field 'zn_zhuan_detail_item_rate_add_tv'");
    target.zn_zhuan_detail_item_rate_add_tv = finder.castView(view, R.id.zn_zhuan_detail_item_rate_add_tv, "field 'zn_zhuan_detail_item_rate_add_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_detail_rate_info_tv, "field 'zn_zhuan_detail_rate_info_tv'");
    target.zn_zhuan_detail_rate_info_tv = finder.castView(view, R.id.zn_zhuan_detail_rate_info_tv, "field 'zn_zhuan_detail_rate_info_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_detail_item_people_tv, "field 'zn_zhuan_detail_item_people_tv'");
    target.zn_zhuan_detail_item_people_tv = finder.castView(view, R.id.zn_zhuan_detail_item_people_tv, "field 'zn_zhuan_detail_item_people_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_detail_item_qian_tv, "field 'zn_zhuan_detail_item_qian_tv'");
    target.zn_zhuan_detail_item_qian_tv = finder.castView(view, R.id.zn_zhuan_detail_item_qian_tv, "field 'zn_zhuan_detail_item_qian_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_detail_item_submit_btn, "field 'zn_zhuan_detail_item_submit_btn'");
    target.zn_zhuan_detail_item_submit_btn = finder.castView(view, R.id.zn_zhuan_detail_item_submit_btn, "field 'zn_zhuan_detail_item_submit_btn'");
    // The percent sign has its own view, which lets the row holder give it the same font and color
    // as the rate.
    view = finder.findRequiredView(source, R.id.percent_tv, "field 'percent_tv'");
    target.percent_tv = finder.castView(view, R.id.percent_tv, "field 'percent_tv'");
  }

  /**
   * The fields cleared here are the same nine that bind assigns, so the holder keeps no references
   * to old views.
   */
  @Override
  public void unbind(T target) {
    target.zn_zhuan_detail_item_layout = null;
    target.zn_zhuan_detail_item_title_tv = null;
    target.zn_zhuan_detail_item_rate_tv = null;
    target.zn_zhuan_detail_item_rate_add_tv = null;
    target.zn_zhuan_detail_rate_info_tv = null;
    target.zn_zhuan_detail_item_people_tv = null;
    target.zn_zhuan_detail_item_qian_tv = null;
    target.zn_zhuan_detail_item_submit_btn = null;
    target.percent_tv = null;
  }
}
