/*
 * Shows the form for adding a card of one chosen bank and sends the entered data for validation.
 * The launch methods redirect to login when no user is logged in; otherwise they pass the bank
 * bean, and optionally an account-opening flag, as arguments. onCreate reads them, picks an
 * agreement page by channel number and registers a close broadcast, and onCreateView fills the
 * bank header, builds the agreement text and preloads the city list. A card number of 16 or more
 * digits asks the check-code presenter for its location, which can fill the city field; next()
 * validates the form and, once the presenter reports valid data, opens the verification-code
 * screen.
 */
package com.zenvivik.ylb.module.bank;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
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

import cn.qqtheme.framework.picker.AddressPicker;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseBroadcastReceiver;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.CheckUtils;
import com.zenvivik.ylb.module.account.LoginFragment;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.account.VerifyCodeFragment;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.wheel.MyWheelUtil;
import com.zenvivik.ylb.presenter.IBankCityPresenter;

import java.util.ArrayList;

/**
 * 我的银行卡-添加银行卡内容
 */
public class BankAddContentFragment extends BaseFragment implements AddressPicker.OnAddressPickListener {
    /**
     * Used both as the source tag handed to LoginFragment and as the fragment tag in
     * SingleFragmentActivity.createIntent.
     */
    public static final String TAG = "BankAddContentFragment";
    /**
     * Arguments key under which the Serializable bank bean travels from launch/launch2 to
     * onCreate.
     */
    public static final String BANK_CONTENT = "BANK_CONTENT";

    @Bind(R.id.bank_select_arrow_iv)
    ImageView bank_select_arrow_iv;
    @Bind(R.id.bank_select_logo_iv)
    ImageView bank_select_logo_iv;
    @Bind(R.id.bank_select_name_tv)
    protected TextView bank_select_name_tv;
    @Bind(R.id.bank_select_tip_tv)
    protected TextView bank_select_tip_tv;
    @Bind(R.id.bank_add_cardid_et)
    protected EditText bank_add_cardid_et;
    @Bind(R.id.bank_add_city_layout)
    protected View bank_add_city_layout;
    @Bind(R.id.bank_add_city_tv)
    protected TextView bank_add_city_tv;
    @Bind(R.id.bank_add_tel_et)
    protected EditText bank_add_tel_et;

    @Bind(R.id.close_id_iv)
    ImageView close_id_iv;
    @Bind(R.id.close_tel_iv)
    ImageView close_tel_iv;
    @Bind(R.id.help_tel_iv)
    ImageView help_tel_iv;
    @Bind(R.id.btn_next)
    protected View btn_next;

    @Bind(R.id.agreement_layout)
    protected View agreement_layout;
    @Bind(R.id.agreement_text)
    protected TextView agreement_text;
    @Bind(R.id.agreement_check)
    protected CheckBox agreement_check;

    /**
     * Watches the card-number field; the parent watcher receives the field's clear icon.
     */
    public static class MyBankCardIdTextWatcher extends LoginFragment.MyTextWatcher {
        IBankCheckCodePresenter mIBankCheckCodePresenter;

        public MyBankCardIdTextWatcher(ImageView mCloseIv, IBankCheckCodePresenter presenter) {
            super(mCloseIv);
            this.mIBankCheckCodePresenter=presenter;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String str = s.toString();
            // Empty text, for example after the clear icon is pressed, returns early and sends no
            // request.
            if (TextUtils.isEmpty(str)) {
                return;
            }
            // Spaces are ignored when counting, so "1234 5678 1234 5678" counts as 16 digits and
            // the request receives "1234567812345678". Every further change that leaves 16 or more
            // digits sends a new request.
            int len=str.replace(" ", "").length();
            if (len >= 16 && mIBankCheckCodePresenter != null) {
                mIBankCheckCodePresenter.sendGetBankKaihuDiRequest(str.replace(" ", ""));
            }
        }
    }


    /**
     * No HAS_KAI_HU flag is stored here, so onCreate reads it as false and the account is treated
     * as not opened.
     */
    public static void launch(Context context, IBankMyListPresenter.BankMyListResult.BankMyListDataBean bankBean) {
        if(!UserInfo.getInstance().isLogin()){
            LoginFragment.launch(context,TAG,null);
            return;
        }

        Bundle b=new Bundle();
        b.putSerializable(BANK_CONTENT,bankBean);
        Intent intent= SingleFragmentActivity.createIntent(context, TAG,"",0,BankAddContentFragment.class,b);
        context.startActivity(intent);
    }

