/*
 * Lets the user change either the login or the transaction password, picked by the changeType
 * argument read in onCreate. The user enters the old password and the new one twice. Each entry
 * has a checkbox that shows or masks the text and a clear icon that empties it. On confirm, next
 * checks both new entries with CheckUtils and that they match, then hands old, new and changeType
 * to the reset presenter. The presenter's callbacks close the screen on success, or show the
 * message and ask the global presenter for a token refresh on failure.
 */
package com.zenvivik.ylb.module.account;

import android.content.Context;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.presenter.IGlobalPresenter;
import com.zenvivik.ylb.presenter.IResetPswPresenter;

/**
 *  This module allows user to change the login or transaction passwords.
 */
public class PswChangeFragment extends BaseFragment {

    public static final String TAG = "PswChangeFragment";
    /**
     * Bundle key under which launch stores the change type and onCreate reads it. LoginType and
     * TransactionType are the values that changeTitle recognises.
     */
    public static final String ChangeType = "ChangeType";
    public static final String LoginType = "LoginType";
    public static final String TransactionType = "TransactionType";


    /**
     * Starts as LoginType, so with no arguments at all the screen acts as a login-password change.
     * It is overwritten when arguments exist.
     */
    public String changeType = LoginType;
    @Bind(R.id.psw_change_old_et)
    protected EditText psw_change_old_et;
    @Bind(R.id.pwd_old_eye)
    protected CheckBox pwd_old_eye;
    @Bind(R.id.psw_change_new_et)
    protected EditText psw_change_new_et;
    @Bind(R.id.pwd_new_eye)
    protected CheckBox pwd_new_eye;
    @Bind(R.id.btn_ok)
    protected View btn_ok;//确认
    @Bind(R.id.close_psw_old__iv)
    ImageView close_psw_old__iv;
    @Bind(R.id.close_pwd_new_iv)
    ImageView close_pwd_new_iv;
    @Bind(R.id.psw_change_new_again_et)
    EditText againEditText;


    @Bind(R.id.close_pwd_new_again_iv)
    ImageView againClearImg;
    @Bind(R.id.pwd_new_again_eye)
    CheckBox againCheckBox;

    /**
     * Sends the token refresh, both once at creation and again after a failed change.
     */
    private IGlobalPresenter mIGlobalPresenter = new IGlobalPresenter(this);
    // 修改密码P层实例.
    private IResetPswPresenter mIResetPswPresenter = new IResetPswPresenter(this) {
        @Override
        public void onChangePswRequestSuccess() {
            // 修改密码成功.
            showToast("修改密码成功");
            // On success the screen closes itself after the toast, so the user is not left on the
            // form.
            PswChangeFragment.this.finish();
        }


        @Override
        public void onChangePswRequestFailure(String message) {
            // 修改密码失败.
            showToast(message);
            // A failed change shows the server's message and then requests a fresh token.
            PswChangeFragment.this.mIGlobalPresenter.sendRefreshTokenRequest();
        }
    };


    /**
     * Puts changeType under the ChangeType key and opens this fragment through
     * SingleFragmentActivity, so onCreate finds it in getArguments.
     */
    public static void launch(Context mContext, String changeType) {
        Bundle mBundle = new Bundle();
        mBundle.putString(ChangeType, changeType);
        mContext.startActivity(SingleFragmentActivity.createIntent(mContext,
                "PswChangeFragment", "", 0, PswChangeFragment.class, mBundle));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The token refresh is sent before the arguments are checked, so it still goes out even
        // when the screen is about to finish.
        mIGlobalPresenter.sendRefreshTokenRequest();
        // 获取参数.
        Bundle mArguments = getArguments();
        if (mArguments != null) {
            // If the bundle exists but lacks the key, getString returns null. For example, an
            // empty Bundle gives null, the check below sees it as empty, and the screen finishes.
            changeType = mArguments.getString(ChangeType);
        }
        if (TextUtils.isEmpty(changeType)) {
            finish();// 参数错误结束.
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The arguments are ignored; changeTitle decides the text from changeType.
        changeTitle(0, null);
        // The layout is installed through the base class and the fields are bound to it. Every use
        // of the fields below depends on this call.
        ButterKnife.bind(this, setContentView(R.layout.psw_change_layout));
        // All three clear icons start hidden. The text watchers added in setClickListener are
        // given these icons.
        close_psw_old__iv.setVisibility(View.GONE);
        close_pwd_new_iv.setVisibility(View.GONE);
        againClearImg.setVisibility(View.GONE);
        setClickListener();
        return view;
    }

    @Override
    public void changeTitle(int ID, String title) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();

        // A changeType other than the two known values leaves the centre title unset.
        if (LoginType.equals(changeType)) {
            getConfigureFragmentTitle().setTitleCenter("修改登录密码");
        } else if (TransactionType.equals(changeType)) {
            getConfigureFragmentTitle().setTitleCenter("修改交易密码");
        }
    }

