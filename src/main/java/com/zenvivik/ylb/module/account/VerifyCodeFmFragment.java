/*
 * Confirms a bank card binding with an SMS code. launchVerifyBank packs the phone number, an
 * IS_MATHER flag and the BankAddRequestBean into arguments for a SingleFragmentActivity, and
 * onCreate reads them back. onCreateView then inflates the layout, binds the views and wires the
 * clicks. On confirm, the typed code is stored in the request bean and sent through the presenter.
 * The presenter's success callback opens the registration result screen, broadcasts a close for
 * the add-bank screen and finishes. A 60-second countdown on the resend button starts when the
 * listeners are set, and again on each resend.
 */
package com.zenvivik.ylb.module.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.utils.ApplicationUtils;
import com.zenvivik.ylb.common.utils.StringUtils;
import com.zenvivik.ylb.module.bank.BankAddRequestBean;
import com.zenvivik.ylb.module.bank.IBankCheckCodePresenter;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.fmlicai.FmLicaiRegistOkFragment;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerifyCodeFmFragment extends BaseFragment {

    public static final String TAG = "VerifyCodeFmFragment";
    @Bind(R.id.tel)
    protected TextView tel;
    @Bind(R.id.edit_yzm)
    protected EditText edit_yzm;
    @Bind(R.id.btn_resend)
    protected Button btn_resend;
    @Bind(R.id.btn_ok)
    protected View btn_ok;
    @Bind(R.id.close_iv)
    ImageView close_iv;
    @Bind(R.id.fm_vc_call_iv)
    ImageView fm_vc_call_iv;
    @Bind(R.id.fm_vc_help_tv)
    protected TextView fm_vc_help_tv;

    private String telNum;
    private String verifyCode;
    private long sentTime;
    /**
     * Defaults to true and stays true when there are no arguments or no IS_MATHER key; it is
     * forwarded to the result screen on success.
     */
    private boolean isMather = true;
    private BankAddRequestBean bankAddRequestBean;

    /**
     * Anonymous presenter subclass tied to this fragment; only the success hook is overridden.
     */
    IBankCheckCodePresenter mIBankCheckCodePresenter = new IBankCheckCodePresenter(this) {

        @Override
        public void onAddBankSuccess() {
            showToast("绑定银行卡成功");

            FmLicaiRegistOkFragment.launch(VerifyCodeFmFragment.this.getActivity(), true, isMather);
            MyBroadcastManager.closeFmLicaiAddBankFragment(getContext());
            VerifyCodeFmFragment.this.finish();
        }

    };

    public static void launchVerifyBank(Context context, BankAddRequestBean bankAddRequestBean, boolean isMather) {
        // A null context or request bean launches nothing; the number shown later comes from the
        // bean's mobile number.
        if (context == null || bankAddRequestBean == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putString("extra.tel_num", bankAddRequestBean.getMobileno());
        args.putBoolean("IS_MATHER", isMather);
        args.putSerializable("TYPE_BANK_REQUEST_DATA", bankAddRequestBean);
        Intent intent = SingleFragmentActivity.createIntent(context, VerifyCodeFmFragment.TAG, "",
                0, VerifyCodeFmFragment.class, args);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An event is recorded on each creation, before the arguments are read.
        DadianSetting.saveDadian("ylb_click_zc_1", null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            telNum = bundle.getString("extra.tel_num");
            bankAddRequestBean = (BankAddRequestBean) bundle.getSerializable("TYPE_BANK_REQUEST_DATA");

            isMather = bundle.getBoolean("IS_MATHER", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class view is what gets returned, while ButterKnife binds against contentView;
        // binding has to come before initViews and setClickListener, which use the bound fields.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        changeTitle(0, null);
        View contentView = setContentView(R.layout.verify_code_fm_layout);
        ButterKnife.bind(this, contentView);

        initViews();
        setClickListener();
        return view;
    }

    private void initViews() {
        // The masked form of the number is shown, and the clear button starts hidden before being
        // handed to the text watcher on edit_yzm.
        tel.setText(MyUtil.getProtectedMobile(telNum));
        close_iv.setVisibility(View.GONE);
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void changeTitle(int what, String title) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("父母理财");
    }

    @Override
    public void refreshTitle(int what, String title) {

    }

    @Override
    public void setClickListener() {
        btn_resend.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        close_iv.setOnClickListener(this);
        edit_yzm.addTextChangedListener(new LoginFragment.MyTextWatcher(close_iv));
        fm_vc_call_iv.setOnClickListener(this);
        fm_vc_help_tv.setOnClickListener(this);

        // Starting the countdown here disables resend for the first 60 seconds the screen is open,
        // as if a code had just been sent.
        changeSMSVerifyCodeBtnStatus();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_ok://确认
                verifyCode();
                DadianSetting.saveDadian("ylb_click_fmkh_yzm", null);
                break;
            case R.id.btn_resend://再次获取
                getSMSVerifyCode();
                break;
            case R.id.close_iv://清空文本框
                edit_yzm.setText("");
                break;
            case R.id.fm_vc_call_iv:
                DadianSetting.saveDadian("ylb_click_fmkh_call", null);
                // ACTION_DIAL opens the dialer with the bound number filled in, without placing
                // the call.
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telNum));
                getActivity().startActivity(i);
                break;
            case R.id.fm_vc_help_tv:
                MyDialogUtil.showDialog(getActivity(),"收不到验证码",
                        "验证码发送至你的银行预留手机号\n1. 请确认当前是否使用预留银行手机号\n2. 请检查短信是否被手机安全软件拦截\n3. 若预留号码已停用，请联系银行客服咨询\n4. 获取更多帮助，请拨打客服电400-000-0000",
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    //确认输入验证码
    private void verifyCode() {
        verifyCode = edit_yzm.getText().toString();
        // An empty code does nothing and shows no message; otherwise the code is written into the
        // request bean, so the presenter sends it along with the card data.
        if (TextUtils.isEmpty(verifyCode)) {
            return;
        }
        bankAddRequestBean.setValidcode(verifyCode);
        mIBankCheckCodePresenter.sendAddBankRequest(bankAddRequestBean, true);
    }

    private void next() {

    }

    private void getSMSVerifyCode() {//获取验证码
        // The countdown restarts right after the new code is requested, whatever the request's
        // outcome.
        mIBankCheckCodePresenter.sendValidCodeRequestFm(bankAddRequestBean);
        changeSMSVerifyCodeBtnStatus();
    }

    private void changeSMSVerifyCodeBtnStatus() {
        // Each run works out the whole seconds since sentTime and reposts itself every second
        // while time is left; for example, 23.4 s elapsed gives 23, so the button shows 37秒后重发.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                int second = (int) ((System.currentTimeMillis() - sentTime) / 1000L);
                int secondLeft = 60 - second;
                if (secondLeft > 0) {
                    btn_resend.setText(secondLeft + "秒后重发");
                    btn_resend.postDelayed(this, 1000);
                } else {
                    btn_resend.setEnabled(true);
                    btn_resend.setText("获取验证码");
                }
            }
        };
        // sentTime is set before the first post, so the first run sees about one second elapsed
        // and shows 59.
        sentTime = System.currentTimeMillis();
        btn_resend.setEnabled(false);
        btn_resend.setText("60秒后重发");
        btn_resend.postDelayed(runnable, 1000);
    }

    /**
     * Accepts only a non-empty string of digits and shows a toast otherwise; the [0-9]* pattern
     * alone would also match an empty string, which the earlier empty check rules out.
     */
    private boolean checkAvailable(String verifyCode) {
        boolean isAvailable = true;
        if (StringUtils.isEmpty(verifyCode)) {
            isAvailable = false;
            ApplicationUtils.toast("请输入验证码！");
        } else {
            Pattern p = Pattern.compile("[0-9]*");
            Matcher m = p.matcher(verifyCode);
            if (!m.matches()) {
                isAvailable = false;
                ApplicationUtils.toast("验证码不合法！");
            }
        }
        return isAvailable;
    }
}
