/*
 * Binds FeedbackFragment's two input fields and its submit button by id, and clears them on
 * unbind. Each lookup uses findRequiredView, which throws with the quoted description if the view
 * is missing, and castView then converts the result to the field's EditText or Button type.
 */
package com.zenvivik.ylb.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fd_text_et, "field 'fd_text_et'");
    target.fd_text_et = finder.castView(view, R.id.fd_text_et, "field 'fd_text_et'");
    view = finder.findRequiredView(source, R.id.fd_phone_et, "field 'fd_phone_et'");
    target.fd_phone_et = finder.castView(view, R.id.fd_phone_et, "field 'fd_phone_et'");
    view = finder.findRequiredView(source, R.id.fd_submit_btn, "field 'fd_submit_btn'");
    target.fd_submit_btn = finder.castView(view, R.id.fd_submit_btn, "field 'fd_submit_btn'");
  }

  @Override public void unbind(T target) {
    // After unbind the fragment's fields are null, so any later use of them throws a
    // NullPointerException.
    target.fd_text_et = null;
    target.fd_phone_et = null;
    target.fd_submit_btn = null;
  }
}
