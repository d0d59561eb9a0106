/*
 * Collects a bank card number, a bank, a province and city, and a phone number, checks them, and
 * passes them to IBankCheckCodePresenter, whose success callback opens the verification screen.
 * The bank is picked on another screen and comes back by broadcast; a second broadcast closes this
 * screen. The receiver is registered in onCreate and unregistered in onDestroy. The region arrives
 * from a wheel picker through the three-argument onAddressPicked, or from the presenter through
 * the one-argument overload. Certain banks show an agreement checkbox whose link opens xieYiUrl,
 * and next() stops unless that box is ticked.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

import cn.qqtheme.framework.picker.AddressPicker;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.CheckUtils;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.VerifyCodeFmFragment;
import com.zenvivik.ylb.module.bank.BankAddContentFragment;
import com.zenvivik.ylb.module.bank.BankAddRequestBean;
import com.zenvivik.ylb.module.bank.BankSelectListFragment;
import com.zenvivik.ylb.module.bank.IBankCheckCodePresenter;
import com.zenvivik.ylb.module.bank.IBankMyListPresenter;
import com.zenvivik.ylb.module.bank.MyBankUtil;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.wheel.MyWheelUtil;
import com.zenvivik.ylb.setting.DadianSetting;

public class FmLicaiAddBankFragment extends BaseFragment implements AddressPicker.OnAddressPickListener {
    public static final String TAG = "FmLicaiAddBankFragment";
    public static final String BANK_CONTENT = "BANK_CONTENT";

    /**
     * These action strings and the TAG_BANK extra key must match what the sending screens put in
     * their intents, or the receiver ignores the broadcast.
     */
    public static final String BROADCAST_CLOSE_FmLicaiAddBankFragment = "BROADCAST_CLOSE_FmLicaiAddBankFragment";
    public static final String BROADCAST_GET_BANK_FmLicaiAddBankFragment = "BROADCAST_GET_BANK_FmLicaiAddBankFragment";
    public static final String TAG_BANK = "TAG_BANK";

    @Bind(R.id.bank_add_cardid_et)
    protected EditText bank_add_cardid_et;//卡号
    @Bind(R.id.bank_add_bank_layout)
    protected View bank_add_bank_layout;//开户行选择布局
    @Bind(R.id.bank_add_bank_tv)
    protected TextView bank_add_bank_tv;//开户行tv
    @Bind(R.id.bank_add_city_layout)
    protected View bank_add_city_layout;//选择开户市布局
    @Bind(R.id.bank_add_city_tv)
    protected TextView bank_add_city_tv;//选择开户市tv
    @Bind(R.id.bank_add_tel_et)
    protected EditText bank_add_tel_et;//手机号码

    @Bind(R.id.close_id_iv)
    ImageView close_id_iv;//卡号删除
    @Bind(R.id.close_tel_iv)
    ImageView close_tel_iv;//手机号码删除
    @Bind(R.id.help_tel_iv)
    ImageView help_tel_iv;// ? 图标
    @Bind(R.id.btn_next)
    protected View btn_next;//下一步

    @Bind(R.id.agreement_layout)
    protected View agreement_layout;//协议布局
    @Bind(R.id.agreement_text)
    protected TextView agreement_text;//协议内容
    @Bind(R.id.agreement_check)
    protected CheckBox agreement_check;//协议选择框

    /**
     * These values only seed the address picker. They do not fill bank_add_city_tv, so next()
     * still asks for a region until the user picks one. onAddressPicked overwrites them, so
     * reopening the picker starts from the last choice.
     */
    private String province = "北京市";
    private String city = "北京市";
    private String county = "东城区";

    /**
     * Built in next() and kept as a field because onValidRequestDataSuccess reads it later, after
     * the presenter's request returns.
     */
    BankAddRequestBean bankAddRequestBean;

    IBankCheckCodePresenter mIBankCheckCodePresenter = new IBankCheckCodePresenter(this) {
        @Override
        public void onValidRequestDataSuccess() {
            VerifyCodeFmFragment.launchVerifyBank(getActivity(), bankAddRequestBean, isMather);
        }

        @Override
        public void onAddBankSuccess() {
        }

        @Override
        public void onAddressPickedFromNet(String address) {
            onAddressPicked(address);
        }
    };

    private FmLicaiProgressViewUtil fmLicaiProgressViewUtil;
    /**
     * Set together by setSelectedBankInfo. next() reads the flag, and the agreement link opens the
     * URL.
     */
    private boolean isShowXieyi = false;//是否显示协议
    private String xieYiUrl = "";
    /**
     * Stays null until a bank broadcast arrives, and next() refuses to continue while it is null.
     */
    private IBankMyListPresenter.BankMyListResult.BankMyListDataBean bankBean;//选择的银行
    private String realName;

    /**
     * Defaults to true when no arguments are given and is passed on to both the bank list and the
     * verification screen.
     */
    private boolean isMather = true;
    private Bundle bundle;

    /**
     * Logged-in users get a SingleFragmentActivity hosting this fragment, with the two flags in
     * the keys that onCreate reads back. Anyone else is sent to the login screen instead.
     */
    public static void launch(Context context, boolean isMather, String realname) {
        if (UserInfo.getInstance().isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("IS_MATHER", isMather);
            bundle.putString("realname", realname);

            context.startActivity(SingleFragmentActivity.createIntent(context,
                    FmLicaiAddBankFragment.TAG, ""
                    , 0, FmLicaiAddBankFragment.class, bundle));
        } else {
            LoginFragment.launch(context, FmLicaiAddBankFragment.TAG, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_CLOSE_FmLicaiAddBankFragment);
        intentFilter.addAction(BROADCAST_GET_BANK_FmLicaiAddBankFragment);
        // Registered on the activity, not the fragment. onDestroy must unregister the same
        // instance, because unregistering a receiver that was never registered throws
        // IllegalArgumentException.
        getActivity().registerReceiver(mBaseBroadcastReceiver, intentFilter);

        bundle = getArguments();

        if (bundle != null) {
            isMather = bundle.getBoolean("IS_MATHER", true);
            realName = bundle.getString("realname");
        }
    }

    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A close broadcast finishes the screen, and a bank broadcast carries the chosen
                // bank as a Serializable extra under TAG_BANK. A missing extra is ignored, which
                // leaves any earlier choice in place.
                if (BROADCAST_CLOSE_FmLicaiAddBankFragment.equals(intent.getAction())) {
                    finish();
                } else if (BROADCAST_GET_BANK_FmLicaiAddBankFragment.equals(intent.getAction())) {
                    bankBean = (IBankMyListPresenter.BankMyListResult.BankMyListDataBean) intent.getSerializableExtra(TAG_BANK);
                    if (bankBean != null) {
                        setSelectedBankInfo(bankBean);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void refreshFragment() {
    }

    @Override
    public void refreshTitle(int type, String from) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        changeTitle(0, null);

        View contentView = setContentView(R.layout.fm_licai_add_bank_layout);
        // Must run before anything touches a @Bind field; every step below depends on it.
        ButterKnife.bind(this, contentView);


        View progressView = contentView.findViewById(R.id.fm_licai_progress_root_layout);
        fmLicaiProgressViewUtil = new FmLicaiProgressViewUtil(progressView, 1);

        // Both clear icons start hidden. The text watchers added in setClickListener receive these
        // icons.
        close_id_iv.setVisibility(View.GONE);
        close_tel_iv.setVisibility(View.GONE);
        setMyTvAgreement();
        setClickListener();

        return rootView;
    }

    @Override
    public void changeTitle(int type, String from) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("父母理财");
    }

    @Override
    public void setClickListener() {
        bank_add_bank_layout.setOnClickListener(this);
        bank_add_city_layout.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        close_id_iv.setOnClickListener(this);
        close_tel_iv.setOnClickListener(this);

        // The card watcher also gets the presenter, and the space-insertion helper is attached
        // after the watchers.
        bank_add_cardid_et.addTextChangedListener(
                new BankAddContentFragment.MyBankCardIdTextWatcher(close_id_iv, mIBankCheckCodePresenter));
        bank_add_tel_et.addTextChangedListener(new LoginFragment.MyTextWatcher(close_tel_iv));
        help_tel_iv.setOnClickListener(this);
        //给银行卡号每4位加空格
        MyBankUtil.bankCardNumAddSpace(bank_add_cardid_et);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Every click routes through this one switch by view id, so any new clickable view
            // needs a case here and a listener set in setClickListener.
            case R.id.btn_next://下一步
                next();
                break;
            case R.id.bank_add_bank_layout://选择银行
                BankSelectListFragment.launchForFm(getActivity(), realName, isMather);
                break;
            case R.id.bank_add_city_layout://选择省市
                MyWheelUtil.onAddressPicker(getActivity(), this, true, province, city, county);
                break;
            //卡号删除
            case R.id.close_id_iv:
                bank_add_cardid_et.setText("");
                break;
            //手机号码删除
            case R.id.close_tel_iv:
                bank_add_tel_et.setText("");
                break;
            case R.id.help_tel_iv://? 图标
                MyDialogUtil.showDialog(getActivity(), "手机号说明", getResources().getString(R.string.bangka_tel_tip), "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 下一步
     */
    private void next() {
        // Checks run in a fixed order: card, region, phone, agreement, then bank. Only the first
        // failure is shown as a toast, and nothing is sent.
        String id = bank_add_cardid_et.getText().toString();
        // This local city is the displayed region text and hides the field of the same name.
        String city = bank_add_city_tv.getText().toString();
        String tel = bank_add_tel_et.getText().toString();
        if (TextUtils.isEmpty(id)) {
            showToast("请填写银行卡号");
            return;
        }

        if (TextUtils.isEmpty(city)) {
            showToast("请选择省份和城市");
            return;
        }

        CheckUtils.CheckResponse rs = CheckUtils.isValidPhoneNum(tel);
        if (!rs.isValid) {
            showToast(rs.rtMsg);
            return;
        }
        // The agreement check applies only when the selected bank made the agreement visible.
        if (isShowXieyi && !agreement_check.isChecked()) {
            showToast("请阅读并同意相关协议");
            return;
        }

        if (bankBean == null) {
            showToast("请选择开户银行");
            return;
        }

        bankAddRequestBean = new BankAddRequestBean();
        // getChannelid returns an int, so concatenating it with an empty string turns it into a
        // String.
        bankAddRequestBean.setChannelid(bankBean.getChannelid() + "");
        // Strips the spaces the display formatting inserts; for example "6222 0000 1111" is sent
        // as "622200001111".
        bankAddRequestBean.setDepositaccount(id.replace(" ", ""));
        bankAddRequestBean.setDepositcity(city);
        bankAddRequestBean.setMobileno(tel);
        mIBankCheckCodePresenter.sendValidCodeRequestFm(bankAddRequestBean);

        DadianSetting.saveDadian( "ylb_click_fmkh_2" ,null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        getActivity().unregisterReceiver(mBaseBroadcastReceiver);
    }

    @Override
    public void onAddressPicked(String province, String city, String county) {
        this.province = province;
        this.city = city;
        this.county = county;

        StringBuilder addressstr = new StringBuilder();
        addressstr.append(province);

        // The city is skipped when it equals the province. So "北京市","北京市","东城区" shows as "北京市东城区",
        // while "广东省","广州市",null shows as "广东省广州市".
        if (!province.equals(city)) {
            addressstr.append(city);
        }

        if (county == null) {
            bank_add_city_tv.setText(addressstr.toString());
        } else {
            addressstr.append(county);
            bank_add_city_tv.setText(addressstr.toString());
        }
    }

    /**
     * Called from the presenter's onAddressPickedFromNet. An empty result is ignored, so the
     * region already shown stays in place.
     */
    public void onAddressPicked(String no) {
        if (!TextUtils.isEmpty(no)) {
            bank_add_city_tv.setText(no);
        }
    }

    /**
     * 设置选择后的银行信息
     *
     * @param bankDataBean
     */
    private void setSelectedBankInfo(IBankMyListPresenter.BankMyListResult.BankMyListDataBean bankDataBean) {
        // The flag is reset first so a bank without an agreement hides the layout left visible by
        // the previous bank. xieYiUrl is not reset, but it cannot be reached while the layout is
        // hidden.
        isShowXieyi = false;
        int id = bankDataBean.getChannelid();
        switch (id) {
            case 9012:
                xieYiUrl = "https://app.example/m/help/cmb.do";
                isShowXieyi = true;
                break;
            case 9013:
                xieYiUrl = "https://app.example/m/help/spdb.do";
                isShowXieyi = true;
                break;
            case 9018:
                xieYiUrl = "https://app.example/m/help/hxb.do";
                isShowXieyi = true;
                break;
            default:
                break;
        }

        if (isShowXieyi) {
            agreement_layout.setVisibility(View.VISIBLE);
            // The box is ticked again on every selection of such a bank, even if the user had
            // unticked it before.
            agreement_check.setChecked(true);
        } else {
            agreement_layout.setVisibility(View.GONE);
        }

        bank_add_bank_tv.setText(bankDataBean.getSname());
    }

    /**
     * 设置同意协议的字串代表
     */
    private void setMyTvAgreement() {
        agreement_layout.setVisibility(View.GONE);
        String shuom = getResources().getString(R.string.agreement_bank);
        SpannableString spannableString = new SpannableString(shuom);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.font_4c86c6));
            }

            @Override
            public void onClick(View widget) {
                WebViewActivity.gotoWebViewActivity(getActivity(), "快捷支付服务协议", xieYiUrl, true);
            }
        };
        // The link covers everything from index 7 to the end of the agreement_bank string. That
        // string must be at least 7 characters long, or setSpan throws. The link reads xieYiUrl
        // when clicked, so it always opens the URL of the latest chosen bank.
        spannableString.setSpan(clickableSpan, 7, shuom.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement_text.setText(spannableString);
        agreement_text.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
