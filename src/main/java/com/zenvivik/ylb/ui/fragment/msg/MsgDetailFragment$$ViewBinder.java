/*
 * Fills and clears the three TextView fields of a MsgDetailFragment for ButterKnife. bind finds
 * each id in source, failing if it is absent, and casts it to TextView. unbind nulls the same
 * three fields.
 */
package com.zenvivik.ylb.ui.fragment.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class MsgDetailFragment$$ViewBinder<T extends MsgDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.msg_title_tv, "field 'msg_title_tv'");
        target.msg_title_tv = finder.castView(view, R.id.msg_title_tv, "field 'msg_title_tv'");
        view = finder.findRequiredView(source, R.id.msg_time_tv, "field 'msg_time_tv'");
        target.msg_time_tv = finder.castView(view, R.id.msg_time_tv, "field 'msg_time_tv'");
        view = finder.findRequiredView(source, R.id.msg_content_tv, "field 'msg_content_tv'");
        target.msg_content_tv = finder.castView(view, R.id.msg_content_tv, "field 'msg_content_tv'");
    }

    /**
     * Nulling the fields drops the fragment's references to the old views.
     */
    @Override public void unbind(T target) {
        target.msg_title_tv = null;
        target.msg_time_tv = null;
        target.msg_content_tv = null;
    }
}
