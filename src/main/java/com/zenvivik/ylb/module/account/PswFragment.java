/*
 * Lets the user choose a password by typing it twice, after the phone verification code has been
 * checked. The mode comes from the TYPE argument. The launch overloads pack the phone number,
 * code, type and either a unionid or a destination into arguments. onCreate reads them, finishes
 * at once if the type is missing, and requests a fresh token for the reset and transaction modes.
 * submit() validates the input and then sends it either to ILoginPresenter (registration, which
 * logs in through LoginAutoUtil) or to IResetPswPresenter (resets and first transaction password).
 * When a reset or set request fails, IGlobalPresenter requests a new token so a retry has a valid
 * one.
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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.presenter.IGlobalPresenter;
import com.zenvivik.ylb.presenter.IResetPswPresenter;
import com.zenvivik.ylb.utils.MyUtil;

/**
 * 设置密码页（输入两次新密码），手机号验证码通过后进入，TYPE 决定设置哪种密码：
 * Regist 注册设置登录密码（成功即登录），ResetLoginPsw 找回登录密码，
 * ResetTransactonPsw 找回交易密码，SetTransactonPsw 首次设置交易密码（成功后按 typeGo 继续原来的操作）。
 */
public class PswFragment extends BaseFragment {

    public static final String TAG = "PswFragment";

    /**
     * Argument key whose value must be one of the four constants below. changeTitle and submit
     * compare against them with equals.
     */
    public static final String TYPE = "TYPE";
    public static final String Regist = "Regist";
    public static final String ResetLoginPsw = "ResetLoginPsw";
    public static final String ResetTransactonPsw = "ResetTransactonPsw";
    public static final String SetTransactonPsw = "SetTransactonPsw";

    /**
     * Private argument keys. TYPE_GO and TYPE_GO_URL have the same string values as
     * LoginFragment's keys but are separate constants.
     */
    private static final String EXTRA_TEL_NUM = "extra.tel_num";
    private static final String EXTRA_VERIFY_CODE = "extra.verify_code";
    private static final String WX_UID = "WX_UID";
    private static final String TYPE_GO = "TYPE_GO";
    private static final String TYPE_GO_URL = "TYPE_GO_URL";

    private String telNum;
    private String verifyCode;
    private String type;
    private String wxUid;
    /**
     * The same literal as LoginFragment.TYPE_GO_DEFAULT. onCreate restores it whenever the
     * argument is empty.
     */
    private String typeGo = "TYPE_GO_DEFAULT";
    private String typeGoUrl;

    private TextView psw_tip_tv;
    private EditText psw_new_et;
    private CheckBox psw_new_eye;
    private View psw_close_new_iv;
    private EditText psw_again_et;
    private CheckBox psw_again_eye;
    private View psw_close_again_iv;
    private View psw_submit_btn;

    /**
     * 手机号验证码通过后设置密码（注册、微信绑定手机号注册、找回密码）。
     * passportId、isNeedNewMobile 是验证码页的状态，设置密码时用不到。
     *
     * @param wxUid 微信注册时的 unionid
     */
    public static void launch(Context context, String telNum, String verifyCode, String passportId,
                              boolean isNeedNewMobile, String type, String wxUid) {
        // This overload stores no TYPE_GO, so onCreate falls back to the default destination and
        // typeGoUrl stays null. wxUid is stored only when it is non-empty.
        Bundle bundle = buildArgs(telNum, verifyCode, type);
        if (!TextUtils.isEmpty(wxUid)) {
            bundle.putString(WX_UID, wxUid);
        }
        start(context, bundle);
    }

    /**
     * 设置交易密码，成功后去 typeGo（带 typeGoUrl）
     */
    public static void launch(Context context, String telNum, String verifyCode, String passportId,
                              boolean isNeedNewMobile, String type, String typeGo, String typeGoUrl) {
        Bundle bundle = buildArgs(telNum, verifyCode, type);
        // An empty typeGo is replaced by the default, and typeGoUrl is stored only when it is
        // non-empty.
        bundle.putString(TYPE_GO, TextUtils.isEmpty(typeGo) ? "TYPE_GO_DEFAULT" : typeGo);
        if (!TextUtils.isEmpty(typeGoUrl)) {
            bundle.putString(TYPE_GO_URL, typeGoUrl);
        }
        start(context, bundle);
    }

