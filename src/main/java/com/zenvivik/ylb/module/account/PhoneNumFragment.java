/*
 * Collects a phone number as the first step of several account flows, chosen by the type argument.
 * launch packs the type and routing extras into a Bundle for a SingleFragmentActivity. onCreate
 * reads them back, and onCreateView and changeTitle shape the text, agreement row and title for
 * that type. next then passes the number to an IRegistPresenter, whose onCheckPhone callbacks
 * either show a toast or continue to VerifyCodeFragment with tel, type, typeGo, typeGoUrl and
 * wxUid. A receiver registered in onCreate and removed in onDestroy finishes the screen when a
 * close broadcast arrives.
 */
package com.zenvivik.ylb.module.account;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.setting.DadianSetting;

public class PhoneNumFragment extends BaseFragment {

    public static final String TAG = "PhoneNumFragment";


    /**
     * Bundle keys and the values the type argument may take; onCreateView and changeTitle branch
     * on these values, and any other value leaves the layout and title as they are.
     */
    public static final String TYPE = "TYPE";
    public static final String Regist = "Regist";
    public static final String ResetLoginPsw = "ResetLoginPsw";
    public static final String ResetTransactonPsw = "ResetTransactonPsw";
    public static final String SetTransactonPsw = "SetTransactonPsw";
    public static final String AuthMobileBuquan = "AuthMobileBuquan";
    public static final String AuthMobileNew = "AuthMobileNew";
    public static final String AuthMobileYanzheng = "AuthMobileYanzheng";
    public static final String AuthEmailNew = "AuthEmailNew";
    public static final String IsNeedNewMobile = "IsNeedNewMobile";


    /**
     * Private extra keys; TYPE_GO_DEFAULT also serves as the fallback value stored under TYPE_GO
     * when no typeGo is given.
     */
    private static final String TYPE_GO = "TYPE_GO";
    private static final String TYPE_GO_DEFAULT = "TYPE_GO_DEFAULT";

    public static final String WeChat="WeChat";
    public static final String WX_UID="WX_UID";
    /**
     * Either this action or "action_filter_finish" makes mBaseBroadcastReceiver finish the screen.
     */
    public static final String BROADCAST_ACTION_PHONENUM_CLOSE= "BROADCAST_ACTION_PHONENUM_CLOSE";


    private static final String TYPE_GO_URL="TYPE_GO_URL";

    /**
     * These defaults hold only when the fragment has no arguments, as with newInstance. With
     * arguments, onCreate overwrites all four, and extras that launch left out come back as null
     * rather than empty.
     */
    private String typeGo ="TYPE_GO_DEFAULT";
    private String wxUid="";
    private String typeGoUrl="";
    public String type=Regist;//不能为空
    /**
     * True when the flow needs a number that is not yet registered; onCreateView recomputes it
     * each time, and the check callbacks read it.
     */
    private boolean isNeedNewMobile=false;
    /**
     * next stores tel so the check callbacks can pass it on; passportId is only ever stored, by
     * the first onCheckPhone.
     */
    private String tel,passportId;

    /**
     * Builds the arguments and starts a SingleFragmentActivity that hosts this class. An empty or
     * null typeGo becomes TYPE_GO_DEFAULT, while an empty typeGoUrl or wxUid is left out. For
     * example, launch(ctx, Regist, null, "", null) stores only TYPE=Regist and
     * TYPE_GO=TYPE_GO_DEFAULT.
     */
    public static void launch(Context context,String type,String typeGo,String typeGoUrl,String wxUid) {

        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);

