/*
 * Looks up the five views of a company fund list row inside a source view and stores them on the
 * matching public fields of an IFdCompanyMyPresenter.FdCompanyItemViewHolder, then clears those
 * fields on unbind. Each lookup uses ButterKnife's findRequiredView, which throws when the id is
 * absent, so a layout missing any of these ids fails at bind time instead of leaving a null field.
 * castView turns each found view into the field's TextView type, while the root layout is stored
 * as a plain View.
 */
package com.zenvivik.ylb.module.fundDetail;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IFdCompanyMyPresenter$FdCompanyItemViewHolder$$ViewBinder<T extends IFdCompanyMyPresenter.FdCompanyItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fd_company_root_layout, "field 'fd_company_root_layout'");
    target.fd_company_root_layout = view;
    view = finder.findRequiredView(source, R.id.fd_company_title_tv, "field 'fd_company_title_tv'");
    target.fd_company_title_tv = finder.castView(view, R.id.fd_company_title_tv, "field 'fd_company_title_tv'");
    view = finder.findRequiredView(source, R.id.fd_company_type_tv, "field 'fd_company_type_tv'");
    target.fd_company_type_tv = finder.castView(view, R.id.fd_company_type_tv, "field 'fd_company_type_tv'");
    view = finder.findRequiredView(source, R.id.fd_company_rate_tv, "field 'fd_company_rate_tv'");
    target.fd_company_rate_tv = finder.castView(view, R.id.fd_company_rate_tv, "field 'fd_company_rate_tv'");
    view = finder.findRequiredView(source, R.id.percent_tv, "field 'percent_tv'");
    target.percent_tv = finder.castView(view, R.id.percent_tv, "field 'percent_tv'");
  }

  /**
   * Nulls every field that bind sets, so the holder stops referencing the row's views; a field
   * added to bind must be cleared here as well.
   */
  @Override public void unbind(T target) {
    target.fd_company_root_layout = null;
    target.fd_company_title_tv = null;
    target.fd_company_type_tv = null;
    target.fd_company_rate_tv = null;
    target.percent_tv = null;
  }
}
