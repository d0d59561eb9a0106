/*
 * Wires the password-change screen's widgets into a PswChangeFragment: bind looks up each required
 * view in source by its resource id, casts it to the type of the matching field and stores it on
 * the target, and unbind clears those same fields. bind has to run before the fragment touches any
 * of these fields. unbind drops the references once the views are no longer wanted.
 */
package com.zenvivik.ylb.module.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zenvivik.ylb.R;

public class PswChangeFragment$$ViewBinder<T extends PswChangeFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. Each pair of calls finds the view and then casts it to the
        // field's declared type. In ButterKnife, findRequiredView raises an error naming the
        // quoted field when the id is absent from source.
        View view;
        view = finder.findRequiredView(source, R.id.psw_change_old_et, "field 'psw_change_old_et'");
        target.psw_change_old_et = finder.castView(view, R.id.psw_change_old_et, "field 'psw_change_old_et'");
        view = finder.findRequiredView(source, R.id.pwd_old_eye, "field 'pwd_old_eye'");
        target.pwd_old_eye = finder.castView(view, R.id.pwd_old_eye, "field 'pwd_old_eye'");
        view = finder.findRequiredView(source, R.id.psw_change_new_et, "field 'psw_change_new_et'");
        target.psw_change_new_et = finder.castView(view, R.id.psw_change_new_et, "field 'psw_change_new_et'");
        view = finder.findRequiredView(source, R.id.pwd_new_eye, "field 'pwd_new_eye'");
        target.pwd_new_eye = finder.castView(view, R.id.pwd_new_eye, "field 'pwd_new_eye'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
        // The btn_ok field is declared as a plain View, so it is assigned without a cast.
        target.btn_ok = view;


        view = finder.findRequiredView(source, R.id.close_psw_old__iv, "field 'close_psw_old__iv'");
        target.close_psw_old__iv = finder.castView(view, R.id.close_psw_old__iv, "field 'close_psw_old__iv'");
        view = finder.findRequiredView(source, R.id.close_pwd_new_iv, "field 'close_pwd_new_iv'");
        target.close_pwd_new_iv = finder.castView(view, R.id.close_pwd_new_iv, "field 'close_pwd_new_iv'");

        // From here the quoted names follow the field names, not the ids. A missing view is
        // reported as againEditText rather than psw_change_new_again_et.
        view = finder.findRequiredView(source, R.id.psw_change_new_again_et, "field 'againEditText'");
        target.againEditText = finder.castView(view, R.id.psw_change_new_again_et, "field 'againEditText'");

        view = finder.findRequiredView(source, R.id.close_pwd_new_again_iv, "field 'againClearImg'");
        target.againClearImg = finder.castView(view, R.id.close_pwd_new_again_iv, "field 'againClearImg'");


        view = finder.findRequiredView(source, R.id.pwd_new_again_eye, "field 'againCheckBox'");
        target.againCheckBox = finder.castView(view, R.id.pwd_new_again_eye, "field 'againCheckBox'");


    }

    @Override
    public void unbind(T target) {
        // Clears each field that bind set, so the target holds no widget references after
        // unbinding.
        target.psw_change_old_et = null;
        target.pwd_old_eye = null;
        target.psw_change_new_et = null;
        target.pwd_new_eye = null;
        target.btn_ok = null;

        target.close_psw_old__iv = null;
        target.close_pwd_new_iv = null;
        target.againEditText = null;
        target.againClearImg = null;
        target.againCheckBox = null;
    }
}
