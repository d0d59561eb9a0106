/*
 * Binds HomeFragment32's fourteen annotated view fields to views looked up by id in the given
 * source, and clears them again in unbind. Each lookup uses findRequiredView, which throws with
 * the quoted field description when the id is missing. Fields typed more narrowly than View go
 * through castView. bind and unbind list the same fields, so no bound view is kept once unbind has
 * run.
 */
package com.zenvivik.ylb.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.ui.views.AutoFlipTextSwitcher;

public class HomeFragment32$$ViewBinder<T extends HomeFragment32> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order, so the first missing id stops binding and leaves every later field
   * unset. The layout, gonggao row and zhuanqu fields are stored as plain View. The switcher,
   * image and text fields are cast to their declared types.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.baina_layout, "field 'baina_layout'");
    target.baina_layout = view;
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
    view = finder.findRequiredView(source, R.id.hot_fund_more_tv, "field 'hot_fund_more_tv'");
    target.hot_fund_more_tv = finder.castView(view, R.id.hot_fund_more_tv, "field 'hot_fund_more_tv'");
  }

  /**
   * Every field set in bind is reset to null here, so after this call the fragment holds no view
   * from the old layout until bind runs again.
   */
  @Override public void unbind(T target) {
    target.gonggao_layout = null;
    target.gonggao_switcher = null;
    target.yingqianbao_layout = null;
    target.wenyingbao_layout = null;
    target.jijin_layout = null;
    target.baina_layout = null;
    target.zhuanqu_layout = null;
    target.zhuanqu_right_layout = null;
    target.zhuanqu_1_iv = null;
    target.zhuanqu_2_iv = null;
    target.zhuanqu_3_iv = null;
    target.zhuanqu_right_iv = null;
    target.wyb_choice_more_tv = null;
    target.hot_fund_more_tv = null;
  }
}
