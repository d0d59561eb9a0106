/*
 * Binds Guide5Fragment's two view fields by id and sets them back to null on unbind.
 */
package com.zenvivik.ylb.ui.fragment.guide;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class Guide5Fragment$$ViewBinder<T extends Guide5Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView reports the quoted field name if the id is not found in source, so both
    // guide5 ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.guide5_layout, "field 'guide5_layout'");
    target.guide5_layout = view;
    view = finder.findRequiredView(source, R.id.guide_btn, "field 'guide_btn'");
    target.guide_btn = view;
  }

  @Override
  public void unbind(T target) {
    target.guide5_layout = null;
    target.guide_btn = null;
  }
}
