/*
 * Fills a history row holder's four views from a row view by resource id and releases them on
 * unbind. A missing id or a wrong view type fails the bind, and the error reports the quoted field
 * name.
 */
package com.zenvivik.ylb.ui.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class SearchHot2HistoryFragment$MySearchHistoryAdapter$HistoryViewHolder$$ViewBinder<T extends com.zenvivik.ylb.ui.fragment.search.SearchHot2HistoryFragment.MySearchHistoryAdapter.HistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The content layout stays a plain View, while the text and icon views are cast to their field
   * types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.search_hot_content_layout = (View) finder.findRequiredView(source, R.id.search_hot_content_layout, "field 'search_hot_content_layout'");
    target.search_hot_content_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_hot_content_tv, "field 'search_hot_content_tv'"), R.id.search_hot_content_tv, "field 'search_hot_content_tv'");
    target.search_add_gz_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.search_add_gz_iv, "field 'search_add_gz_iv'"), R.id.search_add_gz_iv, "field 'search_add_gz_iv'");
    target.search_ok_gz_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.search_ok_gz_tv, "field 'search_ok_gz_tv'"), R.id.search_ok_gz_tv, "field 'search_ok_gz_tv'");
  }

  /**
   * Clears the references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.search_hot_content_layout = null;
    target.search_hot_content_tv = null;
    target.search_add_gz_iv = null;
    target.search_ok_gz_tv = null;
  }
}