    /**
     * Same as launch, but also stores whether an account is already opened; setMyTvAgreement uses
     * this to choose which agreements to show.
     */
    public static void launch2(Context context, IBankMyListPresenter.BankMyListResult.BankMyListDataBean bankBean,boolean isHasKaihu) {
        if(!UserInfo.getInstance().isLogin()){
            LoginFragment.launch(context,TAG,null);
            return;
        }

        Bundle b=new Bundle();
        b.putSerializable(BANK_CONTENT,bankBean);
        b.putBoolean("HAS_KAI_HU",isHasKaihu);
        Intent intent= SingleFragmentActivity.createIntent(context, TAG,"",0,BankAddContentFragment.class,b);
        context.startActivity(intent);
    }

    private IBankMyListPresenter.BankMyListResult.BankMyListDataBean bankBean;

    /**
     * Last picked province and city, passed back to the picker as its initial selection; both stay
     * empty until a pick is made.
     */
    private String province = "";
    private String city = "";
    private String county = "";
    private ArrayList<AddressPicker.Province> provinces;
    private boolean isHasKaihu = false;

    /**
     * Kept as a field because the presenter's onValidRequestDataSuccess callback, which follows
     * the request sent in next(), passes this same bean on to the verification screen.
     */
    BankAddRequestBean bankAddRequestBean;
    /**
     * Callbacks from the check-code presenter: a successful validation opens the bank verify-code
     * screen, and a location looked up from the card number reaches the city field through the
     * one-argument onAddressPicked.
     */
    IBankCheckCodePresenter mIBankCheckCodePresenter=new IBankCheckCodePresenter(this) {
        @Override
        public void onAddBankSuccess() {

        }

        @Override
        public void onValidRequestDataSuccess() {
            VerifyCodeFragment.launchVerifyBank(getActivity(), bankAddRequestBean);
        }

        @Override
        public void onAddressPickedFromNet(String address) {
            BankAddContentFragment.this.onAddressPicked(address);
        }
    };

    /**
     * onGetCitys always caches the list; it opens the picker only when the request asked for that,
     * preselecting the current province and city.
     */
    IBankCityPresenter presenter=new IBankCityPresenter(this) {

        @Override
        public void onGetCitys(ArrayList<AddressPicker.Province> provinces1,boolean needShowChoose) {
            provinces=provinces1;
            if(needShowChoose){
                MyWheelUtil.openAdressPicker(getActivity(), provinces, BankAddContentFragment.this,province,city);
            }
        }
    };

    /**
     * isShowXieyi and xieYiUrl are set in onCreate from the channel number, and isHaveKaihu comes
     * from the arguments; together they decide xieYiStatus.
     */
    private boolean isShowXieyi = false;
    private String xieYiUrl = "";
    private boolean isHaveKaihu = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b=getArguments();
        if(b!=null){
            // A failed read leaves bankBean null, which the check below turns into a toast and
            // finish.
            try {
                bankBean=(IBankMyListPresenter.BankMyListResult.BankMyListDataBean)b.getSerializable(BANK_CONTENT);
                isHaveKaihu = b.getBoolean("HAS_KAI_HU",false);
            }catch (Exception e){

            }
        }

        // Returns before the receiver is registered, so onDestroy must not unregister it in this
        // case.
        if(bankBean==null){
            showToast("参数错误，请重试");
            finish();
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_CLOSE_BankAddContentFragment);
        getActivity().registerReceiver(mBaseBroadcastReceiver,intentFilter);

        isShowXieyi = false;

