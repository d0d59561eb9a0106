/*
 * Connects the views of one message list row to the fields of
 * PublishMessageListFragment.MsgItemViewHolder, and later clears those fields again.
 */
package com.zenvivik.ylb.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class PublishMessageListFragment$MsgItemViewHolder$$ViewBinder<T extends PublishMessageListFragment.MsgItemViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which in ButterKnife fails when the id is missing
   * from the row layout and puts the quoted field name in the error. castView then converts the
   * view to the field's declared type, so an id that points at the wrong kind of widget fails here
   * rather than at first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.msg_datetime, "field 'msgDatetime'");
    target.msgDatetime = finder.castView(view, R.id.msg_datetime, "field 'msgDatetime'");
    view = finder.findRequiredView(source, R.id.message_item_title, "field 'msgTitle'");
    target.msgTitle = finder.castView(view, R.id.message_item_title, "field 'msgTitle'");
    view = finder.findRequiredView(source, R.id.message_item_img, "field 'msgImg'");
    target.msgImg = finder.castView(view, R.id.message_item_img, "field 'msgImg'");
    view = finder.findRequiredView(source, R.id.message_item_content, "field 'msgContent'");
    target.msgContent = finder.castView(view, R.id.message_item_content, "field 'msgContent'");
    view = finder.findRequiredView(source, R.id.msg_detail_icon, "field 'msgDetailIcon'");
    target.msgDetailIcon = finder.castView(view, R.id.msg_detail_icon, "field 'msgDetailIcon'");
    // goDetailLayout and cardContentView are declared as plain View, so they need no cast.
    view = finder.findRequiredView(source, R.id.go_detail_layout, "field 'goDetailLayout'");
    target.goDetailLayout = view;
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardContentView'");
    target.cardContentView = view;
  }

  /**
   * Nulls every field that bind set, so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.msgDatetime = null;
    target.msgTitle = null;
    target.msgImg = null;
    target.msgContent = null;
    target.msgDetailIcon = null;
    target.goDetailLayout = null;
    target.cardContentView = null;
  }
}
