/*
 * Shows a screen where the user enters a verification code sent to a phone number, and routes the
 * outcome by the type string in the fragment arguments. onCreate maps type to a code type and
 * flags. onCreateView binds the views and, for every type except bank adding, clicks the resend
 * button at once so that a code is requested when the screen opens. Submitting calls quick login,
 * a server code check or the bank-add request, chosen by type. The anonymous presenter subclasses
 * receive the answers, open the next screen, broadcast close requests to earlier screens and
 * finish. A 60-second countdown on the resend button also reveals the voice-code entry once 40
 * seconds or fewer remain.
 */
package com.zenvivik.ylb.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.CommonHandler;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.utils.ApplicationUtils;
import com.zenvivik.ylb.common.utils.StringUtils;
import com.zenvivik.ylb.module.bank.BankAddRequestBean;
import com.zenvivik.ylb.module.bank.IBankCheckCodePresenter;
import com.zenvivik.ylb.presenter.IChangeMobilePresenter;
import com.zenvivik.ylb.presenter.IGlobalPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.fragment.AuthEmailFragment;
import com.zenvivik.ylb.utils.MyUtil;
import com.zenvivik.ylb.utils.UmengEventUtils;

import java.util.regex.Pattern;

public class VerifyCodeFragment extends BaseFragment implements CommonHandler.MessageHandler {

    public static final String TAG = "VerifyCodeFragment";
    public static final String TYPE_ADD_BANK = "TYPE_ADD_BANK";
    /**
     * Destination tag handed on to the login handling and to PhoneNumFragment; both launch and
     * onCreate replace an empty value with TYPE_GO_DEFAULT.
     */
    private String typeGo = "TYPE_GO_DEFAULT";
    private String typeGoUrl = "";

    public static final String TYPE_BANK_REQUEST_DATA = "TYPE_BANK_REQUEST_DATA";
    public static final String WX_UID = "WX_UID";
    /**
     * Passed along with code requests, quick login and PswFragment. onCreate overwrites this
     * default, so it becomes null when the arguments lack WX_UID.
     */
    private String wxuid = "";
    @Bind(R.id.tel)
    protected TextView tel;
    @Bind(R.id.edit_yzm)
    protected EditText edit_yzm;
    @Bind(R.id.btn_resend)
    protected Button btn_resend;

    @Bind(R.id.btn_ok)
    protected View btn_ok;
    @Bind(R.id.voice_yzm)
    protected View voice_yzm;
    /**
     * 已发送语音验证码的提示view
     */
    @Bind(R.id.voice_yzm_have_send)
    protected View voice_yzm_have_send;
    /**
     * 倒计时剩余40秒内显示“语音验证码”入口；
     * 获取语音验证码成功后，提示：您将收到语音来电，请接听
     */
    @Bind(R.id.voice_yzm_tip1)
    protected TextView voice_yzm_tip1;
    @Bind(R.id.voice_yzm_tip2)
    protected TextView voice_yzm_tip2;

    @Bind(R.id.close_iv)
    ImageView close_iv;

    private String telNum;// 手机号

    /**
     * The countdown recomputes the remaining seconds from this start time on each tick instead of
     * decrementing a counter, so late ticks do not make it drift.
     */
    private long sentTime;// 上次发送短信的时间

    /**
     * Set in onCreate from type. Types not matched there, such as TYPE_ADD_BANK and
     * SetTransactonPsw, leave it null.
     */
    private String codetype;// 短信code类型

    private String verifyCode;// 验证码

    /**
     * Replaced from the arguments in onCreate; if the arguments exist but lack TYPE, it becomes
     * null and no type branch matches.
     */
    public String type = "Regist";// 验证类型，注册和WeChat都对应类型201
    private String sendType;
    /**
     * onCreate reads the IsNeedNewMobile argument but then resets this to false, and sets it to
     * true only for Regist, WeChat and AuthMobileYanzheng.
     */
    private boolean isNeedNewMobile = false;
    /**
     * Only the deprecated launch supplies extra.pass_id, so through the other entry points
     * onCreate sets this to null.
     */
    private String passportId = "";

    /**
     * Present only for TYPE_ADD_BANK; the bank paths dereference it, relying on launchVerifyBank
     * having refused a null bean.
     */
    private BankAddRequestBean bankAddRequestBean;

