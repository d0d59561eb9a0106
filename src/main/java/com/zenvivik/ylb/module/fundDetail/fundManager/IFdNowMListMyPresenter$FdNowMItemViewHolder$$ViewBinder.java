/*
 * Binds the list row's views to the public fields of IFdNowMListMyPresenter.FdNowMItemViewHolder
 * and releases them again. bind looks up every id in the source view through the finder and stores
 * it in the matching holder field. unbind later sets the same eleven fields back to null. The
 * holder's own bind method relies on these fields having been filled first.
 */
package com.zenvivik.ylb.module.fundDetail.fundManager;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IFdNowMListMyPresenter$FdNowMItemViewHolder$$ViewBinder<T extends IFdNowMListMyPresenter.FdNowMItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: if the id is absent from the inflated layout, the finder fails with
    // the quoted field description instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.fd_nowm_list_content_root, "field 'fd_nowm_list_content_root'");
    // The two row roots are stored as plain View, so they need no cast; the other nine fields go
    // through castView to their declared widget types.
    target.fd_nowm_list_content_root = view;
    view = finder.findRequiredView(source, R.id.fd_nowm_title_tv, "field 'fd_nowm_title_tv'");
    target.fd_nowm_title_tv = finder.castView(view, R.id.fd_nowm_title_tv, "field 'fd_nowm_title_tv'");
    view = finder.findRequiredView(source, R.id.fd_nowm_date_tv, "field 'fd_nowm_date_tv'");
    target.fd_nowm_date_tv = finder.castView(view, R.id.fd_nowm_date_tv, "field 'fd_nowm_date_tv'");
    view = finder.findRequiredView(source, R.id.fd_nowm_rate_tv, "field 'fd_nowm_rate_tv'");
    target.fd_nowm_rate_tv = finder.castView(view, R.id.fd_nowm_rate_tv, "field 'fd_nowm_rate_tv'");
    view = finder.findRequiredView(source, R.id.fd_nowm_list_head_root, "field 'fd_nowm_list_head_root'");
    target.fd_nowm_list_head_root = view;
    view = finder.findRequiredView(source, R.id.fd_nowM_head_h_iv, "field 'fd_nowM_head_h_iv'");
    target.fd_nowM_head_h_iv = finder.castView(view, R.id.fd_nowM_head_h_iv, "field 'fd_nowM_head_h_iv'");
    view = finder.findRequiredView(source, R.id.fd_nowM_head_name_tv, "field 'fd_nowM_head_name_tv'");
    target.fd_nowM_head_name_tv = finder.castView(view, R.id.fd_nowM_head_name_tv, "field 'fd_nowM_head_name_tv'");
    view = finder.findRequiredView(source, R.id.fd_nowM_head_date_tv, "field 'fd_nowM_head_date_tv'");
    target.fd_nowM_head_date_tv = finder.castView(view, R.id.fd_nowM_head_date_tv, "field 'fd_nowM_head_date_tv'");
    view = finder.findRequiredView(source, R.id.fd_nowM_head_rate_tv, "field 'fd_nowM_head_rate_tv'");
    target.fd_nowM_head_rate_tv = finder.castView(view, R.id.fd_nowM_head_rate_tv, "field 'fd_nowM_head_rate_tv'");
    view = finder.findRequiredView(source, R.id.fd_nowM_head_i_etv, "field 'fd_nowM_head_i_etv'");
    target.fd_nowM_head_i_etv = finder.castView(view, R.id.fd_nowM_head_i_etv, "field 'fd_nowM_head_i_etv'");
    view = finder.findRequiredView(source, R.id.fd_nowM_head_z_tv, "field 'fd_nowM_head_z_tv'");
    target.fd_nowM_head_z_tv = finder.castView(view, R.id.fd_nowM_head_z_tv, "field 'fd_nowM_head_z_tv'");
  }

  @Override public void unbind(T target) {
    // Clearing every field drops the holder's references to the row's views, so any later use of
    // the holder's bind would hit null fields until bind runs again here.
    target.fd_nowm_list_content_root = null;
    target.fd_nowm_title_tv = null;
    target.fd_nowm_date_tv = null;
    target.fd_nowm_rate_tv = null;
    target.fd_nowm_list_head_root = null;
    target.fd_nowM_head_h_iv = null;
    target.fd_nowM_head_name_tv = null;
    target.fd_nowM_head_date_tv = null;
    target.fd_nowM_head_rate_tv = null;
    target.fd_nowM_head_i_etv = null;
    target.fd_nowM_head_z_tv = null;
  }
}