        if (!TextUtils.isEmpty(typeGo)){
            bundle.putString(TYPE_GO, typeGo);
        }else{
            bundle.putString(TYPE_GO, TYPE_GO_DEFAULT);
        }
        if (!TextUtils.isEmpty(typeGoUrl)){
            bundle.putString(TYPE_GO_URL, typeGoUrl);
        }
        if (!TextUtils.isEmpty(wxUid)){
            bundle.putString(WX_UID, wxUid);
        }

        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, PhoneNumFragment.class, bundle));

    }


    @Bind(R.id.des_reset_pwd)
    protected TextView des_reset_pwd;
    @Bind(R.id.edit_tel)
    protected EditText edit_tel;
    @Bind(R.id.btn_next)
    protected View btn_next;
    @Bind(R.id.agreement)
    protected View agreement;
    @Bind(R.id.agreement_text)
    protected TextView mTvAgreement;
    @Bind(R.id.agreement_check)
    protected CheckBox mCheckAgreement;
    @Bind(R.id.close_iv)
    protected ImageView close_iv;


    /**
     * With no arguments, onCreate keeps the field defaults: type Regist and typeGo
     * TYPE_GO_DEFAULT.
     */
    public static PhoneNumFragment newInstance() {
        return new PhoneNumFragment();
    }

    /**
     * Lets other screens close this one by broadcasting either action registered in onCreate.
     */
    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BROADCAST_ACTION_PHONENUM_CLOSE.equals(intent.getAction()) ||
                    "action_filter_finish".equals(intent.getAction())) {
                finish();
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            type = getArguments().getString(TYPE);
            typeGo = getArguments().getString(TYPE_GO);
            typeGoUrl = getArguments().getString(TYPE_GO_URL);
            wxUid = getArguments().getString(WX_UID);
        }

        // A missing type shows a parameter-error toast and requests finish, but the method goes
        // on, so the receiver below is still registered and onDestroy still removes it.
        if (TextUtils.isEmpty(type)) {
            showToast("参数错误，请重试");
            finish();
        }

        // This matters only when arguments exist without a TYPE_GO entry, since launch always
        // supplies one.
        if (TextUtils.isEmpty(typeGo)) {
            typeGo=TYPE_GO_DEFAULT;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION_PHONENUM_CLOSE);
        filter.addAction("action_filter_finish");
        // The receiver is registered on the host activity and must be paired with the unregister
        // in onDestroy.
        getActivity().registerReceiver(mBaseBroadcastReceiver, filter);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is what gets returned, while ButterKnife binds the fields against the view
        // that setContentView returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // changeTitle relies only on type, which onCreate has already set, so it can run before
        // the views are bound.
        changeTitle(0, null);

        View v = setContentView(R.layout.phone_num_fragment_layout);
        ButterKnife.bind(this, v);
        // Starts false and is set true only by the Regist, AuthMobileBuquan and AuthMobileNew
        // branches below.
        isNeedNewMobile=false;

        // Regist hides the description and shows the agreement row. The reset, set and auth types
        // show their own description and hide the agreement. WeChat only hides the agreement, and
        // an unknown or null type changes neither view.
        if (Regist.equals(type)) {
            des_reset_pwd.setVisibility(View.GONE);
            agreement.setVisibility(View.VISIBLE);
            isNeedNewMobile=true;
        } else if (ResetLoginPsw.equals(type)) {
            des_reset_pwd.setVisibility(View.VISIBLE);
            des_reset_pwd.setText("您正在找回登录密码，请输入手机号完成身份认证");
            agreement.setVisibility(View.GONE);
        } else if (ResetTransactonPsw.equals(type)) {
            des_reset_pwd.setVisibility(View.VISIBLE);
            des_reset_pwd.setText("您正在找回交易密码，请输入手机号完成身份认证");
            agreement.setVisibility(View.GONE);
        } else if (SetTransactonPsw.equals(type)) {
            des_reset_pwd.setVisibility(View.VISIBLE);
            des_reset_pwd.setText("您正在设置交易密码，请输入手机号完成身份认证");
            agreement.setVisibility(View.GONE);
        } else if (AuthMobileBuquan.equals(type)) {
            isNeedNewMobile=true;
            des_reset_pwd.setVisibility(View.VISIBLE);
            des_reset_pwd.setText("请您补全手机号码，用于登录及接收账户资金变动通知");
            agreement.setVisibility(View.GONE);
        } else if (AuthMobileNew.equals(type)) {
            isNeedNewMobile=true;
            des_reset_pwd.setVisibility(View.VISIBLE);
            des_reset_pwd.setText("请输入需要绑定的新手机号");
            agreement.setVisibility(View.GONE);
        } else if (AuthMobileYanzheng.equals(type)) {
            des_reset_pwd.setVisibility(View.VISIBLE);
            des_reset_pwd.setText("请输入您绑定的原手机号");
            agreement.setVisibility(View.GONE);
        } else if (WeChat.equals(type)) {
            agreement.setVisibility(View.GONE);
        }
        // The clear button starts hidden whatever the type; the text watcher added in
        // setClickListener receives it.
        close_iv.setVisibility(View.GONE);
        setMyTvAgreement();
        setClickListener();
        return view;
    }

    /**
     * Left empty, so nothing here reacts to a refresh request from the base class.
     */
    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int instruction, String data) {

    }

    @Override
    public void changeTitle(int instruction, String data) {
        // The title and back button always show; the centre text follows type, and an unmatched or
        // null type sets no centre text.
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();

        if (Regist.equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("登录/注册");
        } else if (ResetLoginPsw.equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("找回登录密码");
        } else if (ResetTransactonPsw.equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("找回交易密码");
        } else if (SetTransactonPsw.equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("设置交易密码");
        } else if (AuthMobileBuquan.equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("手机认证");
        } else if (AuthMobileNew.equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("更换认证手机");
        } else if (AuthMobileYanzheng.equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("手机认证");
        }else if (WeChat.equals(type)) {
            getConfigureFragmentTitle().setTitleCenter("绑定手机号");
        }

    }

    @Override
    public void setClickListener() {
        // agreement gets this listener, but onClick handles only btn_next and close_iv itself; any
        // other id reaches only super.onClick.
        btn_next.setOnClickListener(this);
        agreement.setOnClickListener(this);
        close_iv.setOnClickListener(this);
        edit_tel.addTextChangedListener(new LoginFragment.MyTextWatcher(close_iv));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_next:
                next();
                break;
            case R.id.close_iv:
                edit_tel.setText("");
                break;

        }
    }

    /**
     * The presenter is created with this fragment and reports its results through the two
     * onCheckPhone overloads below, which read the fragment's fields.
     */
    private IRegistPresenter check = new IRegistPresenter(this) {

        @Override
        public void onCheckPhone(boolean ifcanRegist, int status, String passportId) {
            PhoneNumFragment.this.passportId =passportId;
            if (ifcanRegist) {
                if (!isNeedNewMobile) {
                    showToast("手机号还未注册");
                }
            } else {
                if (isNeedNewMobile  && status == 1) {
                    showToast("手机号已被注册，请更换手机号或直接登录");
                }
            }
        }

        @Override
        public void onCheckPhone(int status, String passportId) {
            if (status == 0) {
                if (isNeedNewMobile) {
                    VerifyCodeFragment.launch(getActivity(), tel, isNeedNewMobile, type, typeGo, typeGoUrl,wxUid);
                } else {
                    showToast("手机号还未注册");
                }
            } else {
                if (isNeedNewMobile) {
                    if (Regist.equals(type)) {
                        VerifyCodeFragment.launch(getActivity(), tel, isNeedNewMobile, type, typeGo,typeGoUrl,wxUid);
                    } else {
                        showToast("手机号已被占用，请更换手机号");
                    }
                } else {
                    VerifyCodeFragment.launch(getActivity(), tel, isNeedNewMobile, type, typeGo,typeGoUrl,wxUid);
                }

            }
        }
    };

    private void next() {
        // Registration stops here until the agreement box is checked; other types skip this check.
        if (Regist.equals(type) && !mCheckAgreement.isChecked()) {
            showToast("请先阅读并同意用户注册协议和隐私政策");
            return;
        }
        // The number is sent exactly as typed, with no trimming or format check here, together
        // with wxUid, which may be null.
        tel = edit_tel.getText().toString();
        check.checkPhoneNumCanRegist1(tel,wxUid);

        // The analytics event is saved right after the check is requested, whatever its result,
        // and only for AuthMobileYanzheng.
        if (AuthMobileYanzheng.equals(type)) {
            DadianSetting.saveDadian("ylb_click_bqsjh", null);
        }
    }


    /**
     * Turns the agreement string into two links that open in-app web pages: characters 8 to 13
     * open the user agreement and 14 to the end open the privacy policy. Because the offsets are
     * fixed, the resource text needs at least 14 characters, with the link words at those
     * positions, or setSpan throws.
     */
    private void setMyTvAgreement() {
        String str = getResources().getString(R.string.agreement);
        SpannableString spanableInfo = new SpannableString(str);

        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.gotoWebViewActivity(getActivity(), "用户注册协议", "https://app.example/m/help/user_xy.do", false);
            }

            public void updateDrawState(TextPaint ds) {//设置文字颜色
                // Because super is not called, the span keeps its text unchanged apart from this
                // colour, with no default underline.
                ds.setColor(getResources().getColor(R.color.font_4c86c6));
            }
        };

        ClickableSpan cs1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.gotoWebViewActivity(getActivity(), "隐私政策", "https://app.example/m/help/privacy.do", false);
            }

            public void updateDrawState(TextPaint ds) {//设置文字颜色
                ds.setColor(getResources().getColor(R.color.font_4c86c6));
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span from growing over text inserted at its edges;
        // the two ranges meet at 14 without overlapping.
        spanableInfo.setSpan(cs, 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(cs1, 14, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvAgreement.setText(spanableInfo);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpans.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page timing starts under TAG on resume and ends in onPause, so each visible period is
        // counted once.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate; it is still attached to the same host
        // activity when this runs.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }
}