    /**
     * 快捷登录成功后延迟处理登录结果
     */
    public static final int handler_to_login = 1;
    /**
     * OnQuickLoginSuccess posts the login result through this handler with a one-second delay, and
     * handleMessage consumes messages whose what is handler_to_login.
     */
    private Handler mHandler = new CommonHandler(this);

    @Override
    public void handleMessage(Message msg) {
        // Only handler_to_login messages that carry a Login1Result go on to LoginAutoUtil; all
        // others are ignored.
        switch (msg.what) {
            case handler_to_login:
                if (msg.obj != null && msg.obj instanceof ILoginPresenter.Login1Result) {
                    LoginAutoUtil.getMyNewInstance(getActivity(), this).loginResultSuccess((ILoginPresenter.Login1Result) msg.obj, "quick_login", typeGo, typeGoUrl);
                }
                break;
        }
    }

    IGetCheckCodePresenter mIGetCheckCodePresenter = new IGetCheckCodePresenter(this) {
        @Override
        public void onVerifyCodeSuccess() {
            if (isNeedNewMobile) {
                showToast("验证手机号成功");
            }
            // These types hand the number, the verified code, passportId and wxuid to PswFragment,
            // ask the phone-number screen to close, and finish. AuthMobileBuquan and AuthMobileNew
            // instead send the change-mobile request and stay open until it answers.
            if ("Regist".equals(type)
                    || "ResetLoginPsw".equals(type)
                    || "ResetTransactonPsw".equals(type)
                    || "SetTransactonPsw".equals(type)) {
                PswFragment.launch(getActivity(), telNum, verifyCode, passportId, isNeedNewMobile, type, wxuid);
                // 关闭手机号输入页面
                MyBroadcastManager.closePhoneNumFragment(getContext());
                finish();
            } else if ("AuthMobileBuquan".equals(type)
                    || "AuthMobileNew".equals(type)) {
                // 绑定新手机号
                mIChangeMobilePresenter.sendChangeMobileRequest(telNum, verifyCode, null, "byYuanMobile");
            } else if ("AuthMobileYanzheng".equals(type)) {// 是原来手机号
                // Verifying the current number leads to entering a new one: an event is recorded,
                // then PhoneNumFragment opens with type AuthMobileNew, carrying typeGo and
                // typeGoUrl forward.
                DadianSetting.saveDadian("ylb_click_bqsjh_qr", null);
                UmengEventUtils.toVerifyMobileNumClick(getContext(), UserInfo.getInstance().getUserId());
                PhoneNumFragment.launch(getActivity(), "AuthMobileNew", typeGo, typeGoUrl, null);
                finish();
            } else if ("AuthEmailNew".equals(type)) {
                // 邮箱认证
                AuthEmailFragment.launch(getActivity(), 3, UserInfo.getInstance().getEmail(), false);
                finish();
            }
        }

        @Override
        public void onGetVoiceSuccess() {
            // Removing the listener blocks a second voice request until the resend branch of
            // onClick restores it; the tip then says a voice call is coming, and the second tip is
            // hidden.
            voice_yzm.setOnClickListener(null);
            voice_yzm_tip1.setText("您将收到语音来电，请接听");
            voice_yzm_tip2.setVisibility(View.GONE);
        }


        @Override
        public void OnQuickLoginSuccess(ILoginPresenter.Login1Result login1Result) {
            // Status 1 closes the phone-number screen and defers the login handling by 1000 ms
            // through mHandler. Any other status goes to PswFragment as in the Regist path. A null
            // data object leaves the screen as it is.
            super.OnQuickLoginSuccess(login1Result);
            if (login1Result.getData() != null) {
                if (login1Result.getData().getStatus() == 1) {//== 1 注册登录
                    DadianSetting.saveDadian("ylb_click_zc_3", null);//登录注册成功
                    MyBroadcastManager.closePhoneNumFragment(getContext());
                    Message message = new Message();
                    message.obj = login1Result;
                    message.what = handler_to_login;
                    mHandler.sendMessageDelayed(message, 1000);
                } else {//通过手机验证
                    PswFragment.launch(getActivity(), telNum, verifyCode, passportId, isNeedNewMobile, type, wxuid);
                    // 关闭手机号输入页面
                    MyBroadcastManager.closePhoneNumFragment(getContext());
                    finish();
                }
            }
        }
    };

