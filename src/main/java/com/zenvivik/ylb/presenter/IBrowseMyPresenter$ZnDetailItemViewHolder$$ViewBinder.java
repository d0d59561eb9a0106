/*
 * Fills the view fields of an IBrowseMyPresenter.ZnDetailItemViewHolder from a row's view tree and
 * clears them again. bind looks up each of the nine ids through the ButterKnife finder, which
 * fails when a view is missing, and casts every view but the row layout to its field type. unbind
 * nulls the same nine fields.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IBrowseMyPresenter$ZnDetailItemViewHolder$$ViewBinder<T extends IBrowseMyPresenter.ZnDetailItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view; each description string names the field so that a failed lookup or
   * cast reports which field it was.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The row layout field is a plain View, so it is stored without a cast; it is the view the
    // holder later attaches click listeners to.
    view = finder.findRequiredView(source, R.id.zn_browse_item_layout, "field 'zn_browse_item_layout'");
    target.zn_browse_item_layout = view;
    view = finder.findRequiredView(source, R.id.zn_browse_item_title_tv, "field 'zn_browse_item_title_tv'");
    // castView checks that the found view fits the TextView field before assigning it.
    target.zn_browse_item_title_tv = finder.castView(view, R.id.zn_browse_item_title_tv, "field 'zn_browse_item_title_tv'");
    view = finder.findRequiredView(source, R.id.zn_browse_item_code_tv, "field 'zn_browse_item_code_tv'");
    target.zn_browse_item_code_tv = finder.castView(view, R.id.zn_browse_item_code_tv, "field 'zn_browse_item_code_tv'");
    view = finder.findRequiredView(source, R.id.zn_browse_item_time_tv, "field 'zn_browse_item_time_tv'");
    target.zn_browse_item_time_tv = finder.castView(view, R.id.zn_browse_item_time_tv, "field 'zn_browse_item_time_tv'");
    view = finder.findRequiredView(source, R.id.zn_browse_item_jingzhi_tv, "field 'zn_browse_item_jingzhi_tv'");
    target.zn_browse_item_jingzhi_tv = finder.castView(view, R.id.zn_browse_item_jingzhi_tv, "field 'zn_browse_item_jingzhi_tv'");
    view = finder.findRequiredView(source, R.id.zn_browse_item_jingzhi_des_tv, "field 'zn_browse_item_jingzhi_des_tv'");
    target.zn_browse_item_jingzhi_des_tv = finder.castView(view, R.id.zn_browse_item_jingzhi_des_tv, "field 'zn_browse_item_jingzhi_des_tv'");
    view = finder.findRequiredView(source, R.id.zn_browse_item_rate_tv, "field 'zn_browse_item_rate_tv'");
    target.zn_browse_item_rate_tv = finder.castView(view, R.id.zn_browse_item_rate_tv, "field 'zn_browse_item_rate_tv'");
    view = finder.findRequiredView(source, R.id.zn_browse_item_rate_des_tv, "field 'zn_browse_item_rate_des_tv'");
    target.zn_browse_item_rate_des_tv = finder.castView(view, R.id.zn_browse_item_rate_des_tv, "field 'zn_browse_item_rate_des_tv'");
    view = finder.findRequiredView(source, R.id.percent_tv, "field 'percent_tv'");
    target.percent_tv = finder.castView(view, R.id.percent_tv, "field 'percent_tv'");
  }

  /**
   * Drops every view reference set in bind so the holder no longer keeps the old view tree. Any
   * field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.zn_browse_item_layout = null;
    target.zn_browse_item_title_tv = null;
    target.zn_browse_item_code_tv = null;
    target.zn_browse_item_time_tv = null;
    target.zn_browse_item_jingzhi_tv = null;
    target.zn_browse_item_jingzhi_des_tv = null;
    target.zn_browse_item_rate_tv = null;
    target.zn_browse_item_rate_des_tv = null;
    target.percent_tv = null;
  }
}
