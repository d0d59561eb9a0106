/*
 * Binds the eight views of RealnameVerifyFragment from the inflated source into the fragment's
 * package-visible fields, and clears them again on unbind. For each field, findRequiredView looks
 * up the id, and castView checks that the view is the declared widget type. The quoted description
 * goes into the error that ButterKnife raises when the id is missing or the type does not match.
 */
package com.zenvivik.ylb.ui.fragment.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class RealnameVerifyFragment$$ViewBinder<T extends RealnameVerifyFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup is required, so the layout given to ButterKnife.bind must contain all eight ids
     * or binding fails at the first missing one.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.rv_account_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rv_account_name, "field 'rv_account_name'"), R.id.rv_account_name, "field 'rv_account_name'");
        target.rv_realname_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.rv_realname_et, "field 'rv_realname_et'"), R.id.rv_realname_et, "field 'rv_realname_et'");
        target.rv_idcard_et = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.rv_idcard_et, "field 'rv_idcard_et'"), R.id.rv_idcard_et, "field 'rv_idcard_et'");
        target.rv_submit_btn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.rv_submit_btn, "field 'rv_submit_btn'"), R.id.rv_submit_btn, "field 'rv_submit_btn'");
        target.rv_no_realname_tv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rv_no_realname_tv, "field 'rv_no_realname_tv'"), R.id.rv_no_realname_tv, "field 'rv_no_realname_tv'");
        target.close_name_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.close_name_iv, "field 'close_name_iv'"), R.id.close_name_iv, "field 'close_name_iv'");
        target.close_ids_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.close_ids_iv, "field 'close_ids_iv'"), R.id.close_ids_iv, "field 'close_ids_iv'");
        // The field name and the layout id differ here: mTvAgreement is bound to
        // R.id.agreement_text, so renaming either side means changing this line.
        target.mTvAgreement = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.agreement_text, "field 'mTvAgreement'"), R.id.agreement_text, "field 'mTvAgreement'");
    }

    /**
     * Nulls the same eight fields that bind set, so the fragment no longer holds references to the
     * destroyed views.
     */
    @Override public void unbind(T target) {
        target.rv_account_name = null;
        target.rv_realname_et = null;
        target.rv_idcard_et = null;
        target.rv_submit_btn = null;
        target.rv_no_realname_tv = null;
        target.close_name_iv = null;
        target.close_ids_iv = null;
        target.mTvAgreement = null;
    }
}
