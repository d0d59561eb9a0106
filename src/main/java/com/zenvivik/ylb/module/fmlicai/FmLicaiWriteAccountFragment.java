/*
 * Collects a parent's real name and ID number and checks them locally. Once the agreement box is
 * ticked, it sends them, along with the parent mobile passed in at launch, to the account-opening
 * endpoint. IS_MATHER chooses the hints and the parenttype that is sent. On success it opens
 * FmLicaiAddBankFragment with the name and closes this page. A receiver registered in onCreate and
 * removed in onDestroy lets another page close this one by broadcasting
 * BROADCAST_CLOSE_FmLicaiWriteAccountFragment.
 */
package com.zenvivik.ylb.module.fmlicai;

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

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.utils.RSACoder;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.presenter.IBasePresenter;
import com.zenvivik.ylb.setting.DadianSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * 父母理财开户第一步：填写父母的姓名和身份证号，开立父母账户后进入绑卡（FmLicaiAddBankFragment）。
 * IS_MATHER 参数区分妈妈（true）和爸爸（false），TEL 为父母手机号。
 */
public class FmLicaiWriteAccountFragment extends BaseFragment {
    public static final String TAG = "FmLicaiWriteAccountFragment";
    /**
     * The action of the close broadcast. Senders must use this exact string for the receiver below
     * to finish the page.
     */
    public static final String BROADCAST_CLOSE_FmLicaiWriteAccountFragment = "BROADCAST_CLOSE_FmLicaiWriteAccountFragment";

    private EditText fm_licai_realname_et;
    private EditText fm_licai_idcard_et;
    private TextView fm_licai_mobile_tv;
    private ImageView close_name_iv;
    private ImageView close_ids_iv;
    private View btn_next;
    private View agreement_layout;
    private TextView agreement_text;
    private CheckBox agreement_check;

    /**
     * Defaults used when no arguments are given. onCreate overwrites both from the bundle built by
     * launch.
     */
    private boolean isMather = true;
    private String parentMobile = "";

