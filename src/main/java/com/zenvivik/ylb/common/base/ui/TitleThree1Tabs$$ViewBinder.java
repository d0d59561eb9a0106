/*
 * Copies views from an inflated hierarchy into the bound fields of a TitleThree1Tabs, and clears
 * them again. bind resolves each id through the finder's required lookup. For fields declared
 * narrower than View, it also passes the result through castView. unbind nulls the same nine
 * fields, so the target's views are usable only between the two calls.
 */
package com.zenvivik.ylb.common.base.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class TitleThree1Tabs$$ViewBinder<T extends TitleThree1Tabs> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the hierarchy root given to ButterKnife.bind. Each quoted string describes its field
   * for the finder's messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_1_layout, "field 'title_1_layout'");
    // title_1_layout is declared as plain View, like the three _i_v fields, so the found view is
    // stored without castView.
    target.title_1_layout = view;
    view = finder.findRequiredView(source, R.id.title_2_layout, "field 'title_2_layout'");
    target.title_2_layout = finder.castView(view, R.id.title_2_layout, "field 'title_2_layout'");
    view = finder.findRequiredView(source, R.id.title_3_layout, "field 'title_3_layout'");
    target.title_3_layout = finder.castView(view, R.id.title_3_layout, "field 'title_3_layout'");
    view = finder.findRequiredView(source, R.id.title_1_tab_tv, "field 'title_1_tab_tv'");
    target.title_1_tab_tv = finder.castView(view, R.id.title_1_tab_tv, "field 'title_1_tab_tv'");
    view = finder.findRequiredView(source, R.id.title_1_i_v, "field 'title_1_i_v'");
    target.title_1_i_v = view;
    view = finder.findRequiredView(source, R.id.title_3_tab_tv, "field 'title_3_tab_tv'");
    target.title_3_tab_tv = finder.castView(view, R.id.title_3_tab_tv, "field 'title_3_tab_tv'");
    view = finder.findRequiredView(source, R.id.title_3_i_v, "field 'title_3_i_v'");
    target.title_3_i_v = view;
    view = finder.findRequiredView(source, R.id.title_2_tab_tv, "field 'title_2_tab_tv'");
    target.title_2_tab_tv = finder.castView(view, R.id.title_2_tab_tv, "field 'title_2_tab_tv'");
    view = finder.findRequiredView(source, R.id.title_2_i_v, "field 'title_2_i_v'");
    target.title_2_i_v = view;
  }

  @Override public void unbind(T target) {
    target.title_1_layout = null;
    target.title_2_layout = null;
    target.title_3_layout = null;
    target.title_1_tab_tv = null;
    target.title_1_i_v = null;
    target.title_3_tab_tv = null;
    target.title_3_i_v = null;
    target.title_2_tab_tv = null;
    target.title_2_i_v = null;
  }
}
