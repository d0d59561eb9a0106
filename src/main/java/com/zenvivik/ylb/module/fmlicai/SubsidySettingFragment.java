/*
 * Screen where a child sets a recurring monthly allowance for a parent: the amount, the bank card
 * to debit and the day of the month. `onCreate` asks `SubsidySettingPresenter` for any existing
 * plan, and `init` fills the views from it; a broadcast receiver swaps in a card picked on another
 * screen. Submitting runs a chain of callbacks in order: validation, a confirm dialog, a
 * trade-password dialog, a password check in `ParentAllowancePresenter`, saving the plan, and
 * finally a phone-number check that decides whether to open account writing or a hotline prompt.
 * Parent type and phone travel through static fields set by `launch`.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;
import com.zenvivik.ylb.module.account.IRegistPresenter;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.bank.BankSelectPayListFragment;
import com.zenvivik.ylb.module.bank.IBankMyListPresenter;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;
import com.zenvivik.ylb.module.tan.MyFmTanUtil;
import com.zenvivik.ylb.presenter.ParentAllowancePresenter;
import com.zenvivik.ylb.presenter.SubsidySettingPresenter;
import com.zenvivik.ylb.setting.DadianSetting;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.dialog.PasswordCornerDialog;

/**
 * 父母理财  设置补贴额度
 */
public class SubsidySettingFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, OptionPicker.OnOptionPickListener, PasswordCornerDialog.DialogClickListener, SubsidyConfirmDialogFragment.SubsidyConfirmDialogListener {
    private static final String TAG = "SubsidySettingFragment";
    @Bind(R.id.bank_card)
    protected TextView bankCard;

    @Bind(R.id.turn_out)
    protected TextView turnOutDate;

    @Bind(R.id.turn_out_layout)
    protected LinearLayout turnOutLayout;

    @Bind(R.id.bank_card_layout)
    protected LinearLayout bankCardLayout;

    @Bind(R.id.confrim_subsidy)
    protected Button confrimSubsidy;

    @Bind(R.id.cb_agreement)
    protected CheckBox cbAgreement;

    @Bind(R.id.cb_agreement_parent)
    protected FrameLayout cbAgreementParent;


    @Bind(R.id.subsidy_agreement)
    protected TextView subsidyAgreement;

    @Bind(R.id.parents)
    protected TextView parents;

    @Bind(R.id.subsidy_quota)
    protected TextView subsidyQuota;

    @Bind(R.id.sb_change_subsidy)
    protected SeekBar seekBar;

    @Bind(R.id.publish_layout)
    protected View publishLayout;

    @Bind(R.id.parent_type)
    protected TextView parentType;

    /**
     * Card id sent with the plan; it is filled by `init` or by the bank broadcast, and submit
     * refuses to continue while it is empty.
     */
    private String bankCardId;
    /**
     * Debit day as a decimal string, for example "12"; it is taken from the picked option or from
     * server data, and submit refuses to continue while it is empty.
     */
    private String turnOutDateMouth;


    /**
     * Day-picker options for days 1 to 28, built by `initData` and padded with three spaces each
     * side, which `onOptionPicked` and the selected-item lookup depend on.
     */
    private String[] data = new String[28];
    private OptionPicker picker;
    /**
     * Mirrors the agreement checkbox so taps on its parent frame can toggle it; it starts true,
     * matching a checked box.
     */
    private boolean isChecked = true;
    /**
     * Allowance sent to `setSubsidy`, kept in step with the seek bar by `onProgressChanged`.
     */
    private int subsidyAmount = 1000;//补贴总额
    /**
     * Size of one seek-bar step in the amount; every amount is a multiple of it.
     */
    private int step = 100;

