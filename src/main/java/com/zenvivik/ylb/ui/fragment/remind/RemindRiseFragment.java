/*
 * Drives the watchlist fund rise and fall reminder screen, adding a daily-rise field and switch to
 * the shared cumulative rise and decline pair of RemindFragment. Presenter callbacks show the
 * fund's daily rate, net value and date, then load the first saved setting into all three rows.
 * The day switch enables or disables its field. checkOwnInputs gates the save, and sendSave sends
 * the day values ahead of the four shared values.
 */
package com.zenvivik.ylb.ui.fragment.remind;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.presenter.remind.RemindRisePresenter;
import com.zenvivik.ylb.utils.MyTimeUtil;
import com.zenvivik.ylb.utils.ProfitUtils;

import java.util.List;

/**
 * 自选基金—涨跌提醒设置：日涨幅超过 X%、累计上涨 X%、累计下跌 X% 三项，各带开关。
 */
public class RemindRiseFragment extends RemindFragment {

    private static final String TAG = "RemindRiseFragment";

    private TextView fundRate;
    private TextView fundNav;
    private TextView fundNavDate;
    /**
     * Daily-rise percentage input. It is editable only while dayRiseSwitch is on.
     */
    private EditText dayRiseEt;
    /**
     * On or off state of the daily-rise reminder, sent to the server as "1" or "0".
     */
    private CompoundButton dayRiseSwitch;

    public static void launch(Context context, String fundCode) {
        launch(context, fundCode, TAG, RemindRiseFragment.class);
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
            showFailure(desc);
        }

        @Override
        public void onFeedBackSuccess() {
            super.onFeedBackSuccess();
            RemindRiseFragment.this.finish();
        }
    };

    @Override
    protected String title() {
        return "涨跌提醒";
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_remind_rise;
    }

    @Override
    protected void requestRemindInfo(String fundCode) {
        presenter.requestRemindInfoData(fundCode);
    }

    @Override
    protected void initOwnViews(View view) {
        fundRate = (TextView) view.findViewById(R.id.remind_fund_rate);
        fundNav = (TextView) view.findViewById(R.id.remind_fund_nav);
        fundNavDate = (TextView) view.findViewById(R.id.remind_fund_nav_date);
        dayRiseEt = (EditText) view.findViewById(R.id.remind_day_rise_et);
        dayRiseSwitch = (CompoundButton) view.findViewById(R.id.remind_day_rise_switch);

        // 日涨幅可带两位小数
        dayRiseEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The filter is applied after the input type so that typed text is limited while still
        // using the decimal keyboard.
        dayRiseEt.setFilters(new InputFilter[]{new InputFilterDecimalDigits(2, 2)});
        // Runs the handler once by hand so the field's enabled state matches the switch's initial
        // state. The listener only reacts to later changes.
        onCheckedChanged(dayRiseSwitch, dayRiseSwitch.isChecked());
    }

    private void showFundInfo(RemindRisePresenter.RemindRiseNetResult.FundInfoNetData fund) {
        if (fund == null) {
            return;
        }
        showFundName(fund.getFundname(), fund.getFundcode());
        ProfitUtils.processRate(fundRate, fund.getDayrate1() + "", true, 2, true);
        ProfitUtils.processRate(fundNav, fund.getNav() + "", false, 4, false);
        // The net value date row is set only when the server sent a date, reformatted from
        // yyyyMMdd to MM-dd. Otherwise the layout's text stays.
        if (!TextUtils.isEmpty(fund.getNavdate())) {
            fundNavDate.setText("最新净值(" + MyTimeUtil.processDate(fund.getNavdate(), "yyyyMMdd", "MM-dd") + ")");
        }
    }

    private void showRemindSetting(RemindRisePresenter.RemindRiseNetResult.RemindRiseItemNetData item) {
        // A server value of 1 turns the switch on and any other value turns it off. If the
        // listener is already attached, a change in state also updates the field's enabled state.
        dayRiseEt.setText(toInputText(item.getDay_rise_rate(), false));
        dayRiseSwitch.setChecked(item.getDay_rise_switch() == 1);
        showTotalSetting(item.getTotal_rise(), item.getTotal_rise_switch(),
                item.getTotal_decline(), item.getTotal_decline_switch());
    }

    /**
     * Only the day switch is handled here. Every other switch goes on to the base class handler.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == dayRiseSwitch) {
            dayRiseEt.setEnabled(isChecked);
        } else {
            super.onCheckedChanged(buttonView, isChecked);
        }
    }

    /**
     * The base class registers its listeners first, then the day switch is wired to this fragment.
     */
    @Override
    public void setClickListener() {
        super.setClickListener();
        dayRiseSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected boolean checkOwnInputs() {
        // The day value is checked only while its switch is on. With the switch off, any text,
        // even an empty one, passes.
        if (dayRiseSwitch.isChecked() && !isPositive(dayRiseEt.getText().toString().trim())) {
            showToast("请输入日涨幅提醒比例");
            return false;
        }
        return true;
    }

    @Override
    protected String totalLabel() {
        return "累计";
    }

    /**
     * The trimmed day text and its "1" or "0" flag go before the four shared values. The text is
     * sent even when the switch is off.
     */
    @Override
    protected void sendSave(String totalRise, String totalRiseOn, String totalDecline, String totalDeclineOn) {
        presenter.sendSaveRemindRiseRequest(fundCode,
                dayRiseEt.getText().toString().trim(), dayRiseSwitch.isChecked() ? "1" : "0",
                totalRise, totalRiseOn, totalDecline, totalDeclineOn);
    }
}
