/*
 * Binds the three views of the phone-entry fragment's layout into its fields when ButterKnife
 * binds it, and clears them on unbind. Every lookup is required, so a layout that lacks one of
 * these ids makes the bind fail.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class FmLicaiPhoneFragment$$ViewBinder<T extends FmLicaiPhoneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fm_licai_tel_et, "field 'fm_licai_tel_et'");
    target.fm_licai_tel_et = finder.castView(view, R.id.fm_licai_tel_et, "field 'fm_licai_tel_et'");
    view = finder.findRequiredView(source, R.id.close_tel_iv, "field 'close_tel_iv'");
    target.close_tel_iv = finder.castView(view, R.id.close_tel_iv, "field 'close_tel_iv'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    // The field is a plain View, so the found view is stored without a castView call.
    target.btn_next = view;
  }

  @Override public void unbind(T target) {
    target.fm_licai_tel_et = null;
    target.close_tel_iv = null;
    target.btn_next = null;
  }
}
