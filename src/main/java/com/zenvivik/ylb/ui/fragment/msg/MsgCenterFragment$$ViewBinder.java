/*
 * Fills and clears the view fields of a MsgCenterFragment for ButterKnife. bind looks up twelve
 * views in source by resource id and stores each in the matching package-visible field of target.
 * All but the three row layouts are cast to their declared types. unbind sets the same twelve
 * fields back to null. bind must run before the fragment touches any of these fields.
 */
package com.zenvivik.ylb.ui.fragment.msg;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class MsgCenterFragment$$ViewBinder<T extends MsgCenterFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is absent from source, so a layout missing any of these
     * ids fails here rather than leaving a null field to fail later. The quoted text names the
     * field in that error.
     */
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The three row layouts are declared as plain View, so they are stored without going
        // through castView.
        view = finder.findRequiredView(source, R.id.msg_gonggao_layout, "field 'msg_gonggao_layout'");
        target.msg_gonggao_layout = view;
        view = finder.findRequiredView(source, R.id.msg_huodong_layout, "field 'msg_huodong_layout'");
        target.msg_huodong_layout = view;
        view = finder.findRequiredView(source, R.id.msg_tongzhi_layout, "field 'msg_tongzhi_layout'");
        target.msg_tongzhi_layout = view;
        view = finder.findRequiredView(source, R.id.msg_gonggao_img_layout, "field 'msg_gonggao_img_layout'");
        // castView casts to the field's declared type (ViewGroup here, TextView further down) and
        // throws with the same field text if the found view is of another type.
        target.msg_gonggao_img_layout = finder.castView(view, R.id.msg_gonggao_img_layout, "field 'msg_gonggao_img_layout'");
        view = finder.findRequiredView(source, R.id.msg_huodong_img_layout, "field 'msg_huodong_img_layout'");
        target.msg_huodong_img_layout = finder.castView(view, R.id.msg_huodong_img_layout, "field 'msg_huodong_img_layout'");
        view = finder.findRequiredView(source, R.id.msg_tongzhi_img_layout, "field 'msg_tongzhi_img_layout'");
        target.msg_tongzhi_img_layout = finder.castView(view, R.id.msg_tongzhi_img_layout, "field 'msg_tongzhi_img_layout'");
        view = finder.findRequiredView(source, R.id.msg_gonggao_time_tv, "field 'msg_gonggao_time_tv'");
        target.msg_gonggao_time_tv = finder.castView(view, R.id.msg_gonggao_time_tv, "field 'msg_gonggao_time_tv'");
        view = finder.findRequiredView(source, R.id.msg_huodong_time_tv, "field 'msg_huodong_time_tv'");
        target.msg_huodong_time_tv = finder.castView(view, R.id.msg_huodong_time_tv, "field 'msg_huodong_time_tv'");
        view = finder.findRequiredView(source, R.id.msg_tongzhi_time_tv, "field 'msg_tongzhi_time_tv'");
        target.msg_tongzhi_time_tv = finder.castView(view, R.id.msg_tongzhi_time_tv, "field 'msg_tongzhi_time_tv'");
        view = finder.findRequiredView(source, R.id.msg_gonggao_content_tv, "field 'msg_gonggao_content_tv'");
        target.msg_gonggao_content_tv = finder.castView(view, R.id.msg_gonggao_content_tv, "field 'msg_gonggao_content_tv'");
        view = finder.findRequiredView(source, R.id.msg_huodong_content_tv, "field 'msg_huodong_content_tv'");
        target.msg_huodong_content_tv = finder.castView(view, R.id.msg_huodong_content_tv, "field 'msg_huodong_content_tv'");
        view = finder.findRequiredView(source, R.id.msg_tongzhi_content_tv, "field 'msg_tongzhi_content_tv'");
        target.msg_tongzhi_content_tv = finder.castView(view, R.id.msg_tongzhi_content_tv, "field 'msg_tongzhi_content_tv'");
    }

    /**
     * Clears every field that bind set, so the fragment keeps no references to the old view tree
     * after unbinding.
     */
    @Override public void unbind(T target) {
        target.msg_gonggao_layout = null;
        target.msg_huodong_layout = null;
        target.msg_tongzhi_layout = null;
        target.msg_gonggao_img_layout = null;
        target.msg_huodong_img_layout = null;
        target.msg_tongzhi_img_layout = null;
        target.msg_gonggao_time_tv = null;
        target.msg_huodong_time_tv = null;
        target.msg_tongzhi_time_tv = null;
        target.msg_gonggao_content_tv = null;
        target.msg_huodong_content_tv = null;
        target.msg_tongzhi_content_tv = null;
    }
}
