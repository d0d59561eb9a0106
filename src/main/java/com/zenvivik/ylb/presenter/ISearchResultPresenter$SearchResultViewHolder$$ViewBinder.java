/*
 * Connects a SearchResultViewHolder to its four row views. bind finds each required view by
 * resource id through the ButterKnife Finder, keeps the layout as a plain View and casts the text
 * view, image and label to the holder's field types. unbind nulls all four so the holder lets go
 * of them.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class ISearchResultPresenter$SearchResultViewHolder$$ViewBinder<T extends ISearchResultPresenter.SearchResultViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_result_content_layout, "field 'search_result_content_layout'");
    target.search_result_content_layout = view;
    view = finder.findRequiredView(source, R.id.search_result_content_tv, "field 'search_result_content_tv'");
    target.search_result_content_tv = finder.castView(view, R.id.search_result_content_tv, "field 'search_result_content_tv'");
    // The follow image and label are bound even though the holder's bind hides them, so the row
    // layout still has to contain both ids.
    view = finder.findRequiredView(source, R.id.search_add_gz_iv, "field 'search_add_gz_iv'");
    target.search_add_gz_iv = finder.castView(view, R.id.search_add_gz_iv, "field 'search_add_gz_iv'");
    view = finder.findRequiredView(source, R.id.search_ok_gz_tv, "field 'search_ok_gz_tv'");
    target.search_ok_gz_tv = finder.castView(view, R.id.search_ok_gz_tv, "field 'search_ok_gz_tv'");
  }

  @Override public void unbind(T target) {
    target.search_result_content_layout = null;
    target.search_result_content_tv = null;
    target.search_add_gz_iv = null;
    target.search_ok_gz_tv = null;
  }
}
