/*
 * Copies views from an inflated hierarchy into the eleven bound fields of a TitleThreeTabs, and
 * clears them again. bind looks up every id through the finder's required lookup. It then casts
 * each result with castView to the field's declared type, which covers the ViewGroup, TextView and
 * ImageView fields. unbind sets the same eleven fields to null, so the target's views are
 * available only between a bind and the matching unbind.
 */
package com.zenvivik.ylb.common.base.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class TitleThreeTabs$$ViewBinder<T extends TitleThreeTabs> implements ButterKnife.ViewBinder<T> {
  /**
   * The view variable is reused for each lookup, and only the cast result reaches the target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view = finder.findRequiredView(source, R.id.title_center, "field 'title_center'");
    target.title_center = finder.castView(view, R.id.title_center, "field 'title_center'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.title_left_tv, "field 'title_left_tv'");
    target.title_left_tv = finder.castView(view, R.id.title_left_tv, "field 'title_left_tv'");
    view = finder.findRequiredView(source, R.id.title_left_iv, "field 'title_left_iv'");
    target.title_left_iv = finder.castView(view, R.id.title_left_iv, "field 'title_left_iv'");
    view = finder.findRequiredView(source, R.id.title_right_tv, "field 'title_right_tv'");
    target.title_right_tv = finder.castView(view, R.id.title_right_tv, "field 'title_right_tv'");
    view = finder.findRequiredView(source, R.id.title_right_iv, "field 'title_right_iv'");
    target.title_right_iv = finder.castView(view, R.id.title_right_iv, "field 'title_right_iv'");
    // title_center_switch_tab_btn_layout is bound like the rest, though TitleThreeTabs only hands
    // it out through its getter.
    view = finder.findRequiredView(source, R.id.title_center_switch_tab_btn_layout, "field 'title_center_switch_tab_btn_layout'");
    target.title_center_switch_tab_btn_layout = finder.castView(view, R.id.title_center_switch_tab_btn_layout, "field 'title_center_switch_tab_btn_layout'");
    view = finder.findRequiredView(source, R.id.title_center_tab_tv, "field 'title_center_tab_tv'");
    target.title_center_tab_tv = finder.castView(view, R.id.title_center_tab_tv, "field 'title_center_tab_tv'");
    view = finder.findRequiredView(source, R.id.title_left_tab_tv, "field 'title_left_tab_tv'");
    target.title_left_tab_tv = finder.castView(view, R.id.title_left_tab_tv, "field 'title_left_tab_tv'");
    view = finder.findRequiredView(source, R.id.title_right_tab_tv, "field 'title_right_tab_tv'");
    target.title_right_tab_tv = finder.castView(view, R.id.title_right_tab_tv, "field 'title_right_tab_tv'");
  }

  /**
   * Nulling the fields drops the target's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.title_left = null;
    target.title_center = null;
    target.title_right = null;
    target.title_left_tv = null;
    target.title_left_iv = null;
    target.title_right_tv = null;
    target.title_right_iv = null;
    target.title_center_switch_tab_btn_layout = null;
    target.title_center_tab_tv = null;
    target.title_left_tab_tv = null;
    target.title_right_tab_tv = null;
  }
}
