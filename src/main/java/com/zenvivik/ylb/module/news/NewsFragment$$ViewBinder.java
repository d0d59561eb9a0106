/*
 * Binds NewsFragment's two view fields by id when ButterKnife.bind runs, and sets them back to
 * null on unbind. findRequiredView fails at bind time if either id is missing from the source
 * view.
 */
package com.zenvivik.ylb.module.news;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.views.xlistsview.XListView;

public class NewsFragment$$ViewBinder<T extends NewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_list, "field 'newsListView'");
    target.newsListView = finder.castView(view, R.id.news_list, "field 'newsListView'");
    view = finder.findRequiredView(source, R.id.net_error_view, "field 'netErrorView'");
    target.netErrorView = finder.castView(view, R.id.net_error_view, "field 'netErrorView'");
  }

  @Override public void unbind(T target) {
    target.newsListView = null;
    target.netErrorView = null;
  }
}