    @Override
    public void setClickListener() {
        // Checking the eye shows the old password as plain text, and unchecking masks it again.
        pwd_old_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                psw_change_old_et.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                psw_change_old_et.postInvalidate();
                CharSequence content = psw_change_old_et.getText();
                // Swapping the transformation method can move the cursor, so the cursor is put
                // back at the end. For example, with 6 characters the selection is set to 6. The
                // cast works because an EditText's text is an Editable, which is Spannable.
                if (content != null) {
                    Spannable spanText = (Spannable) content;
                    Selection.setSelection(spanText, content.length());
                }
            }
        });
        pwd_new_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                psw_change_new_et.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                psw_change_new_et.postInvalidate();
                CharSequence content = psw_change_new_et.getText();
                if (content != null) {
                    Spannable spanText = (Spannable) content;
                    Selection.setSelection(spanText, content.length());
                }
            }
        });

        againCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                againEditText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                againEditText.postInvalidate();
                CharSequence content = againEditText.getText();
                if (content != null) {
                    Spannable spanText = (Spannable) content;
                    Selection.setSelection(spanText, content.length());
                }
            }
        });

        // The confirm button and the clear icons share this fragment's onClick, which tells them
        // apart by view id.
        btn_ok.setOnClickListener(this);

        close_psw_old__iv.setOnClickListener(this);
        close_pwd_new_iv.setOnClickListener(this);
        againClearImg.setOnClickListener(this);
        // Each field gets a LoginFragment.MyTextWatcher tied to its own clear icon.
        psw_change_old_et.addTextChangedListener(new LoginFragment.MyTextWatcher(close_psw_old__iv));
        psw_change_new_et.addTextChangedListener(new LoginFragment.MyTextWatcher(close_pwd_new_iv));
        againEditText.addTextChangedListener(new LoginFragment.MyTextWatcher(againClearImg));
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; ids not listed below get no further handling
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok:
                next();
                break;
            case R.id.close_psw_old__iv:
                // Emptying the text also triggers the field's text watcher.
                psw_change_old_et.setText("");
                break;
            case R.id.close_pwd_new_iv:
                psw_change_new_et.setText("");
                break;
            case R.id.close_pwd_new_again_iv:
                againEditText.setText("");
                break;
        }
    }

    private void next() {
        // Hides the keyboard before any toast or request.
        hideSoftInput();
        String old = psw_change_old_et.getText().toString();
        String newOne = psw_change_new_et.getText().toString();
        String againNew = againEditText.getText().toString();
        // 进行密码合法性校验.
        CheckUtils.CheckResponse mCheckResponse = CheckUtils.isValidPassword(newOne);
        if (!mCheckResponse.isValid) {
            PswChangeFragment.this.showToast(mCheckResponse.rtMsg);
            return;
        }

        // Both new entries are checked separately, so an invalid repeat shows its own CheckUtils
        // message before the match test.
        mCheckResponse = CheckUtils.isValidPassword(againNew);
        if (!mCheckResponse.isValid) {
            PswChangeFragment.this.showToast(mCheckResponse.rtMsg);
            return;
        }

        // The match is checked only after both entries pass validation. For example, "abc123" and
        // "abc124" both pass but stop here with the mismatch toast.
        if (!newOne.equals(againNew)) {
            PswChangeFragment.this.showToast("两次输入的新密码不一致");
            return;
        }

        // The old password is sent as typed. The result arrives through the presenter's
        // onChangePswRequestSuccess or onChangePswRequestFailure callbacks.
        mIResetPswPresenter.sendChangePswRequest(old, newOne, this.changeType);
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int ID, String title) {

    }
}
