/*
 * Binds the views of the verification-code layout to the fields of a VerifyCodeFragment, and
 * clears them again. bind looks up each view by its resource id in the given source, and
 * findRequiredView fails if the view is absent. Where the field is narrower than View, the view is
 * cast to the field's type. unbind nulls the same nine fields, so the target must not touch them
 * again until bind runs.
 */
package com.zenvivik.ylb.module.account;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class VerifyCodeFragment$$ViewBinder<T extends VerifyCodeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field in the error raised when a view is missing or has the
   * wrong type. btn_ok, voice_yzm and voice_yzm_have_send are plain View fields, so they skip the
   * cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.edit_yzm, "field 'edit_yzm'");
    target.edit_yzm = finder.castView(view, R.id.edit_yzm, "field 'edit_yzm'");
    view = finder.findRequiredView(source, R.id.btn_resend, "field 'btn_resend'");
    target.btn_resend = finder.castView(view, R.id.btn_resend, "field 'btn_resend'");
    target.btn_ok = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.voice_yzm = finder.findRequiredView(source, R.id.voice_yzm, "field 'voice_yzm'");
    view = finder.findRequiredView(source, R.id.voice_yzm_tip1, "field 'voice_yzm_tip1'");
    target.voice_yzm_tip1 = finder.castView(view, R.id.voice_yzm_tip1, "field 'voice_yzm_tip1'");
    view = finder.findRequiredView(source, R.id.voice_yzm_tip2, "field 'voice_yzm_tip2'");
    target.voice_yzm_tip2 = finder.castView(view, R.id.voice_yzm_tip2, "field 'voice_yzm_tip2'");
    view = finder.findRequiredView(source, R.id.close_iv, "field 'close_iv'");
    target.close_iv = finder.castView(view, R.id.close_iv, "field 'close_iv'");
    target.voice_yzm_have_send = finder.findRequiredView(source, R.id.voice_yzm_have_send, "field 'voice_yzm_have_send'");
  }

  @Override public void unbind(T target) {
    target.tel = null;
    target.edit_yzm = null;
    target.btn_resend = null;
    target.btn_ok = null;
    target.voice_yzm = null;
    target.voice_yzm_tip1 = null;
    target.voice_yzm_tip2 = null;
    target.close_iv = null;
    target.voice_yzm_have_send = null;
  }
}
