/*
 * Connects an FdGmbItemViewHolder to the views of its row: bind looks up each id under source and
 * stores it in the matching public field, and unbind clears those fields. bind must run before the
 * holder fills text or sets listeners, since those fields start out null.
 */
package com.zenvivik.ylb.module.fundDetail.gm;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IFdGmBMyPresenter$FdGmbItemViewHolder$$ViewBinder<T extends IFdGmBMyPresenter.FdGmbItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent under source;
    // the root is kept as a plain View, while the other four fields go through castView to
    // TextView.
    view = finder.findRequiredView(source, R.id.fd_gmb_root, "field 'fd_gmb_root'");
    target.fd_gmb_root = view;
    view = finder.findRequiredView(source, R.id.fd_gmb_date_tv, "field 'fd_gmb_date_tv'");
    target.fd_gmb_date_tv = finder.castView(view, R.id.fd_gmb_date_tv, "field 'fd_gmb_date_tv'");
    view = finder.findRequiredView(source, R.id.fd_gmb_fene_tv, "field 'fd_gmb_fene_tv'");
    target.fd_gmb_fene_tv = finder.castView(view, R.id.fd_gmb_fene_tv, "field 'fd_gmb_fene_tv'");
    view = finder.findRequiredView(source, R.id.fd_gmb_jingzhi_tv, "field 'fd_gmb_jingzhi_tv'");
    target.fd_gmb_jingzhi_tv = finder.castView(view, R.id.fd_gmb_jingzhi_tv, "field 'fd_gmb_jingzhi_tv'");
    view = finder.findRequiredView(source, R.id.fd_gmb_bd_tv, "field 'fd_gmb_bd_tv'");
    target.fd_gmb_bd_tv = finder.castView(view, R.id.fd_gmb_bd_tv, "field 'fd_gmb_bd_tv'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.fd_gmb_root = null;
    target.fd_gmb_date_tv = null;
    target.fd_gmb_fene_tv = null;
    target.fd_gmb_jingzhi_tv = null;
    target.fd_gmb_bd_tv = null;
  }
}
