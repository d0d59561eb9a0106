/*
 * Supplies the shared part of a fund-reminder settings page and runs its lifecycle, leaving the
 * content to subclasses through abstract hooks. onCreate reads the fund code from the arguments.
 * onCreateView sets the title, inflates the subclass layout, finds the shared views and lets
 * initOwnViews add the subclass ones. It asks the subclass to load saved settings only when a code
 * exists. Subclasses feed results back through showFundName, showTotalSetting and showFailure.
 * Saving checks the subclass inputs first, then the two totals, before handing strings to
 * sendSave.
 */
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

import java.math.BigDecimal;

/**
 * 基金提醒设置页的共同部分：基金头部、累计上涨/下跌 X% 两项及开关、保存。
 * 子类给出标题、布局、读取与保存的请求，以及各自多出的项。
 */
public abstract class RemindFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    private static final String KEY_FUND_CODE = "fundCode";

    protected String fundCode;

    protected TextView fundName;
    protected TextView fundCodeTv;
    protected EditText totalRiseEt;
    protected CompoundButton totalRiseSwitch;
    protected EditText totalDeclineEt;
    protected CompoundButton totalDeclineSwitch;
    private View saveBtn;

    /**
     * 提醒按用户保存，未登录时先去登录。
     */
    static void launch(Context context, String fundCode, String tag, Class<? extends RemindFragment> page) {
        // Passes empty strings to isGoNeedLogin instead of a tag, and opens nothing when it
        // returns true.
        if (UserNeedUtil.isGoNeedLogin(context, "", "")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FUND_CODE, fundCode);
        context.startActivity(SingleFragmentActivity.createIntent(context, tag, "", 0, page, bundle));
    }

    protected abstract String title();

    protected abstract int layoutId();

    protected abstract void requestRemindInfo(String fundCode);

    /** 子类多出的视图 */
    protected abstract void initOwnViews(View view);

    /** 开关打开而比例为空时提示并返回 false */
    protected abstract boolean checkOwnInputs();

    protected abstract void sendSave(String totalRise, String totalRiseOn, String totalDecline, String totalDeclineOn);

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
        getConfigureFragmentTitle().setTitleCenter(title());
        View view = setContentView(layoutId());
        initView(view);
        setClickListener();
        // With no fund code nothing is requested, and the page keeps empty inputs and no fund
        // name.
        if (!TextUtils.isEmpty(fundCode)) {
            requestRemindInfo(fundCode);
        }
        return root;
    }

    private void initView(View view) {
        fundName = (TextView) view.findViewById(R.id.remind_fund_name);
        fundCodeTv = (TextView) view.findViewById(R.id.remind_fund_code);
        totalRiseEt = (EditText) view.findViewById(R.id.remind_total_rise_et);
        totalRiseSwitch = (CompoundButton) view.findViewById(R.id.remind_total_rise_switch);
        totalDeclineEt = (EditText) view.findViewById(R.id.remind_total_decline_et);
        totalDeclineSwitch = (CompoundButton) view.findViewById(R.id.remind_total_decline_switch);
        saveBtn = view.findViewById(R.id.remind_save_btn);
        // initOwnViews runs after the shared views are found but before the filters and switch
        // states are applied.
        initOwnViews(view);

        fundCodeTv.setText(fundCode);

        // 累计涨跌为整数百分比，跌幅不超过 100%
        totalRiseEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        totalRiseEt.setFilters(new InputFilter[]{new InputFilterMinMax(1, 999)});
        totalDeclineEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        totalDeclineEt.setFilters(new InputFilter[]{new InputFilterMinMax(1, 100)});

        // The switches' starting states are pushed through the listener by hand. setClickListener
        // attaches the listener only after initView, so it would not fire for the layout's initial
        // state; an unchecked switch here disables its box.
        onCheckedChanged(totalRiseSwitch, totalRiseSwitch.isChecked());
        onCheckedChanged(totalDeclineSwitch, totalDeclineSwitch.isChecked());
    }

    /** 基金名称与代码，代码为空时保留打开时的代码 */
    protected void showFundName(String name, String code) {
        fundName.setText(name);
        if (!TextUtils.isEmpty(code)) {
            fundCodeTv.setText(code);
        }
    }

    protected void showTotalSetting(String totalRise, int totalRiseOn, String totalDecline, int totalDeclineOn) {
        // Values pass through toInputText with integer true, so a server value of "5.00" becomes
        // "5", and 0 or an unparsable value becomes empty.
        totalRiseEt.setText(toInputText(totalRise, true));
        totalDeclineEt.setText(toInputText(totalDecline, true));
        // The boxes are filled before the switches are set. setChecked then fires onCheckedChanged
        // when the state changes, which enables or disables each box. Only 1 means on.
        totalRiseSwitch.setChecked(totalRiseOn == 1);
        totalDeclineSwitch.setChecked(totalDeclineOn == 1);
    }

    protected void showFailure(String desc) {
        if (!TextUtils.isEmpty(desc)) {
            showToast(desc);
        }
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
        // The keyboard is hidden first, so it closes whether or not validation passes.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(saveBtn.getWindowToken(), 0);

        String totalRise = totalRiseEt.getText().toString().trim();
        String totalDecline = totalDeclineEt.getText().toString().trim();

        // Subclass checks run before the shared ones, so a subclass error is the first toast
        // shown.
        if (!checkOwnInputs()) {
            return;
        }
        // A switch that is off skips the check, so an empty or zero box is still sent, with its
        // flag "0".
        if (totalRiseSwitch.isChecked() && !isPositive(totalRise)) {
            showToast("请输入" + totalLabel() + "上涨提醒比例");
            return;
        }
        if (totalDeclineSwitch.isChecked() && !isPositive(totalDecline)) {
            showToast("请输入" + totalLabel() + "下跌提醒比例");
            return;
        }
        // The flags go as the strings "1" or "0". The box text goes as typed and trimmed, even
        // when its switch is off.
        sendSave(totalRise, totalRiseSwitch.isChecked() ? "1" : "0",
                totalDecline, totalDeclineSwitch.isChecked() ? "1" : "0");
    }

    /** 提示里两项比例的名称，如“累计” */
    protected abstract String totalLabel();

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
            // signum catches "0", "0.00" and "-0" alike.
            if (number.signum() == 0) {
                return "";
            }
            if (integer) {
                // ROUND_HALF_UP turns "2.5" into "3" and "2.4" into "2".
                return number.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
            }
            // "1.50" gives "1.5", and "100.00" gives "100" rather than the "1E+2" that toString
            // would give after stripping.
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

    /**
     * The title is set directly in onCreateView, so these hooks stay empty.
     */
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
