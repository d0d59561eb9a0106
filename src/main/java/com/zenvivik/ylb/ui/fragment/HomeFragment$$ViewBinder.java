/*
 * Binds the home fragment's header views for ButterKnife. bind looks up each of nineteen layout
 * ids in source through the Finder and stores the view in the same-named field of target, and
 * unbind sets those same fields back to null. Fields declared with a type narrower than View go
 * through finder.castView, which casts to the field's type; plain View fields take the found view
 * directly. bind must run before any of these fields is read, and unbind drops every reference
 * bind set.
 */
package com.zenvivik.ylb.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class HomeFragment$$ViewBinder<T extends com.zenvivik.ylb.ui.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from source stops binding at that line and
   * leaves the later fields unset. The quoted description string is what ButterKnife reports when
   * a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dotsimgs_viewpager, "field 'dotsimgs_viewpager'");
    target.dotsimgs_viewpager = finder.castView(view, R.id.dotsimgs_viewpager, "field 'dotsimgs_viewpager'");
    view = finder.findRequiredView(source, R.id.dotsimgs_view_layout, "field 'dotsimgs_view_layout'");
    // Layout containers are declared as plain View in the fragment, so no cast is needed here.
    target.dotsimgs_view_layout = view;
    view = finder.findRequiredView(source, R.id.dotsimgs_default_iv, "field 'dotsimgs_default_iv'");
    target.dotsimgs_default_iv = finder.castView(view, R.id.dotsimgs_default_iv, "field 'dotsimgs_default_iv'");
    view = finder.findRequiredView(source, R.id.gonggao_layout, "field 'gonggao_layout'");
    target.gonggao_layout = view;
    view = finder.findRequiredView(source, R.id.gonggao_switcher, "field 'gonggao_switcher'");
    target.gonggao_switcher = finder.castView(view, R.id.gonggao_switcher, "field 'gonggao_switcher'");
    view = finder.findRequiredView(source, R.id.yingqianbao_layout, "field 'yingqianbao_layout'");
    target.yingqianbao_layout = view;
    view = finder.findRequiredView(source, R.id.wenyingbao_layout, "field 'wenyingbao_layout'");
    target.wenyingbao_layout = view;
    view = finder.findRequiredView(source, R.id.jijin_layout, "field 'jijin_layout'");
    target.jijin_layout = view;
    view = finder.findRequiredView(source, R.id.zhuanqu_layout, "field 'zhuanqu_layout'");
    target.zhuanqu_layout = view;
    view = finder.findRequiredView(source, R.id.zhuanqu_right_layout, "field 'zhuanqu_right_layout'");
    target.zhuanqu_right_layout = view;
    view = finder.findRequiredView(source, R.id.zhuanqu_1_iv, "field 'zhuanqu_1_iv'");
    target.zhuanqu_1_iv = finder.castView(view, R.id.zhuanqu_1_iv, "field 'zhuanqu_1_iv'");
    view = finder.findRequiredView(source, R.id.zhuanqu_2_iv, "field 'zhuanqu_2_iv'");
    target.zhuanqu_2_iv = finder.castView(view, R.id.zhuanqu_2_iv, "field 'zhuanqu_2_iv'");
    view = finder.findRequiredView(source, R.id.zhuanqu_3_iv, "field 'zhuanqu_3_iv'");
    target.zhuanqu_3_iv = finder.castView(view, R.id.zhuanqu_3_iv, "field 'zhuanqu_3_iv'");
    view = finder.findRequiredView(source, R.id.zhuanqu_right_iv, "field 'zhuanqu_right_iv'");
    target.zhuanqu_right_iv = finder.castView(view, R.id.zhuanqu_right_iv, "field 'zhuanqu_right_iv'");
    view = finder.findRequiredView(source, R.id.wyb_choice_more_tv, "field 'wyb_choice_more_tv'");
    target.wyb_choice_more_tv = finder.castView(view, R.id.wyb_choice_more_tv, "field 'wyb_choice_more_tv'");
    view = finder.findRequiredView(source, R.id.wyb_choice_listcontent_layout, "field 'wyb_choice_listcontent_layout'");
    target.wyb_choice_listcontent_layout = finder.castView(view, R.id.wyb_choice_listcontent_layout, "field 'wyb_choice_listcontent_layout'");
    view = finder.findRequiredView(source, R.id.hot_fund_more_tv, "field 'hot_fund_more_tv'");
    target.hot_fund_more_tv = finder.castView(view, R.id.hot_fund_more_tv, "field 'hot_fund_more_tv'");
    view = finder.findRequiredView(source, R.id.hot_fund_content_layout, "field 'hot_fund_content_layout'");
    target.hot_fund_content_layout = finder.castView(view, R.id.hot_fund_content_layout, "field 'hot_fund_content_layout'");
    view = finder.findRequiredView(source, R.id.t0_jijin_layout, "field 't0_jijin_layout'");
    target.t0_jijin_layout = view;
  }

  /**
   * Clears the same nineteen fields bind assigned, so the fragment keeps no views once its layout
   * is gone. Keep this list in step with bind when a field is added or removed.
   */
  @Override public void unbind(T target) {
    target.dotsimgs_viewpager = null;
    target.dotsimgs_view_layout = null;
    target.dotsimgs_default_iv = null;
    target.gonggao_layout = null;
    target.gonggao_switcher = null;
    target.yingqianbao_layout = null;
    target.wenyingbao_layout = null;
    target.jijin_layout = null;
    target.zhuanqu_layout = null;
    target.zhuanqu_right_layout = null;
    target.zhuanqu_1_iv = null;
    target.zhuanqu_2_iv = null;
    target.zhuanqu_3_iv = null;
    target.zhuanqu_right_iv = null;
    target.wyb_choice_more_tv = null;
    target.wyb_choice_listcontent_layout = null;
    target.hot_fund_more_tv = null;
    target.hot_fund_content_layout = null;
    target.t0_jijin_layout = null;
  }
}
