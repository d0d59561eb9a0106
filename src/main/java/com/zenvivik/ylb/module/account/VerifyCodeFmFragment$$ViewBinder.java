/*
 * Binds and releases the views of VerifyCodeFmFragment in ButterKnife's generated binder form.
 * bind looks up each required id in the source and assigns it to the matching field. unbind clears
 * the same seven fields to null, so the fragment holds no views after unbinding.
 */
package com.zenvivik.ylb.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class VerifyCodeFmFragment$$ViewBinder<T extends VerifyCodeFmFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the field text is used in its error
    // message.
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.edit_yzm, "field 'edit_yzm'");
    target.edit_yzm = finder.castView(view, R.id.edit_yzm, "field 'edit_yzm'");
    view = finder.findRequiredView(source, R.id.btn_resend, "field 'btn_resend'");
    target.btn_resend = finder.castView(view, R.id.btn_resend, "field 'btn_resend'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    // btn_ok is declared as a plain View, so it is assigned without a cast.
    target.btn_ok = view;
    view = finder.findRequiredView(source, R.id.close_iv, "field 'close_iv'");
    target.close_iv = finder.castView(view, R.id.close_iv, "field 'close_iv'");
    view = finder.findRequiredView(source, R.id.fm_vc_call_iv, "field 'fm_vc_call_iv'");
    target.fm_vc_call_iv = finder.castView(view, R.id.fm_vc_call_iv, "field 'fm_vc_call_iv'");
    view = finder.findRequiredView(source, R.id.fm_vc_help_tv, "field 'fm_vc_help_tv'");
    target.fm_vc_help_tv = finder.castView(view, R.id.fm_vc_help_tv, "field 'fm_vc_help_tv'");
  }

  @Override
  public void unbind(T target) {
    target.tel = null;
    target.edit_yzm = null;
    target.btn_resend = null;
    target.btn_ok = null;
    target.close_iv = null;
    target.fm_vc_call_iv = null;
    target.fm_vc_help_tv = null;
  }
}
