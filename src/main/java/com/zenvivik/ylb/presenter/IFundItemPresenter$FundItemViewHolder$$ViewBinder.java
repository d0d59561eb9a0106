/*
 * Copies the item layout's views into a FundItemViewHolder's public fields and clears them again,
 * in the shape ButterKnife expects for a generated binder. bind looks up each of the ten view ids
 * in source through the Finder and casts all but the row layout to TextView or Button. unbind sets
 * the same ten fields to null. The ids and field names must stay in step with the @Bind
 * annotations on the holder.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

/**
 * 基金列表条目
 */
public class IFundItemPresenter$FundItemViewHolder$$ViewBinder<T extends IFundItemPresenter.FundItemViewHolder> implements ButterKnife.ViewBinder<T> {



    /**
     * findRequiredView fails on a missing id, and the quoted field description names the field in
     * the error; castView checks the found view's type against the field before it is assigned.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The row itself stays a plain View because the holder only attaches a click listener to
        // it.
        target.fund_item_layout = (View) finder.findRequiredView(source, R.id.fund_item_layout, "field 'fund_item_layout'");
        target.fund_item_name_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_item_name_tv, "field 'fund_item_name_tv'"), R.id.fund_item_name_tv, "field 'fund_item_name_tv'");
        target.fund_item_type_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_item_type_tv, "field 'fund_item_type_tv'"), R.id.fund_item_type_tv, "field 'fund_item_type_tv'");

        target.fund_item_zhang_rate_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_item_zhang_rate_tv, "field 'fund_item_zhang_rate_tv'"), R.id.fund_item_zhang_rate_tv, "field 'fund_item_zhang_rate_tv'");
        target.fund_item_zhang_rate_add_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_item_zhang_rate_add_tv, "field 'fund_item_zhang_rate_add_tv'"), R.id.fund_item_zhang_rate_add_tv, "field 'fund_item_zhang_rate_add_tv'");
        target.fund_item_zhang_rate_tip_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_item_zhang_rate_tip_tv, "field 'fund_item_zhang_rate_tip_tv'"), R.id.fund_item_zhang_rate_tip_tv, "field 'fund_item_zhang_rate_tip_tv'");

        target.fund_item_fee_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_item_fee_tv, "field 'fund_item_fee_tv'"), R.id.fund_item_fee_tv, "field 'fund_item_fee_tv'");
        target.fund_item_fee_old_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_item_fee_old_tv, "field 'fund_item_fee_old_tv'"), R.id.fund_item_fee_old_tv, "field 'fund_item_fee_old_tv'");
        target.fund_item_fee_tip_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.fund_item_fee_tip_tv, "field 'fund_item_fee_tip_tv'"), R.id.fund_item_fee_tip_tv, "field 'fund_item_fee_tip_tv'");



        target.fund_item_submit_btn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.fund_item_submit_btn, "field 'fund_item_submit_btn'"), R.id.fund_item_submit_btn, "field 'fund_item_submit_btn'");
    }

    /**
     * Dropping every reference lets the views be collected once the holder is released; the
     * holder's fields are unusable afterwards until bind runs again.
     */
    @Override public void unbind(T target) {
        target.fund_item_layout = null;
        target.fund_item_name_tv = null;
        target.fund_item_type_tv = null;
        target.fund_item_zhang_rate_tv = null;
        target.fund_item_zhang_rate_add_tv = null;
        target.fund_item_zhang_rate_tip_tv = null;
        target.fund_item_fee_tv = null;
        target.fund_item_fee_old_tv = null;
        target.fund_item_fee_tip_tv = null;
        target.fund_item_submit_btn = null;
    }
}
