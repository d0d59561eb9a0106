/*
 * Lets a user set a recurring subsidy: a seek bar picks the amount in steps of 100, a picker picks
 * the monthly debit day from 1 to 28, a broadcast supplies the bank card, and a checkbox gates the
 * submit button. The static launch methods park the current subsidy bean and a status in static
 * fields, which onCreateView reads to prefill the screen. Submitting checks card, day and
 * agreement, then opens a password dialog. The password presenter checks the entry, and on success
 * the subsidy presenter sends card id, day, amount and status. A successful save finishes the
 * screen and broadcasts a request to reload subsidy info.
 */
package com.zenvivik.ylb.module.fmlicai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.module.bank.BankSelectPayListFragment;
import com.zenvivik.ylb.module.bank.IBankMyListPresenter;
import com.zenvivik.ylb.presenter.ParentAllowancePresenter;
import com.zenvivik.ylb.presenter.SubsidySettingPresenter;
import com.zenvivik.ylb.setting.MyBroadcastManager;
import com.zenvivik.ylb.ui.dialog.PasswordCornerDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Desction:补贴设置
 */
public class ModifySubsidyFrament extends BaseFragment implements SeekBar.OnSeekBarChangeListener, OptionPicker.OnOptionPickListener,PasswordCornerDialog.DialogClickListener{
    private static final String TAG = "ModifySubsidyFrament";
    @Bind(R.id.sb_change_subsidy) protected SeekBar seekBar;
    @Bind(R.id.subsidy_quota) protected TextView subsidyQuota;
    @Bind(R.id.bank_card_layout) protected LinearLayout bankCardLayout;
    @Bind(R.id.bank_card) protected TextView bankCard;
    @Bind(R.id.turn_out_layout) protected LinearLayout turnOutLayout;
    @Bind(R.id.turn_out) protected TextView turnOut;
    @Bind(R.id.next_debit_date) protected TextView nextDebitDate;
    @Bind(R.id.subsidy_agreement) protected TextView agreement;
    @Bind(R.id.cb_agreement) protected CheckBox cbAgreement;
    @Bind(R.id.cb_agreement_parent) protected FrameLayout cbAgreementParent;
    @Bind(R.id.confrim_subsidy) protected Button submit;
    @Bind(R.id.frist2next) protected TextView frist2Next;
    @Bind(R.id.has_debited) protected TextView hasDebited;
    /**
     * Shared through a static field, so it holds the bean of the latest launch until another
     * launch replaces it.
     */
    private static ParentAllowancePresenter.SubsidyPicBean mSubsidyBean;
    /**
     * Passed as the last argument of setSubsidy; only the three-argument launch sets it, so the
     * two-argument launch leaves any earlier value in place.
     */
    private static int pStatus;
    /**
     * Amount sent on submit; kept in step with the seek bar by onProgressChanged and set directly
     * at the end of initView.
     */
    private int subsidyAmount = 1000;
    private int step = 100;
    /**
     * Toggled only by taps on the checkbox's parent frame, then pushed into the checkbox.
     */
    private boolean isChecked = true;
    /**
     * Empty or null blocks submit; filled from the subsidy bean or from a bank broadcast.
     */
    private String bankCardId;
    /**
     * Day of month as a string such as "5", cut out of a picker entry or taken from the bean.
     */
    private String turnOutDateMouth;//选择 转出日期
    /**
     * One entry per day 1 to 28, padded so the day number always starts at index 6; onOptionPicked
     * depends on that layout.
     */
    private String[] data = new String[28];
    private PasswordCornerDialog mDialog;

    public static void launch(Context context, ParentAllowancePresenter.SubsidyPicBean subsidyBean) {
        if (UserNeedUtil.isGoNeedBangka(context)) {
            return;
        }
        context.startActivity(SingleFragmentActivity.createIntent(context, "ModifySubsidyFrament", "", 0, ModifySubsidyFrament.class, null));
        // Set after startActivity; this still reaches the new fragment because the activity is
        // created later, and onCreateView reads the field then.
        mSubsidyBean = subsidyBean;
    }

    public static void launch(Context context, ParentAllowancePresenter.SubsidyPicBean subsidyBean, int status) {
        launch(context, subsidyBean);
        // Assigned even when the inner launch returned early without starting the screen.
        pStatus = status;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_GET_BANK_FmLicaiAddBankFragment");
        // Paired with the unregister in onDestroy; the receiver updates the card label and id.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is what gets returned; setContentView places the layout inside it, and
        // binding must come before initView and setClickListener, which touch the bound views.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        View view = setContentView(R.layout.fragment_modify_subsidy);
        ButterKnife.bind(this, view);
        changeTitle(0, null);
        initData();
        // Runs before setClickListener, so the seek bar has no listener yet when initView moves
        // it.
        initView(mSubsidyBean);
        setClickListener();
        return contentView;
    }

