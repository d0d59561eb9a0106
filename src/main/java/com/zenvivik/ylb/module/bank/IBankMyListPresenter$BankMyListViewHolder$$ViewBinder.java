/*
 * Fills the public view fields of a BankMyListViewHolder from an inflated row and clears them
 * again. bind looks up each of the twelve views by its resource id through the Finder, and unbind
 * sets every one of those fields back to null, so the holder stops referencing the row's views.
 */
package com.zenvivik.ylb.module.bank;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IBankMyListPresenter$BankMyListViewHolder$$ViewBinder<T extends IBankMyListPresenter.BankMyListViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: findRequiredView fails with an error naming the quoted field when
     * the id is absent from source. A layout that drops any one of these ids therefore stops the
     * whole row from binding.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Fields declared as plain View take the found view directly. The others go through
        // castView, which checks the view against the field's declared type and reports the quoted
        // field name on a mismatch.
        target.bank_mylist_item = finder.findRequiredView(source, R.id.bank_mylist_item, "field 'bank_mylist_item'");
        target.bank_logo_iv = finder.castView(finder.findRequiredView(source, R.id.bank_logo_iv, "field 'bank_logo_iv'"), R.id.bank_logo_iv, "field 'bank_logo_iv'");
        target.bank_name_tv = finder.castView(finder.findRequiredView(source, R.id.bank_name_tv, "field 'bank_name_tv'"), R.id.bank_name_tv, "field 'bank_name_tv'");
        target.bank_paytype_tv = finder.castView(finder.findRequiredView(source, R.id.bank_paytype_tv, "field 'bank_paytype_tv'"), R.id.bank_paytype_tv, "field 'bank_paytype_tv'");
        target.bank_tailno_tv = finder.castView(finder.findRequiredView(source, R.id.bank_tailno_tv, "field 'bank_tailno_tv'"), R.id.bank_tailno_tv, "field 'bank_tailno_tv'");
        target.bank_limit_tv = finder.castView(finder.findRequiredView(source, R.id.bank_limit_tv, "field 'bank_limit_tv'"), R.id.bank_limit_tv, "field 'bank_limit_tv'");
        target.bank_close_iv = finder.findRequiredView(source, R.id.bank_close_iv, "field 'bank_close_iv'");
        target.bank_close_tip = finder.findRequiredView(source, R.id.bank_close_tip, "field 'bank_close_tip'");
        target.bank_dai_tip_iv = finder.castView(finder.findRequiredView(source, R.id.bank_dai_tip_iv, "field 'bank_dai_tip_iv'"), R.id.bank_dai_tip_iv, "field 'bank_dai_tip_iv'");
        target.bank_limit_dai_tv = finder.castView(finder.findRequiredView(source, R.id.bank_limit_dai_tv, "field 'bank_limit_dai_tv'"), R.id.bank_limit_dai_tv, "field 'bank_limit_dai_tv'");
        target.channel_unavailable = finder.castView(finder.findRequiredView(source, R.id.channel_unavailable, "field 'channel_unavailable'"), R.id.channel_unavailable, "field 'channel_unavailable'");
        target.change_channel = finder.castView(finder.findRequiredView(source, R.id.change_channel, "field 'change_channel'"), R.id.change_channel, "field 'change_channel'");
    }

    /**
     * Must clear exactly the fields that bind sets; a field added to bind but not here stays
     * referenced after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.bank_mylist_item = null;
        target.bank_logo_iv = null;
        target.bank_name_tv = null;
        target.bank_paytype_tv = null;
        target.bank_tailno_tv = null;
        target.bank_limit_tv = null;
        target.bank_close_iv = null;
        target.bank_close_tip = null;
        target.bank_dai_tip_iv = null;
        target.bank_limit_dai_tv = null;
        target.channel_unavailable = null;
        target.change_channel = null;
    }
}