        // Channel codes match regardless of case; any other channel keeps isShowXieyi false and
        // xieYiUrl empty, so no quick-pay agreement is offered.
        if("SPDB".equalsIgnoreCase(bankBean.getChannelno())) {
            xieYiUrl = "https://fundapp.example/m/help/spdb.do";
            isShowXieyi = true;
        } else if("HXB".equalsIgnoreCase(bankBean.getChannelno())) {
            xieYiUrl = "https://fundapp.example/m/help/hxb.do";
            isShowXieyi = true;
        } else if("CMB".equalsIgnoreCase(bankBean.getChannelno())) {
            xieYiUrl = "https://fundapp.example/m/help/cmb.do";
            isShowXieyi = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootV = super.onCreateView(inflater, container, savedInstanceState);
        // The fragment is already finishing, so the form is not inflated and no field is bound.
        if (bankBean == null) {
            return rootV;
        }
        changeTitle(0,null);

        View mView = setContentView(R.layout.bank_add_content);
        ButterKnife.bind(this, mView);

        bank_select_arrow_iv.setVisibility(View.GONE);

        bank_select_name_tv.setText(bankBean.getSname());
        bank_select_tip_tv.setText(bankBean.getSinglelimitdesc() + "，" + bankBean.getDaylimitdesc());

        // If the channel maps to the default drawable, the bean's logo URL is loaded into the same
        // view over it.
        int logoId = MyBankUtil.getBankLogo(bankBean.getChannelno());
        bank_select_logo_iv.setImageResource(logoId);
        if (logoId == R.drawable.bank_logo_default) {
            imageLoader.displayImage(bankBean.getLogo(), bank_select_logo_iv);
        }

        close_id_iv.setVisibility(View.GONE);
        close_tel_iv.setVisibility(View.GONE);

        // setMyTvAgreement must run before the next button gets its listener, since next() reads
        // the xieYiStatus it sets.
        setMyTvAgreement();
        setClickListener();

        MyBankUtil.bankCardNumAddSpace(bank_add_cardid_et);

        // Preloads the city list without opening the picker; a later tap on the city row can then
        // open the picker straight from the cached list.
        presenter.getBankCityById(""+bankBean.getChannelid(),false);
        return rootV;
    }