    /**
     * Values are stored as given, so a null phone number or code ends up as a missing string on
     * read.
     */
    private static Bundle buildArgs(String telNum, String verifyCode, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TEL_NUM, telNum);
        bundle.putString(EXTRA_VERIFY_CODE, verifyCode);
        bundle.putString(TYPE, type);
        return bundle;
    }

    private static void start(Context context, Bundle bundle) {
        // A null context means nothing is started.
        if (context == null) {
            return;
        }
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, PswFragment.class, bundle));
    }

    /**
     * Shared by onCreate and both failure callbacks, all of which request a token refresh.
     */
    private IGlobalPresenter mIGlobalPresenter = new IGlobalPresenter(this);

    private IResetPswPresenter mIResetPswPresenter = new IResetPswPresenter(this) {
        @Override
        public void onResetPswRequestSuccess() {
            // Only ResetLoginPsw gets the login message. ResetTransactonPsw falls into the else
            // branch and shows the transaction message.
            if (ResetLoginPsw.equals(type)) {
                showToast("登录密码重置成功，请使用新密码登录");
            } else {
                showToast("交易密码重置成功");
            }
            finish();
        }

        @Override
        public void onResetPswRequestFailure(String msg) {
            // The base failure handling runs first, and then a new token is requested before the
            // user tries again.
            super.onResetPswRequestFailure(msg);
            // 令牌用过即失效，重试前重新获取
            mIGlobalPresenter.sendRefreshTokenRequest();
        }

        @Override
        public void onSetTransationPswRequestSuccess() {
            showToast("交易密码设置成功");
            // The cached overview bean is marked as having a transaction password, so later checks
            // see it without a reload. Nothing is updated when no bean is cached.
            UserInfoOverviewBean bean = UserInfo.getInstance().getUserInfoOverviewBean();
            if (bean != null) {
                bean.setTranspwdsetting(true);
                UserInfo.getInstance().setUserInfoOverviewBean(getContext(), bean);
            }
            // The page navigates to the original destination first and finishes afterwards.
            LoginAutoUtil.goTypeGo(getActivity(), typeGo, typeGoUrl, null);
            finish();
        }

        @Override
        public void onSetTransationPswRequestFailure(String msg) {
            super.onSetTransationPswRequestFailure(msg);
            mIGlobalPresenter.sendRefreshTokenRequest();
        }
    };

    private ILoginPresenter mILoginPresenter = new ILoginPresenter(this) {
        @Override
        public void onLoginSuccess(Login1Result result) {
            if (getActivity() == null) {
                return;
            }
            // "regist" labels this path for LoginAutoUtil. No back data is attached on this path.
            LoginAutoUtil.getMyNewInstance(getActivity(), PswFragment.this)
                    .loginResultSuccess(result, "regist", typeGo, typeGoUrl);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            telNum = bundle.getString(EXTRA_TEL_NUM);
            verifyCode = bundle.getString(EXTRA_VERIFY_CODE);
            type = bundle.getString(TYPE);
            wxUid = bundle.getString(WX_UID);
            typeGo = bundle.getString(TYPE_GO);
            typeGoUrl = bundle.getString(TYPE_GO_URL);
        }
        // Keeps typeGo non-empty for the registration path, whose launch overload never stores it.
        if (TextUtils.isEmpty(typeGo)) {
            typeGo = "TYPE_GO_DEFAULT";
        }
        // Without a type no request could be routed, so the page finishes at once. The return also
        // skips the token request below.
        if (TextUtils.isEmpty(type)) {
            showToast("参数错误，请重试");
            finish();
            return;
        }
        // 交易密码接口要带令牌
        if (ResetTransactonPsw.equals(type) || SetTransactonPsw.equals(type) || ResetLoginPsw.equals(type)) {
            mIGlobalPresenter.sendRefreshTokenRequest();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        changeTitle(0, null);
        View contentView = setContentView(R.layout.psw_fragment_layout);
        psw_tip_tv = (TextView) contentView.findViewById(R.id.psw_tip_tv);
        psw_new_et = (EditText) contentView.findViewById(R.id.psw_new_et);
        psw_new_eye = (CheckBox) contentView.findViewById(R.id.psw_new_eye);
        psw_close_new_iv = contentView.findViewById(R.id.psw_close_new_iv);
        psw_again_et = (EditText) contentView.findViewById(R.id.psw_again_et);
        psw_again_eye = (CheckBox) contentView.findViewById(R.id.psw_again_eye);
        psw_close_again_iv = contentView.findViewById(R.id.psw_close_again_iv);
        psw_submit_btn = contentView.findViewById(R.id.psw_submit_btn);

        psw_close_new_iv.setVisibility(View.GONE);
        psw_close_again_iv.setVisibility(View.GONE);
        initTip();
        setClickListener();
        return view;
    }

    private void initTip() {
        // When the masked number from MyUtil.getProtectedMobile is empty, the login tip omits the
        // account.
        String mobile = MyUtil.getProtectedMobile(telNum);
        if (isTransactionType()) {
            psw_tip_tv.setText("请设置6-20位交易密码，用于购买、赎回等交易确认");
            psw_new_et.setHint("请输入交易密码");
            psw_again_et.setHint("请再次输入交易密码");
        } else {
            psw_tip_tv.setText(TextUtils.isEmpty(mobile) ? "请设置6-20位登录密码"
                    : "请为账号" + mobile + "设置6-20位登录密码");
            psw_new_et.setHint("请输入登录密码");
            psw_again_et.setHint("请再次输入登录密码");
        }
    }

    /**
     * ResetLoginPsw counts as a login-password mode here, even though onCreate also refreshes the
     * token for it.
     */
    private boolean isTransactionType() {
        return ResetTransactonPsw.equals(type) || SetTransactonPsw.equals(type);
    }

    @Override
    public void changeTitle(int id, String title) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        // An unrecognized type leaves the center title unset.
        if (Regist.equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("设置登录密码");
        } else if (ResetLoginPsw.equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("重置登录密码");
        } else if (ResetTransactonPsw.equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("重置交易密码");
        } else if (SetTransactonPsw.equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("设置交易密码");
        }
    }

    @Override
    public void refreshTitle(int id, String title) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void setClickListener() {
        psw_submit_btn.setOnClickListener(this);
        psw_close_new_iv.setOnClickListener(this);
        psw_close_again_iv.setOnClickListener(this);
        // The LoginFragment watcher is reused, so each clear button shows only while its field has
        // text.
        psw_new_et.addTextChangedListener(new LoginFragment.MyTextWatcher(psw_close_new_iv));
        psw_again_et.addTextChangedListener(new LoginFragment.MyTextWatcher(psw_close_again_iv));
        psw_new_eye.setOnCheckedChangeListener(new EyeListener(psw_new_et));
        psw_again_eye.setOnCheckedChangeListener(new EyeListener(psw_again_et));
    }

    /**
     * 眼睛按钮：选中时明文显示，光标保持在末尾
     */
    private static class EyeListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Each listener toggles only its own field, so the two eye buttons work independently.
         */
        private final EditText mEditText;

        EyeListener(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            mEditText.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            CharSequence content = mEditText.getText();
            if (content != null) {
                // EditText text is Editable, which is Spannable, so the cast holds. Moving the
                // caret to the end keeps typing appended after a toggle.
                Selection.setSelection((Spannable) content, content.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.psw_submit_btn:
                submit();
                break;
            case R.id.psw_close_new_iv:
                psw_new_et.setText("");
                break;
            case R.id.psw_close_again_iv:
                psw_again_et.setText("");
                break;
        }
    }

    private void submit() {
        hideSoftInput();
        String psw = psw_new_et.getText().toString();
        String again = psw_again_et.getText().toString();
        // Only the first field is checked for format, while the second is only compared. For
        // example, "abc123" against "abc124" shows the mismatch toast.
        CheckUtils.CheckResponse checkResponse = CheckUtils.isValidPassword(psw);
        if (!checkResponse.isValid) {
            showToast(checkResponse.rtMsg);
            return;
        }
        if (!psw.equals(again)) {
            showToast("两次输入的密码不一致");
            return;
        }
        // wxUid is null unless the account is being registered through WeChat.
        if (Regist.equals(type)) {
            mILoginPresenter.sendRegistSetPswRequest(telNum, verifyCode, psw, wxUid);
        } else if (ResetLoginPsw.equals(type) || ResetTransactonPsw.equals(type)) {
            // Both reset modes share one request, and type tells the server which password to
            // change.
            mIResetPswPresenter.sendResetPswRequest(psw, telNum, verifyCode, type);
        } else if (SetTransactonPsw.equals(type)) {
            // Only the new password is sent, without the phone number or code.
            mIResetPswPresenter.sendSetTransationPswRequest(psw);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired: it starts in onResume and ends in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