    /**
     * Returns early when the login check reports that the user must log in first. Otherwise it
     * starts the host activity and then stores the parent type and phone in statics, which
     * `initData` and the later callbacks read instead of fragment arguments.
     */
    public static void launch(Context context, int parentType, String phone) {
        if (UserNeedUtil.isGoNeedLogin(context, TAG, null)) {
            return;
        }
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, SubsidySettingFragment.class,null));
        SubsidySettingFragment.parentTpye = parentType;
        SubsidySettingFragment.phone = phone;
    }

    /**
     * A value of 1 selects the mother wording and flag; any other value selects the father
     * wording.
     */
    private static int parentTpye;
    private static String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the bank-selection receiver before the info request, so a card chosen on the
        // pick-list screen can update this form. The matching unregister is in `onDestroy`.
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("BROADCAST_GET_BANK_FmLicaiAddBankFragment");
        getActivity().registerReceiver(this.receiver, localIntentFilter);
        presenter.getSubsidyInfo();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                return;
            }
            // Shows the card as its name plus the tail number in brackets, and keeps its card id
            // for submission; intents without the extra are ignored.
            IBankMyListPresenter.BankMyListResult.BankMyListDataBean mBankInfo = (IBankMyListPresenter.BankMyListResult.BankMyListDataBean) intent.getSerializableExtra("TAG_BANK");
            if (null != mBankInfo) {
                bankCard.setText(mBankInfo.getSname() + "【" + mBankInfo.getTailno() + "】");
                bankCardId = mBankInfo.getCardid();

            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View mContentView = setContentView(R.layout.fragment_subsidy_setting);
        ButterKnife.bind(this, mContentView);
        changeTitle(0, null);
        initData();
        setClickListener();

        return rootView;
    }

    /**
     * Sets the heading from the static parent type and builds the 28 labels; for example index 11
     * becomes "   每月 12 日   ".
     */
    private void initData() {

        parentType.setText(parentTpye == 1 ? "设置补贴额度,妈妈资产月月增" : "设置补贴额度,爸爸资产月月增");
        for (int i = 0; i < data.length; i++) {
            data[i] = "   每月 " + (i + 1) + " 日   ";
        }


    }

    @Override
    public void changeTitle(int titleStyle, String title) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("父母理财");
    }

    @Override
    public void setClickListener() {
        seekBar.setOnSeekBarChangeListener(this);
        subsidyAgreement.setOnClickListener(this);
        confrimSubsidy.setOnClickListener(this);
        turnOutLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        cbAgreementParent.setOnClickListener(this);
        // The confirm button is enabled only while the agreement box is checked, and `submit`
        // checks the box again.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                confrimSubsidy.setEnabled(b);
            }
        });

    }

    @Override
    public void refreshTitle(int titleStyle, String title) {

    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `onCreate`; skipping it would leak the receiver past the
        // fragment.
        getActivity().unregisterReceiver(this.receiver);
    }

    /**
     * Maps progress to a whole number of 100-unit steps. For example, progress 0 gives
     * (5/10+1)·100 = 100, progress 44 gives 500 and progress 91 gives 1000. It also fires when
     * `init` calls `setProgress`, so server values reach `subsidyAmount` this way.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // round progress to a tenth, one step per tenth
        subsidyAmount = ((progress +5 )/10+1) * step;
        subsidyQuota.setText( subsidyAmount+ "");

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.turn_out_layout://日期
                picker = new OptionPicker(getActivity(), data);
                picker.setFillScreen(true);
                // Pads the shown day text back to the option format so the picker can preselect
                // the current day; a label that matches no option is not found.
                String temp = "   " + turnOutDate.getText().toString() + "   ";
                picker.setSelectedItem(temp);
                picker.setOnOptionPickListener(this);
                picker.show();
                break;
            case R.id.bank_card_layout://银行卡
                if (!UserNeedUtil.isGoNeedFmBangka(getContext())){
                    BankSelectPayListFragment.launch(getActivity());
                }

                break;
            case R.id.confrim_subsidy://提交

                submit();
                break;
            case R.id.cb_agreement_parent://协议
                // Flips the mirrored flag and pushes it to the checkbox, whose listener then
                // updates the confirm button.
                isChecked=isChecked == true ? false : true;
                cbAgreement.setChecked(isChecked);
                break;
            case R.id.subsidy_agreement://协议
                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://help.example/m/help/parent_subsidy.do", false);
                break;
        }
    }

    /**
     * Characters 6 and 7 hold the day digits in the padded label. For "   每月 12 日   " that is
     * "12"; for "   每月 5 日   " it is "5 ", which is trimmed to "5".
     */
    @Override
    public void onOptionPicked(String option) {
        turnOutDate.setText(option.trim());
        turnOutDateMouth = option.substring(6, 8).trim();
    }

    /**
     * Checks the card, then the day, then the agreement, stopping at the first gap with a toast.
     * Only then does it open the confirm dialog, whose OK continues at `onSubsidyConfirmDialogOk`,
     * and log the click event.
     */
    private void submit() {

        if (TextUtils.isEmpty(bankCardId)) {
            showToast("请选择银行卡");
            return;
        }
        if (TextUtils.isEmpty(turnOutDateMouth)) {
            showToast("请选择每月转出日期");
            return;
        }
        if (!cbAgreement.isChecked()) {
            showToast("请同意补贴协议");
            return;
        }
        MyFmTanUtil.showSubsidyConfirmTan(getActivity(), subsidyAmount, parentTpye == 1, this);

        DadianSetting.saveDadian("ylb_clic_fmlc_qqbtqd", "");


    }

    /**
     * Anonymous presenter: success in saving the plan moves on to the phone check, and plan info
     * is passed to `init` only when it is non-null.
     */
    private SubsidySettingPresenter presenter = new SubsidySettingPresenter(this) {


        @Override
        public void onSetSubsidySuccess() {
            super.onSetSubsidySuccess();
            // Uses the phone stored by `launch`; the reply arrives in `check.onCheckPhone(int,
            // String)`.
            check.checkPhoneNumCanRegist1(phone, null);


        }

        @Override
        public void onGetSubsidyInfoSuccess(SubsidyInfoBean subsidyInfoBean) {
            if (subsidyInfoBean == null) return;
            init(subsidyInfoBean);

        }

        @Override
        public void onGetSubsidyInfoFilure(String extra) {
            super.onGetSubsidyInfoFilure(extra);
        }
    };


    private PasswordCornerDialog dialog;
    private PasswordCornerDialog mDialog;

    /**
     * The 300 ms delay lets the dialog appear before its input is focused. The `getActivity` check
     * skips focusing when the fragment has detached in the meantime.
     */
    private void showPasswordCornerDialog() {
        dialog = new PasswordCornerDialog(getActivity(), this);
        dialog.show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    dialog.EditTextFouse();
                }
            }
        }, 300);

    }

    /**
     * With no usable plan (missing, id 0 or no card), it prefills the first bank-list card, or a
     * "select card" prompt, together with the server's next trade date. With a plan, it shows the
     * plan's amount, card and debit day.
     */
    private void init(SubsidyInfoBean subsidyInfoBean) {

        if (subsidyInfoBean == null) return;
        if (subsidyInfoBean.getPlaninfo() == null || subsidyInfoBean.getPlaninfo().getPlanid() == 0 || TextUtils.isEmpty(subsidyInfoBean.getPlaninfo().getCardid())) {
            if (subsidyInfoBean.getBanklist() != null && subsidyInfoBean.getBanklist().size() > 0) {
                SubsidyInfoBean.BanklistBean mBankInfo = subsidyInfoBean.getBanklist().get(0);
                bankCard.setText(mBankInfo.getSname() + "【" + mBankInfo.getTailno() + "】");
                turnOutDate.setText("每月 " + subsidyInfoBean.getNexttradedate() + " 日");
                bankCardId = mBankInfo.getCardid();
                turnOutDateMouth =subsidyInfoBean.getNexttradedate() + "";

            } else {
                bankCard.setText("选择银行卡");
                turnOutDate.setText("每月 " + subsidyInfoBean.getNexttradedate() + " 日");
                subsidyAmount = 1000;
                turnOutDateMouth = subsidyInfoBean.getNexttradedate() + "";

            }


        } else {
            SubsidyInfoBean.PlaninfoBean mPlanInfo = subsidyInfoBean.getPlaninfo();
            int temp = (int) mPlanInfo.getAmount();
            if (temp <= 0) {
                // Progress 91 rounds to 1000 through `onProgressChanged`; `setProgress` only
                // notifies the listener when the value changes.
                seekBar.setProgress(91);
                subsidyQuota.setText("1000");
            }else if (temp ==100 ){
                seekBar.setProgress(0);
            }else if (temp>1000){
                // For amounts above 1000, progress is amount × 190 / 2000; for example 1500 gives
                // 142, which rounds back to 1500.
                seekBar.setProgress(temp * 190 / 2000);
            }else {
                // The −3 keeps the rounding from adding a step. 1000 gives 95 − 3 = 92, which maps
                // to 1000, whereas 95 would map to 1100; 500 gives 44, which maps to 500.
                seekBar.setProgress(temp * 190 / 2000 - 3);
            }

            if (!TextUtils.isEmpty(mPlanInfo.getCardinfo())) {
                bankCard.setText(mPlanInfo.getCardinfo());
            }
            // The day label changes only for days 1 to 30, but the raw debit time is still stored
            // below.
            if (mPlanInfo.getDebittime() > 0 && mPlanInfo.getDebittime() <= 30) {
                turnOutDate.setText("每月 " + mPlanInfo.getDebittime() + " 日");

            }
            subsidyQuota.setText(temp + "");
            bankCardId = mPlanInfo.getCardid();
            turnOutDateMouth = mPlanInfo.getDebittime() + "";
        }


    }

    /**
     * Keeps the dialog that reported the password so the check callbacks can dismiss it or show an
     * error.
     */
    @Override
    public void onConfrim(PasswordCornerDialog mDialog, String payPassword) {
        this.mDialog = mDialog;
        pwdPresenter.checkPwd(payPassword);
    }


    @Override
    public void onSubsidyConfirmDialogOk() {
        showPasswordCornerDialog();
    }

    @Override
    public void onCancel() {

    }

    /**
     * Password check result: success saves the plan with the current card, day and amount and
     * closes the dialog; failure shows an error in the dialog and leaves it open.
     */
    ParentAllowancePresenter pwdPresenter = new ParentAllowancePresenter(this) {


        @Override
        public void onCheckPwdSuccess() {
            super.onCheckPwdSuccess();
            presenter.setSubsidy(bankCardId, turnOutDateMouth, subsidyAmount, 0);

            if (mDialog!=null)
                mDialog.dismiss();
        }

        @Override
        public void onCheckPwdFail() {
            super.onCheckPwdFail();
            if (mDialog!=null)
                mDialog.refreshEeeorTip("交易密码输入错误");
        }
    };
    private IRegistPresenter check = new IRegistPresenter(this) {
        @Override
        public void onCheckPhone(boolean accountExist, int code, String msg) {


        }

        // Code 0 opens account writing for the chosen parent, closes the phone screen by broadcast
        // and finishes this one. Any other code shows a dialog offering to close or to dial the
        // hotline.
        @Override
        public void onCheckPhone(int code, String msg) {
            String mOther = (parentTpye == 1 ? "妈妈":"爸爸");
           if ( code == 0){
               FmLicaiWriteAccountFragment.launch(getActivity(),parentTpye == 1 ? true:false,phone);
               MyBroadcastManager.closeFmLicaiPhoneFragment(getContext());
               finish();

           }else {
               MyDialogUtil.showFmPhoneTipDialog(getActivity(), "", "系统检测到" + mOther + "已有盈利宝账号", "老用户如需购买请联系客服",
                       "关闭",
                       new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.dismiss();
                           }

                       },
                       "联系客服",
                       new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialog, int which) {
                               // `ACTION_DIAL` only fills in the dialer with the hotline number
                               // from resources; the user still places the call.
                               Intent localIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + SubsidySettingFragment.this.getResources().getString(R.string.hotline)));
                               getActivity().startActivity(localIntent);
                               dialog.dismiss();
                               DadianSetting.saveDadian("ylb_click_fmkh_lxkf", null);
                           }

                       });
           }

        }
    };

}