    /**
     * 启动
     *
     * @param isMather     是否是妈妈
     * @param parentMobile 父母手机号
     */
    public static void launch(Context context, boolean isMather, String parentMobile) {
        // Without a login, the login page opens instead and this page is never started.
        if (!UserInfo.getInstance().isLogin()) {
            LoginFragment.launch(context, TAG, null);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_MATHER", isMather);
        // Stored under FmLicaiPhoneFragment's TEL key, which onCreate reads back with the same
        // constant.
        bundle.putString(FmLicaiPhoneFragment.TEL, parentMobile);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0,
                FmLicaiWriteAccountFragment.class, bundle));
    }

    /**
     * 开立父母账户
     */
    private final IBasePresenter mCreateAccountPresenter = new IBasePresenter(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isMather = bundle.getBoolean("IS_MATHER", true);
            parentMobile = bundle.getString(FmLicaiPhoneFragment.TEL, "");
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_CLOSE_FmLicaiWriteAccountFragment);
        // The receiver field is set at construction, so it already exists here. It must be
        // unregistered in onDestroy through the same activity.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        changeTitle(0, null);
        View contentView = setContentView(R.layout.fm_licai_write_account_layout);

        fm_licai_realname_et = (EditText) contentView.findViewById(R.id.fm_licai_realname_et);
        fm_licai_idcard_et = (EditText) contentView.findViewById(R.id.fm_licai_idcard_et);
        fm_licai_mobile_tv = (TextView) contentView.findViewById(R.id.fm_licai_mobile_tv);
        close_name_iv = (ImageView) contentView.findViewById(R.id.close_name_iv);
        close_ids_iv = (ImageView) contentView.findViewById(R.id.close_ids_iv);
        btn_next = contentView.findViewById(R.id.btn_next);
        agreement_layout = contentView.findViewById(R.id.agreement_layout);
        agreement_text = (TextView) contentView.findViewById(R.id.agreement_text);
        agreement_check = (CheckBox) contentView.findViewById(R.id.agreement_check);

        // 第一步
        new FmLicaiProgressViewUtil(contentView.findViewById(R.id.fm_licai_progress_root_layout), 0);

        // Only the hints depend on isMather; the same two fields hold either the mother's or the
        // father's data.
        fm_licai_realname_et.setHint(isMather ? "妈妈的姓名" : "爸爸的姓名");
        fm_licai_idcard_et.setHint(isMather ? "妈妈的身份证号" : "爸爸的身份证号");
        fm_licai_mobile_tv.setText(parentMobile);
        // Hidden at start. LoginFragment.MyTextWatcher, attached in setClickListener, drives their
        // visibility as the text changes.
        close_name_iv.setVisibility(View.GONE);
        close_ids_iv.setVisibility(View.GONE);
        setMyTvAgreement();
        setClickListener();
        return view;
    }

    @Override
    public void changeTitle(int type, String title) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("父母理财");
    }

    @Override
    public void refreshTitle(int type, String title) {
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void setClickListener() {
        // The fragment itself handles these clicks, routed by view id in onClick.
        btn_next.setOnClickListener(this);
        close_name_iv.setOnClickListener(this);
        close_ids_iv.setOnClickListener(this);
        fm_licai_realname_et.addTextChangedListener(new LoginFragment.MyTextWatcher(close_name_iv));
        fm_licai_idcard_et.addTextChangedListener(new LoginFragment.MyTextWatcher(close_ids_iv));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_name_iv:
                fm_licai_realname_et.setText("");
                break;
            case R.id.close_ids_iv:
                fm_licai_idcard_et.setText("");
                break;
            case R.id.btn_next:
                next();
                break;
            default:
                break;
        }
    }

    /**
     * 开户协议和投资人须知，"我已阅读并同意" 为 7 个字，"《开户协议》" 为 7~13，"和" 在 13
     */
    private void setMyTvAgreement() {
        agreement_layout.setVisibility(View.VISIBLE);
        // The span offsets below are counted in this string, so changing the text means recounting
        // them.
        String str = "我已阅读并同意《开户协议》和《投资人开户须知》";
        SpannableString msp = new SpannableString(str);
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://api.example/m/user/xy_account.do", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_blue));
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://api.example/m/user/xy_investor.do", false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_blue));
            }
        }, 14, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement_text.setText(msp);
        // The ClickableSpans receive taps only with this set; without it the text only looks like
        // links.
        agreement_text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void next() {
        final String realname = fm_licai_realname_et.getText().toString().trim();
        // Upper-cased so that a lowercase check letter x passes isValidIdCard.
        String idnumber = fm_licai_idcard_et.getText().toString().trim().toUpperCase();
        // The checks run in this order and stop at the first failure, so the user sees one toast
        // at a time.
        if (TextUtils.isEmpty(realname)) {
            showToast("请填写姓名");
            return;
        }
        if (TextUtils.isEmpty(idnumber)) {
            showToast("请填写身份证号");
            return;
        }
        if (!isValidIdCard(idnumber)) {
            showToast("请填写正确的身份证号");
            return;
        }
        if (!agreement_check.isChecked()) {
            showToast("请阅读并同意相关协议");
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        // Name, ID number and mobile are each encrypted with RSACoder's public key; parenttype is
        // sent in plain text.
        params.put("realname", RSACoder.encryptByPublicKey(realname));
        params.put("idnumber", RSACoder.encryptByPublicKey(idnumber));
        params.put("mobileno", RSACoder.encryptByPublicKey(parentMobile));
        // "1" for a mother, "0" for a father.
        params.put("parenttype", isMather ? "1" : "0");
        mCreateAccountPresenter.send(new JsonRequest<BaseNetResult>(1, "https://api.example/mapi/userParent/creatPAccount", params,
                new RequestHandlerListener<BaseNetResult>(getContext()) {
                    @Override
                    public void onStart(Request request) {
                        super.onStart(request);
                        mCreateAccountPresenter.showDialog(request);
                    }

                    @Override
                    public void onEnd(Request request) {
                        super.onEnd(request);
                        mCreateAccountPresenter.hideDialog(request);
                    }

                    @Override
                    public void onSuccess(String url, BaseNetResult body) {
                        // A null body ends the call silently, with no toast.
                        if (body == null) {
                            return;
                        }
                        if (body.getRetcode() == 0) {
                            // realname is passed unencrypted to the bank-binding step. This page
                            // is then closed so that Back does not return to it.
                            FmLicaiAddBankFragment.launch(getContext(), isMather, realname);
                            finish();
                        } else if (!TextUtils.isEmpty(body.getMsg()) && !"null".equals(body.getMsg())) {
                            showToast(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String url, int rcode, String msg, Object extObject) {
                        super.onFailure(url, rcode, msg, extObject);
                        // The base listener's handling runs first, then a generic retry toast is
                        // shown.
                        showToast("发送请求失败，请重试");
                    }
                }, BaseNetResult.class));

        // Recorded on every submission that passes validation, whatever the server later answers.
        DadianSetting.saveDadian("ylb_click_fmkh_1", null);
    }

    /**
     * 18 位身份证号：前 17 位为数字，末位为按 GB 11643 加权求和得到的校验码（0~9 或 X）
     */
    static boolean isValidIdCard(String id) {
        // Only 18 characters pass: 17 digits followed by a digit or an uppercase X. Fifteen-digit
        // numbers and null are rejected.
        if (id == null || !id.matches("^\\d{17}[\\dX]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each of the first 17 digits is multiplied by its weight and summed. Example: for a
            // sum of 167, 167 % 11 = 2, so the last character must be checks[2], which is 'X'.
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return checks[sum % 11] == id.charAt(17);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Removing one without the other either leaks the
        // receiver or makes unregisterReceiver throw.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception thrown while finishing is swallowed inside the receiver.
            try {
                if (BROADCAST_CLOSE_FmLicaiWriteAccountFragment.equals(intent.getAction())) {
                    finish();
                }
            } catch (Exception e) {
            }
        }
    };
}
