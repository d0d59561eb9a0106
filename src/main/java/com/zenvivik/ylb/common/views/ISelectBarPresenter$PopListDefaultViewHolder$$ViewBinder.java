/*
 * Wires the two @Bind fields of PopListDefaultViewHolder to views looked up by id in the given
 * source, and clears them again on unbind.
 */
package com.zenvivik.ylb.common.views;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

@SuppressWarnings("unchecked")
public class ISelectBarPresenter$PopListDefaultViewHolder$$ViewBinder<T extends ISelectBarPresenter.PopListDefaultViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent, and its message names the field.
        target.selectbar_pop_list_item_layout = finder.findRequiredView(source, R.id.selectbar_pop_list_item_layout, "field 'selectbar_pop_list_item_layout'");
        // castView converts the found view to the field's TextView type, reusing the same field
        // description for errors.
        target.selectbar_pop_list_name_tv = finder.castView(finder.findRequiredView(source, R.id.selectbar_pop_list_name_tv, "field 'selectbar_pop_list_name_tv'"), R.id.selectbar_pop_list_name_tv, "field 'selectbar_pop_list_name_tv'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the holder's references to the item views.
        target.selectbar_pop_list_item_layout = null;
        target.selectbar_pop_list_name_tv = null;
    }
}
