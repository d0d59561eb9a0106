/*
 * Wires the three @Bind fields of SelectBarDefaultTitleViewHolder, the title container, its text
 * and its arrow image, to views found by id, and nulls them on unbind.
 */
package com.zenvivik.ylb.common.views;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

@SuppressWarnings("unchecked")
public class ISelectBarPresenter$SelectBarDefaultTitleViewHolder$$ViewBinder<T extends ISelectBarPresenter.SelectBarDefaultTitleViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The container stays a plain View, so no cast is needed.
        target.selectbar_title_layout = finder.findRequiredView(source, R.id.selectbar_title_layout, "field 'selectbar_title_layout'");
        // Title and arrow are cast to TextView and ImageView, and each lookup fails if its id is
        // not in the source.
        target.selectbar_title = finder.castView(finder.findRequiredView(source, R.id.selectbar_title, "field 'selectbar_title'"), R.id.selectbar_title, "field 'selectbar_title'");
        target.selectbar_arrow = finder.castView(finder.findRequiredView(source, R.id.selectbar_arrow, "field 'selectbar_arrow'"), R.id.selectbar_arrow, "field 'selectbar_arrow'");
    }

    @Override
    public void unbind(T target) {
        // All three references are cleared so the holder no longer holds the title views.
        target.selectbar_title_layout = null;
        target.selectbar_title = null;
        target.selectbar_arrow = null;
    }
}
