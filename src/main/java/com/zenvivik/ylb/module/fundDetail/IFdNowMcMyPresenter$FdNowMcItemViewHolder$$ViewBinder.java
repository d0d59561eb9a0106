/*
 * Copies the views of one list row into the public fields of an FdNowMcItemViewHolder and clears
 * them again. bind looks up each view by its id under the given source, and unbind sets all five
 * fields back to null.
 */
package com.zenvivik.ylb.module.fundDetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IFdNowMcMyPresenter$FdNowMcItemViewHolder$$ViewBinder<T extends IFdNowMcMyPresenter.FdNowMcItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent, so a row
    // layout lacking any of these ids breaks binding at once instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.fd_nowmc_root_layout, "field 'fd_nowmc_root_layout'");
    target.fd_nowmc_root_layout = view;
    view = finder.findRequiredView(source, R.id.fd_nowmc_date_tv, "field 'fd_nowmc_date_tv'");
    // castView checks that the found view is a TextView before it is stored in the typed field.
    target.fd_nowmc_date_tv = finder.<TextView>castView(view, R.id.fd_nowmc_date_tv, "field 'fd_nowmc_date_tv'");
    view = finder.findRequiredView(source, R.id.fd_nowmc_name_tv, "field 'fd_nowmc_name_tv'");
    target.fd_nowmc_name_tv = finder.<TextView>castView(view, R.id.fd_nowmc_name_tv, "field 'fd_nowmc_name_tv'");
    view = finder.findRequiredView(source, R.id.fd_nowmc_day_tv, "field 'fd_nowmc_day_tv'");
    target.fd_nowmc_day_tv = finder.<TextView>castView(view, R.id.fd_nowmc_day_tv, "field 'fd_nowmc_day_tv'");
    view = finder.findRequiredView(source, R.id.fd_nowmc_rate_tv, "field 'fd_nowmc_rate_tv'");
    target.fd_nowmc_rate_tv = finder.<TextView>castView(view, R.id.fd_nowmc_rate_tv, "field 'fd_nowmc_rate_tv'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the holder's view fields are null and must not be touched until bind runs
    // again.
    target.fd_nowmc_root_layout = null;
    target.fd_nowmc_date_tv = null;
    target.fd_nowmc_name_tv = null;
    target.fd_nowmc_day_tv = null;
    target.fd_nowmc_rate_tv = null;
  }
}
