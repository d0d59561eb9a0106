/*
 * Looks up the four views of a fund news row in a source view and assigns them to the public
 * fields of an IFdNewsMyPresenter.FdNewsItemViewHolder, then clears them on unbind.
 * findRequiredView throws when an id is absent, and castView gives the three text fields their
 * TextView type while the container stays a plain View.
 */
package com.zenvivik.ylb.module.fundDetail;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IFdNewsMyPresenter$FdNewsItemViewHolder$$ViewBinder<T extends IFdNewsMyPresenter.FdNewsItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fd_news_layout, "field 'fd_news_layout'");
    target.fd_news_layout = view;
    view = finder.findRequiredView(source, R.id.fd_news_title_tv, "field 'fd_news_title_tv'");
    target.fd_news_title_tv = finder.castView(view, R.id.fd_news_title_tv, "field 'fd_news_title_tv'");
    view = finder.findRequiredView(source, R.id.fd_news_source_tv, "field 'fd_news_source_tv'");
    target.fd_news_source_tv = finder.castView(view, R.id.fd_news_source_tv, "field 'fd_news_source_tv'");
    view = finder.findRequiredView(source, R.id.fd_news_date_tv, "field 'fd_news_date_tv'");
    target.fd_news_date_tv = finder.castView(view, R.id.fd_news_date_tv, "field 'fd_news_date_tv'");
  }

  /**
   * Clears each field bound above so the holder stops holding row views; a newly bound field needs
   * a matching line here.
   */
  @Override public void unbind(T target) {
    target.fd_news_layout = null;
    target.fd_news_title_tv = null;
    target.fd_news_source_tv = null;
    target.fd_news_date_tv = null;
  }
}
