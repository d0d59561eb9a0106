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
import com.zenvivik.ylb.presenter.remind.RemindRisePresenter;
import com.zenvivik.ylb.utils.MyTimeUtil;
import com.zenvivik.ylb.utils.ProfitUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 自选基金—涨跌提醒设置：日涨幅超过 X%、累计上涨 X%、累计下跌 X% 三项，各带开关。
 */
public class RemindRiseFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "RemindRiseFragment";
    private static final String KEY_FUND_CODE = "fundCode";

    private String fundCode;

    private TextView fundName;
    private TextView fundCodeTv;
    private TextView fundRate;
    private TextView fundNav;
    private TextView fundNavDate;
    private EditText dayRiseEt;
    private CompoundButton dayRiseSwitch;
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
        context.startActivity(SingleFragmentActivity.createIntent(context, TAG, "", 0, RemindRiseFragment.class, bundle));
    }

    private RemindRisePresenter presenter = new RemindRisePresenter(this) {
        @Override
        public void onGetRemindInfoSuccess(RemindRiseNetResult response) {
            if (response == null || response.getData() == null) {
                return;
            }
            showFundInfo(response.getData().getFund());
            List<RemindRiseNetResult.RemindRiseItemNetData> list = response.getData().getList();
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
            RemindRiseFragment.this.finish();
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
        getConfigureFragmentTitle().setTitleCenter("涨跌提醒");
        View view = setContentView(R.layout.fragment_remind_rise);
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
        fundRate = (TextView) view.findViewById(R.id.remind_fund_rate);
        fundNav = (TextView) view.findViewById(R.id.remind_fund_nav);
        fundNavDate = (TextView) view.findViewById(R.id.remind_fund_nav_date);
        dayRiseEt = (EditText) view.findViewById(R.id.remind_day_rise_et);
        dayRiseSwitch = (CompoundButton) view.findViewById(R.id.remind_day_rise_switch);
        totalRiseEt = (EditText) view.findViewById(R.id.remind_total_rise_et);
        totalRiseSwitch = (CompoundButton) view.findViewById(R.id.remind_total_rise_switch);
        totalDeclineEt = (EditText) view.findViewById(R.id.remind_total_decline_et);
        totalDeclineSwitch = (CompoundButton) view.findViewById(R.id.remind_total_decline_switch);
        saveBtn = view.findViewById(R.id.remind_save_btn);

        fundCodeTv.setText(fundCode);

        // 日涨幅可带两位小数；累计涨跌为整数百分比，跌幅不超过 100%
        dayRiseEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        dayRiseEt.setFilters(new InputFilter[]{new InputFilterDecimalDigits(2, 2)});
        totalRiseEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        totalRiseEt.setFilters(new InputFilter[]{new InputFilterMinMax(1, 999)});
        totalDeclineEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        totalDeclineEt.setFilters(new InputFilter[]{new InputFilterMinMax(1, 100)});

        onCheckedChanged(dayRiseSwitch, dayRiseSwitch.isChecked());
        onCheckedChanged(totalRiseSwitch, totalRiseSwitch.isChecked());
        onCheckedChanged(totalDeclineSwitch, totalDeclineSwitch.isChecked());
    }

    private void showFundInfo(RemindRisePresenter.RemindRiseNetResult.FundInfoNetData fund) {
        if (fund == null) {
            return;
        }
        fundName.setText(fund.getFundname());
        if (!TextUtils.isEmpty(fund.getFundcode())) {
            fundCodeTv.setText(fund.getFundcode());
        }
        ProfitUtils.processRate(fundRate, fund.getDayrate1() + "", true, 2, true);
        ProfitUtils.processRate(fundNav, fund.getNav() + "", false, 4, false);
        if (!TextUtils.isEmpty(fund.getNavdate())) {
            fundNavDate.setText("最新净值(" + MyTimeUtil.processDate(fund.getNavdate(), "yyyyMMdd", "MM-dd") + ")");
        }
    }

    private void showRemindSetting(RemindRisePresenter.RemindRiseNetResult.RemindRiseItemNetData item) {
        dayRiseEt.setText(toInputText(item.getDay_rise_rate(), false));
        totalRiseEt.setText(toInputText(item.getTotal_rise(), true));
        totalDeclineEt.setText(toInputText(item.getTotal_decline(), true));
        dayRiseSwitch.setChecked(item.getDay_rise_switch() == 1);
        totalRiseSwitch.setChecked(item.getTotal_rise_switch() == 1);
        totalDeclineSwitch.setChecked(item.getTotal_decline_switch() == 1);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A value only matters while its reminder is on.
        if (buttonView == dayRiseSwitch) {
            dayRiseEt.setEnabled(isChecked);
        } else if (buttonView == totalRiseSwitch) {
            totalRiseEt.setEnabled(isChecked);
        } else if (buttonView == totalDeclineSwitch) {
            totalDeclineEt.setEnabled(isChecked);
        }
    }

    @Override
    public void setClickListener() {
        saveBtn.setOnClickListener(this);
        dayRiseSwitch.setOnCheckedChangeListener(this);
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

        String dayRise = dayRiseEt.getText().toString().trim();
        String totalRise = totalRiseEt.getText().toString().trim();
        String totalDecline = totalDeclineEt.getText().toString().trim();

        if (dayRiseSwitch.isChecked() && !isPositive(dayRise)) {
            showToast("请输入日涨幅提醒比例");
            return;
        }
        if (totalRiseSwitch.isChecked() && !isPositive(totalRise)) {
            showToast("请输入累计上涨提醒比例");
            return;
        }
        if (totalDeclineSwitch.isChecked() && !isPositive(totalDecline)) {
            showToast("请输入累计下跌提醒比例");
            return;
        }
        presenter.sendSaveRemindRiseRequest(fundCode,
                dayRise, dayRiseSwitch.isChecked() ? "1" : "0",
                totalRise, totalRiseSwitch.isChecked() ? "1" : "0",
                totalDecline, totalDeclineSwitch.isChecked() ? "1" : "0");
    }

    /**
     * Server value to the text of an input box: "" for none or zero, whole numbers for the integer
     * boxes (their InputFilterMinMax would refuse "5.00"), else without trailing zeros.
     */
    static String toInputText(String value, boolean integer) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            BigDecimal number = new BigDecimal(value.trim());
            if (number.signum() == 0) {
                return "";
            }
            if (integer) {
                return number.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
            }
            return number.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * True for a number above zero, e.g. "0.5"; false for "", "0" or ".".
     */
    static boolean isPositive(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            return Double.parseDouble(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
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
