/*
 * Copies the root view and three text views of a dividend-list holder out of a source view by id,
 * casting the text views to their field types.
 */
package com.zenvivik.ylb.module.fundDetail.fenhong;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IFdFenHongMyPresenter$FdFenHongItemViewHolder$$ViewBinder<T extends IFdFenHongMyPresenter.FdFenHongItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when an id is absent, so each of these ids must exist in the row
    // layout.
    target.fd_fenhong_root = finder.findRequiredView(source, R.id.fd_fenhong_root, "field 'fd_fenhong_root'");
    target.fd_fenhong_dengji_tv = finder.castView(finder.findRequiredView(source, R.id.fd_fenhong_dengji_tv, "field 'fd_fenhong_dengji_tv'"), R.id.fd_fenhong_dengji_tv, "field 'fd_fenhong_dengji_tv'");
    target.fd_fenhong_fafang_tv = finder.castView(finder.findRequiredView(source, R.id.fd_fenhong_fafang_tv, "field 'fd_fenhong_fafang_tv'"), R.id.fd_fenhong_fafang_tv, "field 'fd_fenhong_fafang_tv'");
    target.fd_fenhong_shouyi_tv = finder.castView(finder.findRequiredView(source, R.id.fd_fenhong_shouyi_tv, "field 'fd_fenhong_shouyi_tv'"), R.id.fd_fenhong_shouyi_tv, "field 'fd_fenhong_shouyi_tv'");
  }

  /**
   * Clearing all four references releases the views the holder was bound to; left set, they would
   * keep old row views reachable.
   */
  @Override public void unbind(T target) {
    target.fd_fenhong_root = null;
    target.fd_fenhong_dengji_tv = null;
    target.fd_fenhong_fafang_tv = null;
    target.fd_fenhong_shouyi_tv = null;
  }
}