    private IGlobalPresenter mIGlobalPresenter = new IGlobalPresenter(this);
    private IChangeMobilePresenter mIChangeMobilePresenter = new IChangeMobilePresenter(this) {
        @Override
        public void onChangeMobileSuccess() {
            // On success the stored user mobile is updated to telNum, and three earlier screens
            // are closed by broadcast before this one finishes.
            showToast("手机认证成功");
            UserInfo.getInstance().userMobileChangeSuccess(getContext(), telNum);
            MyBroadcastManager.closePhoneNumFragment(getContext());
            MyBroadcastManager.closeAuthMobileFragment(getContext());
            MyBroadcastManager.closeMobileDetailFragment(getContext());
            finish();
        }

        @Override
        public void onChangeMobileFailure(String msg) {
            // On failure the message is shown and a token refresh is requested, leaving the screen
            // open for another attempt.
            showToast(msg);
            mIGlobalPresenter.sendRefreshTokenRequest();
        }
    };

    IBankCheckCodePresenter mIBankCheckCodePresenter = new IBankCheckCodePresenter(this) {
        @Override
        public void onAddBankSuccess() {
            // Refreshes the bank list and closes the three earlier bank-adding screens by
            // broadcast.
            showToast("添加银行卡成功");
            MyBroadcastManager.refreshBankMyListFragment(getContext());
            MyBroadcastManager.closeBankSelectDaiJiFragment(getContext());
            MyBroadcastManager.closeBankSelectListFragment(getContext());
            MyBroadcastManager.closeBankAddContentFragment(getContext());
            finish();
        }
    };

    /**
     * The only launcher that passes a passport id. It sets no TYPE_GO, so onCreate falls back to
     * TYPE_GO_DEFAULT.
     */
    @Deprecated
    public static void launch(Context context, String number, String passId, boolean isNeedNewMobile, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("extra.tel_num", number);
        bundle.putBoolean("IsNeedNewMobile", isNeedNewMobile);
        bundle.putString("extra.pass_id", passId);
        bundle.putString("TYPE", type);

        Intent intent = SingleFragmentActivity.createIntent(context, TAG, "", 0, VerifyCodeFragment.class, bundle);
        context.startActivity(intent);
    }

    /**
     * TYPE_GO gets TYPE_GO_DEFAULT when empty. An empty typeGoUrl or wxUid is left out of the
     * bundle, so onCreate reads it as null.
     */
    public static void launch(Context context, String number, boolean isNeedNewMobile, String type, String typeGo, String typeGoUrl, String wxUid) {
        Bundle bundle = new Bundle();
        bundle.putString("extra.tel_num", number);
        bundle.putBoolean("IsNeedNewMobile", isNeedNewMobile);
        bundle.putString("TYPE", type);

        if (!TextUtils.isEmpty(typeGo)) {
            bundle.putString("TYPE_GO", typeGo);
        } else {
            bundle.putString("TYPE_GO", "TYPE_GO_DEFAULT");
        }
        if (!TextUtils.isEmpty(typeGoUrl)) {
            bundle.putString("TYPE_GO_URL", typeGoUrl);
        }
        if (!TextUtils.isEmpty(wxUid)) {
            bundle.putString(WX_UID, wxUid);
        }
        Intent intent = SingleFragmentActivity.createIntent(context, TAG, "", 0, VerifyCodeFragment.class, bundle);
        context.startActivity(intent);
    }

