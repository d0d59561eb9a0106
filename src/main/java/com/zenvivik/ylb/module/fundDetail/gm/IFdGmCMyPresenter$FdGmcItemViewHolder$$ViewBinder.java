/*
 * Connects an FdGmcItemViewHolder to the views of its row: bind looks up each id under source and
 * stores it in the matching public field, and unbind clears those fields. bind must run before the
 * holder fills text or sets listeners, since those fields start out null.
 */
package com.zenvivik.ylb.module.fundDetail.gm;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IFdGmCMyPresenter$FdGmcItemViewHolder$$ViewBinder<T extends IFdGmCMyPresenter.FdGmcItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent under source;
    // the root is kept as a plain View, while the other four fields go through castView to
    // TextView.
    view = finder.findRequiredView(source, R.id.fd_gmc_root, "field 'fd_gmc_root'");
    target.fd_gmc_root = view;
    view = finder.findRequiredView(source, R.id.fd_gmc_date_tv, "field 'fd_gmc_date_tv'");
    target.fd_gmc_date_tv = finder.castView(view, R.id.fd_gmc_date_tv, "field 'fd_gmc_date_tv'");
    view = finder.findRequiredView(source, R.id.fd_gmc_jigou_tv, "field 'fd_gmc_jigou_tv'");
    target.fd_gmc_jigou_tv = finder.castView(view, R.id.fd_gmc_jigou_tv, "field 'fd_gmc_jigou_tv'");
    view = finder.findRequiredView(source, R.id.fd_gmc_geren_tv, "field 'fd_gmc_geren_tv'");
    target.fd_gmc_geren_tv = finder.castView(view, R.id.fd_gmc_geren_tv, "field 'fd_gmc_geren_tv'");
    view = finder.findRequiredView(source, R.id.fd_gmc_neibu_tv, "field 'fd_gmc_neibu_tv'");
    target.fd_gmc_neibu_tv = finder.castView(view, R.id.fd_gmc_neibu_tv, "field 'fd_gmc_neibu_tv'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.fd_gmc_root = null;
    target.fd_gmc_date_tv = null;
    target.fd_gmc_jigou_tv = null;
    target.fd_gmc_geren_tv = null;
    target.fd_gmc_neibu_tv = null;
  }
}