    private void initData() {
        for (int i = 0; i < data.length; i++) {
            data[i] = "   每月 " + (i + 1) + " 日   ";
        }
    }

    @Override
    public void refreshFragment() {

    }

    @Override
    public void refreshTitle(int index, String type) {

    }

    @Override
    public void changeTitle(int headtype, String title1) {
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().showBack();
        getConfigureFragmentTitle().setTitleCenter("补贴设置");
    }

    @Override
    public void setClickListener() {
        submit.setOnClickListener(this);
        agreement.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        turnOutLayout.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        cbAgreementParent.setOnClickListener(this);
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Submit is enabled exactly while the agreement box is checked.
                if (isChecked) {
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bank_card_layout:
                // The bind-card check runs again here; when it reports true the card list is not
                // opened.
                if (!UserNeedUtil.isGoNeedBangka(getContext())) {
                    BankSelectPayListFragment.launch(getActivity());
                }

                break;

            case R.id.turn_out_layout:

                OptionPicker picker = new OptionPicker(getActivity(), data);
                picker.setTitleText("请选择汇款日期");
                picker.setFillScreen(true);
                // turnOut holds a trimmed entry such as 每月 5 日, so re-adding three spaces on each
                // side rebuilds the matching data entry.
                picker.setSelectedItem("   " + turnOut.getText().toString() + "   ");
                picker.setOnOptionPickListener(this);
                picker.show();
                break;

            case R.id.confrim_subsidy:
                submit();
                break;
            case R.id.cb_agreement_parent:
                isChecked = !isChecked;
                cbAgreement.setChecked(isChecked);
                break;
            case R.id.subsidy_agreement:

                WebViewActivity.gotoWebViewActivity(getActivity(), "", "https://app.example/m/help/parent_subsidy.do", false);
                break;
        }

    }


