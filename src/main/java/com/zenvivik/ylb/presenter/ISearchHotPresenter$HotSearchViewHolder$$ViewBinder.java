/*
 * Connects a HotSearchViewHolder to its row views. bind finds each required view by resource id
 * through the ButterKnife Finder, keeps the layout as a plain View and casts the text view to its
 * field type. unbind sets both fields back to null so the holder lets go of the views.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class ISearchHotPresenter$HotSearchViewHolder$$ViewBinder<T extends ISearchHotPresenter.HotSearchViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_hot_content_layout, "field 'search_hot_content_layout'");
    target.search_hot_content_layout = view;
    view = finder.findRequiredView(source, R.id.search_hot_content_tv, "field 'search_hot_content_tv'");
    target.search_hot_content_tv = finder.castView(view, R.id.search_hot_content_tv, "field 'search_hot_content_tv'");
  }

  @Override public void unbind(T target) {
    target.search_hot_content_layout = null;
    target.search_hot_content_tv = null;
  }
}
