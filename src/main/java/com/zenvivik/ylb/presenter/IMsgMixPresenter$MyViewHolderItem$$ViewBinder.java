/*
 * Binds the eight child views of a mixed-message list row to the fields of an
 * `IMsgMixPresenter.MyViewHolderItem`. `bind` looks up each view by its resource id in `source`
 * and stores it in the target, and `unbind` clears the same fields. Both methods must cover the
 * same set of fields.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

/**
 * The type parameter lets the binder fill any subclass of the holder, because it writes only the
 * fields declared on `MyViewHolderItem`.
 */
public class IMsgMixPresenter$MyViewHolderItem$$ViewBinder<T extends IMsgMixPresenter.MyViewHolderItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each lookup is assigned to its field before the next
    // lookup overwrites it.
    View view;
    // `findRequiredView` fails when the id is absent from the row layout, and the quoted
    // description names the field in that error. A layout that lacks any of these ids breaks
    // binding for the whole row.
    view = finder.findRequiredView(source, R.id.msg_mix_time_tv, "field 'msg_mix_time_tv'");
    target.msg_mix_time_tv = finder.castView(view, R.id.msg_mix_time_tv, "field 'msg_mix_time_tv'");
    view = finder.findRequiredView(source, R.id.msg_mix_title_tv, "field 'msg_mix_title_tv'");
    target.msg_mix_title_tv = finder.castView(view, R.id.msg_mix_title_tv, "field 'msg_mix_title_tv'");
    view = finder.findRequiredView(source, R.id.msg_mix_content_tv, "field 'msg_mix_content_tv'");
    target.msg_mix_content_tv = finder.castView(view, R.id.msg_mix_content_tv, "field 'msg_mix_content_tv'");
    view = finder.findRequiredView(source, R.id.msg_mix_img_layout, "field 'msg_mix_img_layout'");
    target.msg_mix_img_layout = finder.castView(view, R.id.msg_mix_img_layout, "field 'msg_mix_img_layout'");
    view = finder.findRequiredView(source, R.id.msg_mix_img_iv, "field 'msg_mix_img_iv'");
    target.msg_mix_img_iv = finder.castView(view, R.id.msg_mix_img_iv, "field 'msg_mix_img_iv'");
    view = finder.findRequiredView(source, R.id.msg_mix_img_tip_tv, "field 'msg_mix_img_tip_tv'");
    target.msg_mix_img_tip_tv = finder.castView(view, R.id.msg_mix_img_tip_tv, "field 'msg_mix_img_tip_tv'");
    view = finder.findRequiredView(source, R.id.msg_mix_line, "field 'msg_mix_line'");
    // The field is typed as a plain `View`, so no cast is needed here.
    target.msg_mix_line = view;
    view = finder.findRequiredView(source, R.id.msg_mix_detail_layout, "field 'msg_mix_detail_layout'");
    target.msg_mix_detail_layout = finder.castView(view, R.id.msg_mix_detail_layout, "field 'msg_mix_detail_layout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field releases the row's views so the holder no longer references them after
    // unbinding.
    target.msg_mix_time_tv = null;
    target.msg_mix_title_tv = null;
    target.msg_mix_content_tv = null;
    target.msg_mix_img_layout = null;
    target.msg_mix_img_iv = null;
    target.msg_mix_img_tip_tv = null;
    target.msg_mix_line = null;
    target.msg_mix_detail_layout = null;
  }
}
