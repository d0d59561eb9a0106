/*
 * Binds each Bind-annotated field of the notice row holder to its view in the inflated row, and
 * clears them again in unbind. bind looks up each id in source through the finder, which fails
 * with the quoted field description when a view is absent. The three text fields go through
 * castView, so a view of the wrong type is reported with the same description.
 */
package com.zenvivik.ylb.module.fundDetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IFdNoticeMyPresenter$FdNoticeItemViewHolder$$ViewBinder<T extends IFdNoticeMyPresenter.FdNoticeItemViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.fd_notice_item_layout, "field 'fd_notice_item_layout'");
        target.fd_notice_item_layout = (View) view;
        view = (View) finder.findRequiredView(source, R.id.fd_notice_year_root, "field 'fd_notice_year_root'");
        target.fd_notice_year_root = (View) view;
        view = (View) finder.findRequiredView(source, R.id.fd_notice_year_tv, "field 'fd_notice_year_tv'");
        target.fd_notice_year_tv = (TextView) finder.castView(view, R.id.fd_notice_year_tv, "field 'fd_notice_year_tv'");
        view = (View) finder.findRequiredView(source, R.id.fd_notice_year_zhan, "field 'fd_notice_year_zhan'");
        target.fd_notice_year_zhan = (View) view;
        view = (View) finder.findRequiredView(source, R.id.fd_notice_date_tv, "field 'fd_notice_date_tv'");
        target.fd_notice_date_tv = (TextView) finder.castView(view, R.id.fd_notice_date_tv, "field 'fd_notice_date_tv'");
        view = (View) finder.findRequiredView(source, R.id.fd_notice_title_tv, "field 'fd_notice_title_tv'");
        target.fd_notice_title_tv = (TextView) finder.castView(view, R.id.fd_notice_title_tv, "field 'fd_notice_title_tv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to the row's views; any use of these
        // fields after unbind and before the next bind would hit null.
        target.fd_notice_item_layout = null;
        target.fd_notice_year_root = null;
        target.fd_notice_year_tv = null;
        target.fd_notice_year_zhan = null;
        target.fd_notice_date_tv = null;
        target.fd_notice_title_tv = null;
    }
}
