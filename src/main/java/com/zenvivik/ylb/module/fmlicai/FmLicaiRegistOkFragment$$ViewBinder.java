/*
 * Binds the four views of the account-opened result layout into the fragment's fields and clears
 * them on unbind. Each view is required and is cast to its field's type.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.view.View;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class FmLicaiRegistOkFragment$$ViewBinder<T extends FmLicaiRegistOkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    // castView converts the found view to the Button type that the field declares.
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view = finder.findRequiredView(source, R.id.fm_ok_qr_iv, "field 'fm_ok_qr_iv'");
    target.fm_ok_qr_iv = finder.castView(view, R.id.fm_ok_qr_iv, "field 'fm_ok_qr_iv'");
    view = finder.findRequiredView(source, R.id.fm_licai_regist_ok_tip_tv, "field 'fm_licai_regist_ok_tip_tv'");
    target.fm_licai_regist_ok_tip_tv = finder.castView(view, R.id.fm_licai_regist_ok_tip_tv, "field 'fm_licai_regist_ok_tip_tv'");
    view = finder.findRequiredView(source, R.id.fm_ok_qr_tip_tv, "field 'fm_ok_qr_tip_tv'");
    target.fm_ok_qr_tip_tv = finder.castView(view, R.id.fm_ok_qr_tip_tv, "field 'fm_ok_qr_tip_tv'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the views after the fragment's view is gone.
    target.btn_next = null;
    target.fm_ok_qr_iv = null;
    target.fm_licai_regist_ok_tip_tv = null;
    target.fm_ok_qr_tip_tv = null;
  }
}
