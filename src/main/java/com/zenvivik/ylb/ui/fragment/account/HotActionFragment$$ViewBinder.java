/*
 * Binds list_hot_action to HotActionFragment's mListAction with a checked cast, and clears the
 * field in unbind.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class HotActionFragment$$ViewBinder<T extends HotActionFragment> implements ButterKnife.ViewBinder<T> {
  
 /** Generated code from Butter Knife. Do not modify! */
  
 @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_hot_action, "field 'mListAction'");
    target.mListAction = finder.castView(view, R.id.list_hot_action, "field 'mListAction'");
  }

  @Override public void unbind(T target) {
    target.mListAction = null;
  }
}
