/*
 * Connects the fund row holder's four fields to views in the inflated row and clears them in
 * unbind. A missing view makes findRequiredView fail with the quoted field description, and
 * castView checks the three TextView fields.
 */
package com.zenvivik.ylb.module.fundDetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IFdNowMMyPresenter$FdNowMItemViewHolder$$ViewBinder<T extends IFdNowMMyPresenter.FdNowMItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.fd_nowm_root1_layout, "field 'fd_nowm_root1_layout'");
        target.fd_nowm_root1_layout = (View) view;
        view = (View) finder.findRequiredView(source, R.id.fd_nowm_title_tv, "field 'fd_nowm_title_tv'");
        target.fd_nowm_title_tv = (TextView) finder.castView(view, R.id.fd_nowm_title_tv, "field 'fd_nowm_title_tv'");
        view = (View) finder.findRequiredView(source, R.id.fd_nowm_date_tv, "field 'fd_nowm_date_tv'");
        target.fd_nowm_date_tv = (TextView) finder.castView(view, R.id.fd_nowm_date_tv, "field 'fd_nowm_date_tv'");
        view = (View) finder.findRequiredView(source, R.id.fd_nowm_rate_tv, "field 'fd_nowm_rate_tv'");
        target.fd_nowm_rate_tv = (TextView) finder.castView(view, R.id.fd_nowm_rate_tv, "field 'fd_nowm_rate_tv'");
    }

    @Override
    public void unbind(T target) {
        // After these assignments the holder keeps no reference to the row's views until bind runs
        // again.
        target.fd_nowm_root1_layout = null;
        target.fd_nowm_title_tv = null;
        target.fd_nowm_date_tv = null;
        target.fd_nowm_rate_tv = null;
    }
}