    private BaseBroadcastReceiver mBaseBroadcastReceiver = new BaseBroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Another screen can close this form by sending this action; the receiver is
            // registered in onCreate.
            if (BROADCAST_CLOSE_BankAddContentFragment.equals(intent.getAction())){
                BankAddContentFragment.this.finish();
            }
        }
    };

    public static final String BROADCAST_CLOSE_BankAddContentFragment = "BROADCAST_CLOSE_BankAddContentFragment";


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, which is skipped when bankBean is null;
        // unregistering a receiver that was never registered throws.
        if (bankBean != null) {
            getActivity().unregisterReceiver(mBaseBroadcastReceiver);
        }
    }

    @Override
    public void refreshTitle(int type, String params1) {

    }

    @Override
    public void changeTitle(int type, String params1) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("填写银行卡信息");
    }

    @Override
    public void setClickListener() {
        // The fragment's own onClick handles every click. The clear icons are hidden in
        // onCreateView and handed to the text watchers.
        bank_add_city_layout.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        close_id_iv.setOnClickListener(this);
        close_tel_iv.setOnClickListener(this);

        bank_add_cardid_et.addTextChangedListener(new MyBankCardIdTextWatcher(close_id_iv,mIBankCheckCodePresenter));
        bank_add_tel_et.addTextChangedListener(new LoginFragment.MyTextWatcher(close_tel_iv));
        help_tel_iv.setOnClickListener(this);
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.close_id_iv://清除
                bank_add_cardid_et.setText("");
                break;
            case R.id.bank_add_city_layout:
                // With no cities yet, because the preload is pending or failed, the list is
                // requested again with needShowChoose true, so onGetCitys opens the picker when it
                // arrives.
                if (provinces == null || provinces.size() == 0) {
                    presenter.getBankCityById(""+bankBean.getChannelid(),true);
                    return;
                }
                MyWheelUtil.openAdressPicker(getActivity(),provinces,BankAddContentFragment.this,province,city);
                break;
            case R.id.close_tel_iv://清除
                bank_add_tel_et.setText("");
                break;
            case R.id.help_tel_iv:
                MyDialogUtil.showDialog(getActivity(),"手机号说明",getResources().getString(R.string.bangka_tel_tip),"确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.btn_next://下一步
                next();
                break;
            default:
                break;
        }
    }

    /**
     * Checks card number, city, phone and agreement in that order and shows only the first failure
     * as a toast. Only a form that passes every check builds the request and sends it for
     * validation.
     */
    private void next(){
        String accountStr=bank_add_cardid_et.getText().toString();
        String addressStr=bank_add_city_tv.getText().toString();
        String tel=bank_add_tel_et.getText().toString();
        if(TextUtils.isEmpty(accountStr)){
            showToast("请填写银行卡号");
            return;
        }
        if(TextUtils.isEmpty(addressStr)){
            showToast("请选择省份和城市");
            return;
        }
        CheckUtils.CheckResponse checkResponse=CheckUtils.isValidPhoneNum(tel);
        if(!checkResponse.isValid){
            showToast(checkResponse.rtMsg);
            return;
        }

        // The checkbox is required whenever any agreement is shown.
        if (xieYiStatus != -1 && !agreement_check.isChecked()) {
            showToast("请阅读并同意相关协议");
            return;
        }

        bankAddRequestBean=new BankAddRequestBean();
        bankAddRequestBean.setChannelid("" + bankBean.getChannelid());
        // Spaces are removed from the card number, as in the text watcher; the city is sent
        // exactly as displayed.
        bankAddRequestBean.setDepositaccount(accountStr.replace(" ", ""));
        bankAddRequestBean.setDepositcity(addressStr);
        bankAddRequestBean.setMobileno(tel);

        mIBankCheckCodePresenter.sendValidCodeRequest(bankAddRequestBean);
    }

    private int xieYiStatus = -1; // -1 不显示协议；0、1、2 对应不同的协议组合

    /**
     * Maps the two flags to a state. Agreement page with an opened account gives 0, the quick-pay
     * agreement only. Agreement page without one gives 2, quick-pay plus both account-opening
     * documents. No page with an opened account gives -1: nothing is shown and the checkbox is not
     * required. No page and no account gives 1, the account-opening documents only.
     */
    private void setMyTvAgreement() {
        if (isShowXieyi) {
            if (isHaveKaihu) {
                xieYiStatus = 0;
            } else {
                xieYiStatus = 2;
            }
        } else {
            if (isHaveKaihu) {
                xieYiStatus = -1;
            } else {
                xieYiStatus = 1;
            }
        }

        SpannableString msp = null;
        switch (xieYiStatus) {
            case -1:
                agreement_layout.setVisibility(View.GONE);
                break;
            case 0:
                agreement_layout.setVisibility(View.VISIBLE);
                String str = "我已阅读并同意《快捷支付业务服务协议》";
                msp = new SpannableString(str);
                // Offset 7 is the 《 after the seven-character prefix, so the link covers the whole
                // bracketed title up to the end.
                msp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.gotoWebViewActivity(getActivity(), "快捷支付服务协议", xieYiUrl, true);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.font_4c86c6));
                    }
                }, 7, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 1:
                agreement_layout.setVisibility(View.VISIBLE);
                str = "我已阅读并同意《开户协议》和《投资人开户须知》";
                msp = new SpannableString(str);
                // In this string 《开户协议》 spans offsets 7 to 12 and 和 sits at 13. The first link
                // therefore ends at 13 and the second starts at 14, so 和 stays plain text.
                msp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://fundapp.example/m/help/fund_xy.do", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.text_blue));
                    }
                }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                msp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://fundapp.example/m/help/investor_xy.do", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.text_blue));
                    }
                }, 14, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 2:
                agreement_layout.setVisibility(View.VISIBLE);
                str = "我已阅读并同意《快捷支付业务服务协议》《开户协议》和《投资人开户须知》";
                msp = new SpannableString(str);
                // Here 《快捷支付业务服务协议》 occupies offsets 7 to 18 and 《开户协议》 19 to 24, 和 is at 25, and
                // the last title runs from 26 to the end; span ends are exclusive.
                msp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.gotoWebViewActivity(getActivity(), "快捷支付服务协议", xieYiUrl, true);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.font_4c86c6));
                    }
                }, 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                msp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://fundapp.example/m/help/fund_xy.do", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.text_blue));
                    }
                }, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                msp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://fundapp.example/m/help/investor_xy.do", false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.text_blue));
                    }
                }, 26, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        // LinkMovementMethod is needed for the ClickableSpans to react to taps. When xieYiStatus
        // is -1, msp stays null and the text view is left unchanged.
        if (msp != null) {
            agreement_text.setText(msp);
            agreement_text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Picker result. The city is dropped when it equals the province, so ("A","A","B") shows "AB",
     * while ("P","C",null) shows "PC".
     */
    @Override
    public void onAddressPicked(String province, String city, String county) {
        this.province = province;
        this.city = city;
        this.county = county;

        StringBuilder sb=new StringBuilder();
        sb.append(province);
        if(!province.equals(city)){
            sb.append(city);
        }
        if (county == null) {
            bank_add_city_tv.setText(sb.toString());
        } else {
            bank_add_city_tv.setText(sb.append(county).toString());
        }
    }

    /**
     * Receives the location the presenter looks up from the card number; an empty result leaves
     * the current city text unchanged.
     */
    public void onAddressPicked(String address) {
        if(TextUtils.isEmpty(address)){
            // 暂不处理
        }else {
            bank_add_city_tv.setText(address);
        }

    }

}
