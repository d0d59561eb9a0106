/*
 * Drives the held-fund profit reminder screen by overriding the hooks of the shared RemindFragment
 * base. The inline presenter subclass receives the server result, fills in the fund summary rows
 * and hands the first saved setting to the shared rise and decline fields. Saving forwards the
 * four base values with the fund code, and a successful save closes the screen.
 */
package com.zenvivik.ylb.ui.fragment.remind;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.presenter.remind.RemindProfitPresenter;
import com.zenvivik.ylb.utils.ProfitUtils;

import java.util.List;

/**
 * 持有基金—收益提醒设置：累计收益率上涨 X%、下跌 X% 两项，各带开关。
 */
public class RemindProfitFragment extends RemindFragment {

    /**
     * Passed to the shared launch helper along with the class, so the launch is tagged with this
     * screen.
     */
    private static final String TAG = "RemindProfitFragment";

    private TextView holdAmount;
    private TextView accIncome;
    private TextView incomeRate;

    /**
     * Opens this screen for one fund through the base launch helper.
     */
    public static void launch(Context context, String fundCode) {
        launch(context, fundCode, TAG, RemindProfitFragment.class);
    }

    /**
     * The presenter is built while this fragment's fields are initialised, so it exists before any
     * overridden hook can call it.
     */
    private RemindProfitPresenter presenter = new RemindProfitPresenter(this) {
        @Override
        public void onGetRemindInfoSuccess(RemindProfitNetResult response) {
            // A missing response or data body leaves the screen as it was and shows no error.
            if (response == null || response.getData() == null) {
                return;
            }
            showFundInfo(response.getData().getFund());
            List<RemindProfitNetResult.RemindProfitItemNetData> list = response.getData().getList();
            // Only the first entry is used, and a null or empty list keeps whatever the threshold
            // fields already show.
            if (list != null && list.size() > 0) {
                RemindProfitNetResult.RemindProfitItemNetData item = list.get(0);
                // The numeric values are joined with an empty string to turn them into the text
                // form that showTotalSetting takes.
                showTotalSetting(item.getTotal_rise() + "", item.getTotal_rise_switch(),
                        item.getTotal_decline() + "", item.getTotal_decline_switch());
            }
        }

        @Override
        public void onGetRemindInfoFailure(String desc) {
            showFailure(desc);
        }

        // The base presenter handling runs first, then the fragment closes itself after a
        // successful save.
        @Override
        public void onFeedBackSuccess() {
            super.onFeedBackSuccess();
            RemindProfitFragment.this.finish();
        }
    };

    @Override
    protected String title() {
        return "收益提醒";
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_remind_profit;
    }

    @Override
    protected void requestRemindInfo(String fundCode) {
        presenter.requestRemindInfoData(fundCode);
    }

    @Override
    protected void initOwnViews(View view) {
        holdAmount = (TextView) view.findViewById(R.id.remind_hold_amount);
        accIncome = (TextView) view.findViewById(R.id.remind_acc_income);
        incomeRate = (TextView) view.findViewById(R.id.remind_income_rate);
    }

    /**
     * A null fund block skips the name and all three summary rows.
     */
    private void showFundInfo(RemindProfitPresenter.RemindProfitNetResult.FundInfoNetData fund) {
        if (fund == null) {
            return;
        }
        showFundName(fund.getFundname(), fund.getFundcode());
        // All three rows are formatted to two decimals and differ only in the two boolean flags
        // passed to ProfitUtils.processRate.
        ProfitUtils.processRate(holdAmount, fund.getTotal_amount() + "", false, 2, false);
        ProfitUtils.processRate(accIncome, fund.getAcc_income() + "", false, 2, true);
        ProfitUtils.processRate(incomeRate, fund.getIncome_rate() + "", true, 2, true);
    }

    /**
     * This screen has no inputs beyond the shared rise and decline pair, so it never blocks a
     * save.
     */
    @Override
    protected boolean checkOwnInputs() {
        return true;
    }

    @Override
    protected String totalLabel() {
        return "累计收益率";
    }

    /**
     * Uses the inherited fundCode field rather than a parameter, so it must already be set when a
     * save is sent.
     */
    @Override
    protected void sendSave(String totalRise, String totalRiseOn, String totalDecline, String totalDeclineOn) {
        presenter.sendSaveRemindRequest(fundCode, totalRise, totalRiseOn, totalDecline, totalDeclineOn);
    }
}
