/*
 * Connects a MyTestViewHolderItem to its item layout. bind looks up the view with id textView in
 * source, casts it and stores it in tvTitle, and unbind sets that field back to null so the holder
 * no longer points at the view.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class ITestXListViewPresenter$MyTestViewHolderItem$$ViewBinder<T extends com.zenvivik.ylb.presenter.ITestXListViewPresenter.MyTestViewHolderItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.textView, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
