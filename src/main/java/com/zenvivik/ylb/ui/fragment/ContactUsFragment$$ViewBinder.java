/*
 * Connects ContactUsFragment's fields to views found in the source and clears them again: bind
 * looks up each view by id and assigns it, and unbind sets the same six fields back to null. bind
 * must run before the fragment touches any of these fields.
 */
package com.zenvivik.ylb.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class ContactUsFragment$$ViewBinder<T extends ContactUsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent from the source, so
    // a layout missing one of these views fails here and not later.
    view = finder.findRequiredView(source, R.id.cu_hotline, "field 'cu_hotline'");
    target.cu_hotline = view;
    view = finder.findRequiredView(source, R.id.cu_qq, "field 'cu_qq'");
    target.cu_qq = view;
    view = finder.findRequiredView(source, R.id.cu_email, "field 'cu_email'");
    target.cu_email = view;
    view = finder.findRequiredView(source, R.id.cu_weixin, "field 'cu_weixin'");
    target.cu_weixin = view;
    view = finder.findRequiredView(source, R.id.cu_weibo, "field 'cu_weibo'");
    target.cu_weibo = view;
    view = finder.findRequiredView(source, R.id.contact_hotline_tv, "field 'contact_hotline_tv'");
    // castView converts the view to the field's TextView type; the earlier fields are plain View
    // and need no cast.
    target.contact_hotline_tv = finder.castView(view, R.id.contact_hotline_tv, "field 'contact_hotline_tv'");
  }

  @Override public void unbind(T target) {
    target.cu_hotline = null;
    target.cu_qq = null;
    target.cu_email = null;
    target.cu_weixin = null;
    target.cu_weibo = null;
    target.contact_hotline_tv = null;
  }
}