    @Override public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    private void submit() {
        // A true result means the user must first set a transaction password, so nothing is
        // submitted.
        if (!UserNeedUtil.isGoNeedSetTransPsw(getActivity())) {
            if (TextUtils.isEmpty(bankCardId)) {
                showToast("请选择银行卡");
                return;
            }
            if (TextUtils.isEmpty(turnOutDateMouth)) {
                showToast("请选择转出日期");
                return;
            }
            if (!cbAgreement.isChecked()) {
                showToast("请同意协议");
                return;
            }

        } else {
            return;
        }
        // Reached only when card, day and agreement all pass; onConfrim takes over once the user
        // enters a password.
        mDialog = new PasswordCornerDialog(getActivity(), this);
        mDialog.show();
        //300毫秒后让密码框获取焦点
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the fragment has left its activity, so it stops
                // when no activity is attached.
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager.isActive()) {
                    mDialog.EditTextFouse();
                }

            }
        }, 300);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is bucketed by tens: 0 to 9 give 100, 91 gives (9 + 1) * 100 = 1000, and 142
        // gives 1500.
        subsidyAmount = (progress / 10 + 1) * step;
        subsidyQuota.setText(subsidyAmount + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onOptionPicked(String option) {
        turnOut.setText(option.trim());
        // Characters 6 and 7 hold the day: for "   每月 5 日   " that is "5 ", trimmed to "5"; for
        // day 12 it is "12". The presenter's reply updates the next debit date.
        presenter.getDebitByDate(option.substring(6, 8).trim());
        turnOutDateMouth = option.substring(6, 8).trim();
    }

    /**
     * Description :初始化UI
     */
    private void initView(ParentAllowancePresenter.SubsidyPicBean bean) {
        if (bean == null || bean.getData() == null) {
            return;
        }
        ParentAllowancePresenter.SubsidyPicBean.DataBean data = bean.getData();
        int amount = data.getAmount();
        if (amount > 0) { //当前补贴有效
            int progress;
            // Maps an amount back to a progress that onProgressChanged turns into the same amount:
            // 500 gives 500 * 190 / 2000 - 3 = 44, which buckets to 500; 2000 gives 190, which
            // buckets to 2000. The minus 3 moves amounts up to 1000 lower within their bucket.
            if (amount == 100) {
                progress = 0;
            } else if (amount <= 1000) {
                progress = amount * 190 / 2000 - 3;//微调一下
            } else {
                progress = amount * 190 / 2000;
            }
            // No listener is attached yet, so this does not update subsidyAmount or the label;
            // both are set explicitly instead.
            seekBar.setProgress(progress);
            subsidyQuota.setText(amount + "");
        } else { //当前补贴无效
            //将默认金额 1000 补贴按钮显示
            seekBar.setProgress(91);
            // Matches progress 91, which onProgressChanged would bucket to (9 + 1) * 100 = 1000.
            subsidyQuota.setText("1000");

        }
        if (!TextUtils.isEmpty(data.getCardinfo())) {//cardinfo  是所选银行卡
            bankCard.setText(data.getCardinfo());
        } else {
            bankCard.setText("选择银行卡");
        }
        // Days outside 1 to 28, including 0, fall back to day 1, the same range the picker offers.
        if (data.getDebittime() > 0 && data.getDebittime() <= 28) {
            turnOut.setText("每月 " + data.getDebittime() + " 日");
        } else {
            turnOut.setText("每月 1 日");
        }

        // Equal first and next debit dates label the date as the first debit; otherwise, including
        // when either is empty, it is labelled as the next debit.
        if (!TextUtils.isEmpty(data.getFirstdebittime()) && !TextUtils.isEmpty(data.getNextdebittime()) && data.getFirstdebittime().equals(data.getNextdebittime())) {
            frist2Next.setText("首次扣款日期");
        } else {
            frist2Next.setText("下次扣款日期");
        }
        // A charge flag of 1 shows the already-debited notice.
        if (bean.getHasCharge() == 1) {
            hasDebited.setVisibility(View.VISIBLE);
        } else {
            hasDebited.setVisibility(View.GONE);
        }
        nextDebitDate.setText(data.getNextdebittime());
        // May be empty, in which case submit asks for a card.
        bankCardId = data.getCardid();
        // the day and amount shown above, defaults included
        turnOutDateMouth = "" + (data.getDebittime() > 0 && data.getDebittime() <= 28 ? data.getDebittime() : 1);
        subsidyAmount = amount > 0 ? amount : 1000;
    }

    @Override
    public void onConfrim(PasswordCornerDialog alertDialog, String pwd) {
        // Keeps the dialog so the presenter callbacks can dismiss it or show the error.
        mDialog = alertDialog;
        pwdPresenter.checkPwd(pwd);
    }

    @Override public void onCancel() {

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                IBankMyListPresenter.BankMyListResult.BankMyListDataBean hmbgetbank = (IBankMyListPresenter.BankMyListResult.BankMyListDataBean) intent.getSerializableExtra("TAG_BANK");
                if (hmbgetbank != null) {
                    // Shows the bank name with the card tail number in brackets; the stored id is
                    // what submit sends.
                    bankCard.setText(hmbgetbank.getSname() + "【" + hmbgetbank.getTailno() + "】");
                    bankCardId = hmbgetbank.getCardid();
                }
            }
        }
    };

    ParentAllowancePresenter pwdPresenter = new ParentAllowancePresenter(this) {
        @Override
        public void onCheckPwdSuccess() {
            super.onCheckPwdSuccess();
            // Only a verified password leads to the save call, and the dialog closes after the
            // request is sent.
            presenter.setSubsidy(bankCardId, turnOutDateMouth, subsidyAmount, pStatus);
            mDialog.dismiss();
        }

        @Override
        public void onCheckPwdFail() {
            super.onCheckPwdFail();
            if (mDialog != null)
                mDialog.refreshEeeorTip("交易密码输入错误");
        }
    };

    SubsidySettingPresenter presenter = new SubsidySettingPresenter(this) {
        @Override
        public void onSetSubsidySuccess() {
            super.onSetSubsidySuccess();
            // Closes the screen, then asks listeners to reload subsidy info.
            finish();

            MyBroadcastManager.sendGetSubsidyInfoBroad(getActivity());
        }

        @Override
        public void onSetSubsidyFailure(String rs) {
            super.onSetSubsidyFailure(rs);
        }

        @Override
        public void onGetSubsidyInfoSuccess(SubsidyInfoBean data) {
            super.onGetSubsidyInfoSuccess(data);
        }

        @Override
        public void onGetNextDebitSuccess(String nestDebitDate) {
            super.onGetNextDebitSuccess(nestDebitDate);
            // Reply to the getDebitByDate call made in onOptionPicked.
            nextDebitDate.setText(nestDebitDate);
        }
    };

}
