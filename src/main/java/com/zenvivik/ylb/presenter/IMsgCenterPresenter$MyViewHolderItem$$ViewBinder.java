/*
 * Looks up MyViewHolderItem's time and content TextViews by id in bind and fails if either id is
 * missing from source. unbind sets both fields back to null. The title view is not bound here.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class IMsgCenterPresenter$MyViewHolderItem$$ViewBinder<T extends IMsgCenterPresenter.MyViewHolderItem> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.msg_time_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.msg_time_tv, "field 'msg_time_tv'"), R.id.msg_time_tv, "field 'msg_time_tv'");
    target.msg_content_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.msg_content_tv, "field 'msg_content_tv'"), R.id.msg_content_tv, "field 'msg_content_tv'");
  }

  @Override public void unbind(T target) {
    target.msg_time_tv = null;
    target.msg_content_tv = null;
  }
}
