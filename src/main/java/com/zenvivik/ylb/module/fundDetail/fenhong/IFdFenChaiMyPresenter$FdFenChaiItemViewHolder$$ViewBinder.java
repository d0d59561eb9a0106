/*
 * Copies the three row views of a split-list holder out of a source view by id, casting the date
 * and rate views to their field types, and nulls them on unbind. Each lookup is required, so a
 * layout missing one of these ids makes bind fail instead of leaving a null field.
 */
package com.zenvivik.ylb.module.fundDetail.fenhong;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IFdFenChaiMyPresenter$FdFenChaiItemViewHolder$$ViewBinder<T extends IFdFenChaiMyPresenter.FdFenChaiItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.fd_fenchai_root = finder.findRequiredView(source, R.id.fd_fenchai_root, "field 'fd_fenchai_root'");
    target.fd_fenchai_date_tv = finder.castView(finder.findRequiredView(source, R.id.fd_fenchai_date_tv, "field 'fd_fenchai_date_tv'"), R.id.fd_fenchai_date_tv, "field 'fd_fenchai_date_tv'");
    target.fd_fenchai_rate_tv = finder.castView(finder.findRequiredView(source, R.id.fd_fenchai_rate_tv, "field 'fd_fenchai_rate_tv'"), R.id.fd_fenchai_rate_tv, "field 'fd_fenchai_rate_tv'");
  }

  @Override public void unbind(T target) {
    target.fd_fenchai_root = null;
    target.fd_fenchai_date_tv = null;
    target.fd_fenchai_rate_tv = null;
  }
}
