/*
 * ButterKnife binder for HotFundAdapterHolderItem. bind looks up four views by id from the source
 * and assigns them to the holder's fields, casting the three text views. unbind clears the same
 * fields.
 */
package com.zenvivik.ylb.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class HomeHotFundAdapter$HotFundAdapterHolderItem$$ViewBinder<T extends HomeHotFundAdapter.HotFundAdapterHolderItem> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports an error naming the quoted field when the id is absent, so
        // every listed id must exist in the row layout.
        view = finder.findRequiredView(source, R.id.hotfund_layout, "field 'hotfund_layout'");
        target.hotfund_layout = view;
        view = finder.findRequiredView(source, R.id.hotfund_name_tv, "field 'hotfund_name_tv'");
        target.hotfund_name_tv = (TextView) finder.castView(view, R.id.hotfund_name_tv, "field 'hotfund_name_tv'");
        view = finder.findRequiredView(source, R.id.hotfund_rate_year_tv, "field 'hotfund_rate_year_tv'");
        target.hotfund_rate_year_tv = (TextView) finder.castView(view, R.id.hotfund_rate_year_tv, "field 'hotfund_rate_year_tv'");
        view = finder.findRequiredView(source, R.id.precent_tv, "field 'precent_tv'");
        target.precent_tv = (TextView) finder.castView(view, R.id.precent_tv, "field 'precent_tv'");
    }

    /**
     * Clears all four view references, so the holder no longer refers to the row's views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.hotfund_layout = null;
        target.hotfund_name_tv = null;
        target.hotfund_rate_year_tv = null;
        target.precent_tv = null;
    }
}
