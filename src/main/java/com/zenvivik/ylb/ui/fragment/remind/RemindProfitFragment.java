package com.zenvivik.ylb.ui.fragment.remind;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.BaseFragment;
import com.zenvivik.ylb.common.base.ui.SingleFragmentActivity;
import com.zenvivik.ylb.module.account.UserNeedUtil;
import com.zenvivik.ylb.presenter.remind.RemindProfitPresenter;
import com.zenvivik.ylb.utils.ProfitUtils;

import java.util.List;

/**
 * 持有基金—收益提醒设置：累计收益率上涨 X%、下跌 X% 两项，各带开关。
 */
public class RemindProfitFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "RemindProfitFragment";
    private static final String KEY_FUND_CODE = "fundCode";

    private String fundCode;

    private TextView fundName;
    private TextView fundCodeTv;
    private TextView holdAmount;
    private TextView accIncome;
    private TextView incomeRate;
    private EditText totalRiseEt;
    private CompoundButton totalRiseSwitch;
    private EditText totalDeclineEt;
    private CompoundButton totalDeclineSwitch;
    private View saveBtn;

    /**
     * 提醒按用户保存，未登录时先去登录。
     */
    public static void launch(Context context, String fundCode) {
        if (UserNeedUtil.isGoNeedLogin(context, "", "")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FUND_CODE, fundCode);
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, RemindProfitFragment.class, bundle));
    }

    private RemindProfitPresenter presenter = new RemindProfitPresenter(this) {
        @Override
        public void onGetRemindInfoSuccess(RemindProfitNetResult response) {
            if (response == null || response.getData() == null) {
                return;
            }
            showFundInfo(response.getData().getFund());
            List<RemindProfitNetResult.RemindProfitItemNetData> list = response.getData().getList();
            if (list != null && list.size() > 0) {
                showRemindSetting(list.get(0));
            }
        }

        @Override
        public void onGetRemindInfoFailure(String desc) {
            if (!TextUtils.isEmpty(desc)) {
                showToast(desc);
            }
        }

        @Override
        public void onFeedBackSuccess() {
            super.onFeedBackSuccess();
            RemindProfitFragment.this.finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            fundCode = bundle.getString(KEY_FUND_CODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        getConfigureFragmentTitle().showTitle();
        getConfigureFragmentTitle().setTitleCenter("收益提醒");
        View view = setContentView(R.layout.fragment_remind_profit);
        initView(view);
        setClickListener();
        if (!TextUtils.isEmpty(fundCode)) {
            presenter.requestRemindInfoData(fundCode);
        }
        return root;
    }

    private void initView(View view) {
        fundName = (TextView) view.findViewById(R.id.remind_fund_name);
        fundCodeTv = (TextView) view.findViewById(R.id.remind_fund_code);
        holdAmount = (TextView) view.findViewById(R.id.remind_hold_amount);
        accIncome = (TextView) view.findViewById(R.id.remind_acc_income);
        incomeRate = (TextView) view.findViewById(R.id.remind_income_rate);
        totalRiseEt = (EditText) view.findViewById(R.id.remind_total_rise_et);
        totalRiseSwitch = (CompoundButton) view.findViewById(R.id.remind_total_rise_switch);
        totalDeclineEt = (EditText) view.findViewById(R.id.remind_total_decline_et);
        totalDeclineSwitch = (CompoundButton) view.findViewById(R.id.remind_total_decline_switch);
        saveBtn = view.findViewById(R.id.remind_save_btn);

        fundCodeTv.setText(fundCode);

        // 累计收益率为整数百分比，下跌不超过 100%
        totalRiseEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        totalRiseEt.setFilters(new InputFilter[]{new InputFilterMinMax(1, 999)});
        totalDeclineEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        totalDeclineEt.setFilters(new InputFilter[]{new InputFilterMinMax(1, 100)});

        onCheckedChanged(totalRiseSwitch, totalRiseSwitch.isChecked());
        onCheckedChanged(totalDeclineSwitch, totalDeclineSwitch.isChecked());
    }

    private void showFundInfo(RemindProfitPresenter.RemindProfitNetResult.FundInfoNetData fund) {
        if (fund == null) {
            return;
        }
        fundName.setText(fund.getFundname());
        if (!TextUtils.isEmpty(fund.getFundcode())) {
            fundCodeTv.setText(fund.getFundcode());
        }
        ProfitUtils.processRate(holdAmount, fund.getTotal_amount() + "", false, 2, false);
        ProfitUtils.processRate(accIncome, fund.getAcc_income() + "", false, 2, true);
        ProfitUtils.processRate(incomeRate, fund.getIncome_rate() + "", true, 2, true);
    }

    private void showRemindSetting(RemindProfitPresenter.RemindProfitNetResult.RemindProfitItemNetData item) {
        totalRiseEt.setText(RemindRiseFragment.toInputText(item.getTotal_rise() + "", true));
        totalDeclineEt.setText(RemindRiseFragment.toInputText(item.getTotal_decline() + "", true));
        totalRiseSwitch.setChecked(item.getTotal_rise_switch() == 1);
        totalDeclineSwitch.setChecked(item.getTotal_decline_switch() == 1);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A value only matters while its reminder is on.
        if (buttonView == totalRiseSwitch) {
            totalRiseEt.setEnabled(isChecked);
        } else if (buttonView == totalDeclineSwitch) {
            totalDeclineEt.setEnabled(isChecked);
        }
    }

    @Override
    public void setClickListener() {
        saveBtn.setOnClickListener(this);
        totalRiseSwitch.setOnCheckedChangeListener(this);
        totalDeclineSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.remind_save_btn) {
            saveRemind();
        }
    }

    private void saveRemind() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(saveBtn.getWindowToken(), 0);

        String totalRise = totalRiseEt.getText().toString().trim();
        String totalDecline = totalDeclineEt.getText().toString().trim();

        if (totalRiseSwitch.isChecked() && !RemindRiseFragment.isPositive(totalRise)) {
            showToast("请输入累计收益率上涨提醒比例");
            return;
        }
        if (totalDeclineSwitch.isChecked() && !RemindRiseFragment.isPositive(totalDecline)) {
            showToast("请输入累计收益率下跌提醒比例");
            return;
        }
        presenter.sendSaveRemindRequest(fundCode,
                totalRise, totalRiseSwitch.isChecked() ? "1" : "0",
                totalDecline, totalDeclineSwitch.isChecked() ? "1" : "0");
    }

    @Override
    public void changeTitle(int i, String s) {
    }

    @Override
    public void refreshFragment() {
    }

    @Override
    public void refreshTitle(int i, String s) {
    }
}