    /**
     * Does nothing when the context or bean is null. The bean's mobile number becomes the shown
     * number, and the bean itself travels as a Serializable for onCreate to read back.
     */
    public static void launchVerifyBank(Context context, BankAddRequestBean bankAddRequestBean) {
        if (context == null || bankAddRequestBean == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putString("extra.tel_num", bankAddRequestBean.getMobileno());
        bundle.putString("TYPE", TYPE_ADD_BANK);

        bundle.putSerializable(TYPE_BANK_REQUEST_DATA, bankAddRequestBean);

        Intent intent = SingleFragmentActivity.createIntent(context, TAG, "", 0, VerifyCodeFragment.class, bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, so the event is also recorded when the fragment is recreated.
        DadianSetting.saveDadian("ylb_click_zc_1", null);

        Bundle bundle = getArguments();
        if (bundle != null) {
            isNeedNewMobile = bundle.getBoolean("IsNeedNewMobile", false);
            telNum = bundle.getString("extra.tel_num");
            passportId = bundle.getString("extra.pass_id");
            type = bundle.getString("TYPE");
            typeGo = bundle.getString("TYPE_GO");
            typeGoUrl = bundle.getString("TYPE_GO_URL");
            if (TextUtils.isEmpty(typeGo)) {
                typeGo = "TYPE_GO_DEFAULT";
            }
            if (TYPE_ADD_BANK.equals(type))
                bankAddRequestBean = (BankAddRequestBean) bundle.getSerializable(TYPE_BANK_REQUEST_DATA);

            wxuid = bundle.getString(WX_UID);
        }
        // 新手机
        isNeedNewMobile = false;
        // 注册 // 微信注册
        if ("Regist".equals(type)
                || "WeChat".equals(type)) {
            // Each type maps to a fixed code type that is sent with every code request and check.
            // For example, WeChat yields codetype 201 with isNeedNewMobile true, while
            // TYPE_ADD_BANK matches no branch and keeps codetype null.
            codetype = "201";
            isNeedNewMobile = true;
        } else if ("ResetLoginPsw".equals(type)) {// 意思是忘记登录密码
            codetype = "206";
        } else if ("ResetTransactonPsw".equals(type)) {// 忘记交易密码
            codetype = "253";
        } else if ("AuthMobileBuquan".equals(type)
                || "AuthMobileNew".equals(type)
                || "AuthMobileYanzheng".equals(type)) {
            codetype = "207";
        } else if ("AuthEmailNew".equals(type)) {
            codetype = "303";
        }
        // AuthMobileYanzheng needs this separate check because the chain above only sets its
        // codetype.
        if ("AuthMobileYanzheng".equals(type)) {
            isNeedNewMobile = true;
        }
        if ("AuthMobileBuquan".equals(type) || "AuthMobileNew".equals(type)
                // 添加银行卡
                || TYPE_ADD_BANK.equals(type)
                ) {
            // These are the types whose submit sends a change-mobile or bank request, and a token
            // refresh is requested as soon as the screen is created.
            mIGlobalPresenter.sendRefreshTokenRequest();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base root view is returned. The layout from setContentView must be bound before
        // initViews and setClickListener touch the fields.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        changeTitle(0, null);
        View contentView = setContentView(R.layout.verify_code_layout);
        ButterKnife.bind(this, contentView);
        initViews();
        setClickListener();
        return rootView;
    }

    /**
     * Decides whether the countdown reveals the voice-code entry. It is cleared for bank adding
     * and after a voice request, and set again by each non-bank SMS request.
     */
    private volatile boolean isShowVoiceTip = true;
    private void initViews() {
        // Shows the number in its masked form; the clear button starts hidden.
        tel.setText(MyUtil.getProtectedMobile(telNum));
        close_iv.setVisibility(View.GONE);
    }

    @Override
    public void changeTitle(int type, String account) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("验证手机号");
    }

    @Override
    public void refreshTitle(int type, String account) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void setClickListener() {
        btn_resend.setOnClickListener(this);
        voice_yzm.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        close_iv.setOnClickListener(this);
        edit_yzm.addTextChangedListener(new LoginFragment.MyTextWatcher(close_iv));
        // Bank adding only starts the countdown here, without sending a code and with no voice
        // entry. Other types trigger the resend click, which sends an SMS code and starts the
        // countdown.
        if (TYPE_ADD_BANK.equals(type)) {
            isShowVoiceTip = false;
            changeSMSVerifyCodeBtnStatus();
        } else
            btn_resend.performClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok: // 提交验证码
                verifyCode();
                break;
            case R.id.btn_resend:// 重发验证码
                getSMSVerifyCode();
                // Besides sending, this re-enables the voice listener that onGetVoiceSuccess
                // removed and restores the default tips.
                voice_yzm.setVisibility(View.GONE);
                voice_yzm.setOnClickListener(this);// 重新允许点击语音验证码
                voice_yzm_tip1.setText("未收到短信验证码？");
                voice_yzm_tip2.setVisibility(View.VISIBLE);
                break;
            case R.id.voice_yzm:// 获取语音验证码
                getVoiceVerifyCode();
                // Keeping the flag false stops later countdown ticks from showing the entry again,
                // and the already-sent hint is shown instead.
                isShowVoiceTip = false;
                voice_yzm.setVisibility(View.GONE);
                voice_yzm_have_send.setVisibility(View.VISIBLE);
                break;
            case R.id.close_iv:
                edit_yzm.setText("");
                break;
        }
    }

    private void verifyCode() {
        // Bank adding only requires a non-empty code. Regist and WeChat go straight to quick login
        // without the local digit check. Other types must pass checkAvailable before the server
        // check.
        verifyCode = edit_yzm.getText().toString();
        if (TYPE_ADD_BANK.equals(type)) {
            if (TextUtils.isEmpty(verifyCode))
                return;
            // 添加银行卡校验
            bankAddRequestBean.setValidcode(verifyCode);
            mIBankCheckCodePresenter.sendAddBankRequest(bankAddRequestBean, false);
        } else {// 首先校验验证码
            if ("Regist".equals(type) //注册
                    || "WeChat".equals(type)) { //微信注册
                //走快捷登录流程直接注册
                mIGetCheckCodePresenter.quickLogin(telNum, codetype, verifyCode, wxuid);
            } else {
                // 检查验证码
                if (!checkAvailable(verifyCode)) {
                    return;
                }
                mIGetCheckCodePresenter.sendVerifyValidCodeRequest(telNum, codetype, verifyCode);
            }
        }
    }

    /**
     * 获取短信验证码
     */
    private void getSMSVerifyCode() {
        // 如果是绑定银行卡页面获取短信验证码,则走这里
        if (TYPE_ADD_BANK.equals(type)) {
            isShowVoiceTip = false;
            // The bank presenter sends the code for the stored bean, and no voice entry is
            // offered.
            mIBankCheckCodePresenter.sendValidCodeRequest(bankAddRequestBean);
        } else {
            isShowVoiceTip = true;
            // getVoiceVerifyCode sends this same request with "1" in place of "0".
            mIGetCheckCodePresenter.sendValidCodeRequest(telNum, codetype, "0", wxuid);
        }
        // Every send restarts the countdown, resetting sentTime and hiding both voice views.
        changeSMSVerifyCodeBtnStatus();
    }

    private void changeSMSVerifyCodeBtnStatus() {
        final Runnable update = new Runnable() {
            @Override
            public void run() {
                // Remaining seconds come from elapsed time with integer division. At 25.9 s,
                // offset = 60 - 25 = 35, so the button reads 35, and because 35 ≤ 40 the voice
                // entry shows if isShowVoiceTip is set. From 60 s on, offset is 0 or less, the
                // button is re-enabled and no further tick is posted.
                final int offset = 60 - (int) ((System.currentTimeMillis() - sentTime) / 1000);
                if (offset > 0) {
                    btn_resend.setText(offset + "秒后重发");
                    btn_resend.postDelayed(this, 1000);
                    if (offset <= 40 && isShowVoiceTip) {
                        voice_yzm.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn_resend.setEnabled(true);
                    btn_resend.setText("获取验证码");
                }
            }
        };
        // sentTime is set before the first tick, which runs about a second later and so shows 59.
        sentTime = System.currentTimeMillis();
        // Disabling the button blocks new sends until the runnable re-enables it at the end of the
        // countdown.
        btn_resend.setEnabled(false);
        btn_resend.setText("60秒后重发");
        btn_resend.postDelayed(update, 1000);
        voice_yzm.setVisibility(View.GONE);
        voice_yzm_have_send.setVisibility(View.GONE);
    }

    /**
     * 获取语音验证码
     */
    private void getVoiceVerifyCode() {
        mIGetCheckCodePresenter.sendValidCodeRequest(telNum, codetype, "1", wxuid);
    }


    private void next() {
    }


    /**
     * 校验验证码
     */
    private boolean checkAvailable(String msg) {
        // Empty input and input containing any non-digit are rejected with a toast. matches()
        // requires the whole string to fit "[0-9]*", so "12a4" fails and "0123" passes.
        if (StringUtils.isEmpty(msg)) {
            ApplicationUtils.toast("请输入验证码！");
            return false;
        }
        // 首先判断合法性
        Pattern pattern = Pattern.compile("[0-9]*"); // 验证是否为数字
        if (!pattern.matcher(msg).matches()) {
            ApplicationUtils.toast("验证码不合法！");
            return false;
        }
        return true;
    }
}
