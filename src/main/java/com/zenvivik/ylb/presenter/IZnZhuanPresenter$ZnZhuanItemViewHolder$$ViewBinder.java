/*
 * Wires every view field of a ZnZhuanItemViewHolder to the view with the matching id under the
 * given source, and clears those same fields again in unbind. bind looks each id up with
 * findRequiredView, which in ButterKnife throws an exception naming the field when the id is
 * absent, so the layout must contain all fifteen ids. Fields typed as TextView or ImageView go
 * through castView, which checks the found view against the field's type. The three fields
 * declared as plain View take the found view as it is.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IZnZhuanPresenter$ZnZhuanItemViewHolder$$ViewBinder<T extends IZnZhuanPresenter.ZnZhuanItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order. The first missing or mistyped view aborts the call, so the fields
   * before it are already set and the later ones are left untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // zn_zhuan_head_line is declared as View, so no cast is needed. The quoted description string
    // is used only in the error message when the lookup fails.
    view = finder.findRequiredView(source, R.id.zn_zhuan_head_line, "field 'zn_zhuan_head_line'");
    target.zn_zhuan_head_line = view;
    view = finder.findRequiredView(source, R.id.zn_zhuan_head_tag_tv, "field 'zn_zhuan_head_tag_tv'");
    target.zn_zhuan_head_tag_tv = finder.castView(view, R.id.zn_zhuan_head_tag_tv, "field 'zn_zhuan_head_tag_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_head_title_tv, "field 'zn_zhuan_head_title_tv'");
    target.zn_zhuan_head_title_tv = finder.castView(view, R.id.zn_zhuan_head_title_tv, "field 'zn_zhuan_head_title_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_head_desc_tv, "field 'zn_zhuan_head_desc_tv'");
    target.zn_zhuan_head_desc_tv = finder.castView(view, R.id.zn_zhuan_head_desc_tv, "field 'zn_zhuan_head_desc_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_list_rate_tv, "field 'zn_zhuan_list_rate_tv'");
    target.zn_zhuan_list_rate_tv = finder.castView(view, R.id.zn_zhuan_list_rate_tv, "field 'zn_zhuan_list_rate_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_list_desc1_tv, "field 'zn_zhuan_list_desc1_tv'");
    target.zn_zhuan_list_desc1_tv = finder.castView(view, R.id.zn_zhuan_list_desc1_tv, "field 'zn_zhuan_list_desc1_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_list_desc2_tv, "field 'zn_zhuan_list_desc2_tv'");
    target.zn_zhuan_list_desc2_tv = finder.castView(view, R.id.zn_zhuan_list_desc2_tv, "field 'zn_zhuan_list_desc2_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_list_rate1_tv, "field 'zn_zhuan_list_rate1_tv'");
    target.zn_zhuan_list_rate1_tv = finder.castView(view, R.id.zn_zhuan_list_rate1_tv, "field 'zn_zhuan_list_rate1_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_list_desc11_tv, "field 'zn_zhuan_list_desc11_tv'");
    target.zn_zhuan_list_desc11_tv = finder.castView(view, R.id.zn_zhuan_list_desc11_tv, "field 'zn_zhuan_list_desc11_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_list_desc22_tv, "field 'zn_zhuan_list_desc22_tv'");
    target.zn_zhuan_list_desc22_tv = finder.castView(view, R.id.zn_zhuan_list_desc22_tv, "field 'zn_zhuan_list_desc22_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_list_rate_b_tv, "field 'zn_zhuan_list_rate_b_tv'");
    target.zn_zhuan_list_rate_b_tv = finder.castView(view, R.id.zn_zhuan_list_rate_b_tv, "field 'zn_zhuan_list_rate_b_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_list_rate1_b_tv, "field 'zn_zhuan_list_rate1_b_tv'");
    target.zn_zhuan_list_rate1_b_tv = finder.castView(view, R.id.zn_zhuan_list_rate1_b_tv, "field 'zn_zhuan_list_rate1_b_tv'");
    view = finder.findRequiredView(source, R.id.zn_zhuan_list_item, "field 'zn_zhuan_list_item'");
    target.zn_zhuan_list_item = view;
    view = finder.findRequiredView(source, R.id.zn_zhuan_layout, "field 'zn_zhuan_layout'");
    target.zn_zhuan_layout = view;
    view = finder.findRequiredView(source, R.id.zn_zhuan_head_bg_iv, "field 'zn_zhuan_head_bg_iv'");
    target.zn_zhuan_head_bg_iv = finder.castView(view, R.id.zn_zhuan_head_bg_iv, "field 'zn_zhuan_head_bg_iv'");
  }

  /**
   * Nulls exactly the fifteen fields that bind sets, so the holder stops referencing the view
   * tree. A field added to bind also needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.zn_zhuan_head_line = null;
    target.zn_zhuan_head_tag_tv = null;
    target.zn_zhuan_head_title_tv = null;
    target.zn_zhuan_head_desc_tv = null;
    target.zn_zhuan_list_rate_tv = null;
    target.zn_zhuan_list_desc1_tv = null;
    target.zn_zhuan_list_desc2_tv = null;
    target.zn_zhuan_list_rate1_tv = null;
    target.zn_zhuan_list_desc11_tv = null;
    target.zn_zhuan_list_desc22_tv = null;
    target.zn_zhuan_list_rate_b_tv = null;
    target.zn_zhuan_list_rate1_b_tv = null;
    target.zn_zhuan_list_item = null;
    target.zn_zhuan_layout = null;
    target.zn_zhuan_head_bg_iv = null;
  }
}
