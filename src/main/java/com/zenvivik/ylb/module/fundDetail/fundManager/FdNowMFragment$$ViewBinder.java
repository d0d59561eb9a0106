/*
 * Copies three views from a source into the fragment's fields and clears them again. bind finds
 * each id with findRequiredView, which takes a field description for its error text, and then
 * casts the view to the field's type. unbind nulls the same three fields so the fragment lets go
 * of those views.
 */
package com.zenvivik.ylb.module.fundDetail.fundManager;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class FdNowMFragment$$ViewBinder<T extends FdNowMFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fd_nowm_root, "field 'fd_nowm_root'");
    target.fd_nowm_root = finder.castView(view, R.id.fd_nowm_root, "field 'fd_nowm_root'");
    view = finder.findRequiredView(source, R.id.fd_nowm_empty_root, "field 'fd_nowm_empty_root'");
    target.fd_nowm_empty_root = finder.castView(view, R.id.fd_nowm_empty_root, "field 'fd_nowm_empty_root'");
    view = finder.findRequiredView(source, R.id.fd_nowm_empty_tip_tv, "field 'fd_nowm_empty_tip_tv'");
    target.fd_nowm_empty_tip_tv = finder.castView(view, R.id.fd_nowm_empty_tip_tv, "field 'fd_nowm_empty_tip_tv'");
  }

  @Override public void unbind(T target) {
    target.fd_nowm_root = null;
    target.fd_nowm_empty_root = null;
    target.fd_nowm_empty_tip_tv = null;
  }
}
