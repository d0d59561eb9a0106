/*
 * Connects the six views of a BankSelectPayListViewHolder row to its public fields by resource id
 * and releases them on unbind. bind performs the lookups in field order, and unbind nulls the same
 * six fields.
 */
package com.zenvivik.ylb.module.bank;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IBankMyListPresenter$BankSelectPayListViewHolder$$ViewBinder<T extends IBankMyListPresenter.BankSelectPayListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The root stays a plain View because only a click listener is attached to it. The other
        // lookups are cast to the ImageView or TextView types the holder declares, and a missing
        // id fails with the quoted field name.
        target.bank_select_list_item_root = finder.findRequiredView(source, R.id.bank_select_list_item_root, "field 'bank_select_list_item_root'");
        target.bank_select_logo_iv = finder.castView(finder.findRequiredView(source, R.id.bank_select_logo_iv, "field 'bank_select_logo_iv'"), R.id.bank_select_logo_iv, "field 'bank_select_logo_iv'");
        target.bank_select_name_tv = finder.castView(finder.findRequiredView(source, R.id.bank_select_name_tv, "field 'bank_select_name_tv'"), R.id.bank_select_name_tv, "field 'bank_select_name_tv'");
        target.bank_select_tip_tv = finder.castView(finder.findRequiredView(source, R.id.bank_select_tip_tv, "field 'bank_select_tip_tv'"), R.id.bank_select_tip_tv, "field 'bank_select_tip_tv'");
        target.bank_select_arrow_iv = finder.castView(finder.findRequiredView(source, R.id.bank_select_arrow_iv, "field 'bank_select_arrow_iv'"), R.id.bank_select_arrow_iv, "field 'bank_select_arrow_iv'");
        target.bank_select_name_weihao_tv = finder.castView(finder.findRequiredView(source, R.id.bank_select_name_weihao_tv, "field 'bank_select_name_weihao_tv'"), R.id.bank_select_name_weihao_tv, "field 'bank_select_name_weihao_tv'");
    }

    /**
     * Nulling each field lets the row's views be released once the holder is unbound.
     */
    @Override
    public void unbind(T target) {
        target.bank_select_list_item_root = null;
        target.bank_select_logo_iv = null;
        target.bank_select_name_tv = null;
        target.bank_select_tip_tv = null;
        target.bank_select_arrow_iv = null;
        target.bank_select_name_weihao_tv = null;
    }
}
