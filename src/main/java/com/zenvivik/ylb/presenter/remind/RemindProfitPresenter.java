/*
 * Loads and saves profit-alert settings for a fund the user holds. requestRemindInfoData sends the
 * fund code and has the reply parsed into RemindProfitNetResult, which holds a fund summary and a
 * list of rise and decline thresholds with their switches. The parsed result goes to
 * onGetRemindInfoSuccess, or the error text goes to onGetRemindInfoFailure. sendSaveRemindRequest
 * sends the thresholds as strings, shows a dialog while the request runs, reads retcode from the
 * raw text reply and ends with a success or failure toast. The presenter keeps no fields of its
 * own; each call builds its own parameter map and listener.
 */
package com.zenvivik.ylb.presenter.remind;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.presenter.IBasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 持有基金—收益提醒 P层
 */
public class RemindProfitPresenter extends IBasePresenter {

    /**
     * The view goes to IBasePresenter; getContext, send, showDialog, hideDialog and showToast used
     * below are all inherited.
     */
    public RemindProfitPresenter(BaseViewImpl viewImpl) {
        super(viewImpl);
    }

    /**
     * Reply type for the info request; the field names use the same snake_case keys that the save
     * request sends as parameters.
     */
    public static class RemindProfitNetResult extends BaseNetResult {
        public static final String TAG = "RemindProfitNetResult";

        private RemindProfitData data;

        public RemindProfitData getData() {
            return data;
        }

        public void setData(RemindProfitData data) {
            this.data = data;
        }

        public static class RemindProfitData extends BaseNetBean {
            /**
             * Fund summary shown next to the settings.
             */
            private FundInfoNetData fund;

            /**
             * Each item carries one set of rise and decline thresholds with their on/off flags.
             */
            private List<RemindProfitItemNetData> list;

            public FundInfoNetData getFund() {
                return fund;
            }

            public void setFund(FundInfoNetData fund) {
                this.fund = fund;
            }

            public List<RemindProfitItemNetData> getList() {
                return list;
            }

            public void setList(List<RemindProfitItemNetData> list) {
                this.list = list;
            }
        }

        public static class RemindProfitItemNetData extends BaseNetBean {
            /**
             * Held as a double here, but the save request takes it as a String, so callers convert
             * between the two forms.
             */
            private double total_rise;

            /**
             * Int flag; the save request sends its string form under the total_rise_switch key.
             */
            private int total_rise_switch;

            private double total_decline;

            private int total_decline_switch;

            public double getTotal_rise() {
                return total_rise;
            }

            public void setTotal_rise(double total_rise) {
                this.total_rise = total_rise;
            }

            public int getTotal_rise_switch() {
                return total_rise_switch;
            }

            public void setTotal_rise_switch(int total_rise_switch) {
                this.total_rise_switch = total_rise_switch;
            }

            public double getTotal_decline() {
                return total_decline;
            }

            public void setTotal_decline(double total_decline) {
                this.total_decline = total_decline;
            }

            public int getTotal_decline_switch() {
                return total_decline_switch;
            }

            public void setTotal_decline_switch(int total_decline_switch) {
                this.total_decline_switch = total_decline_switch;
            }
        }

        public static class FundInfoNetData extends BaseNetBean {
            private String fundcode;
            private String fundname;
            private double total_amount;// 持有金额
            private double acc_income;// 累计收益
            private double income_rate;// 累计收益率

            public String getFundcode() {
                return fundcode;
            }

            public void setFundcode(String fundcode) {
                this.fundcode = fundcode;
            }

            public String getFundname() {
                return fundname;
            }

            public void setFundname(String fundname) {
                this.fundname = fundname;
            }

            public double getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(double total_amount) {
                this.total_amount = total_amount;
            }

            public double getAcc_income() {
                return acc_income;
            }

            public void setAcc_income(double acc_income) {
                this.acc_income = acc_income;
            }

            public double getIncome_rate() {
                return income_rate;
            }

            public void setIncome_rate(double income_rate) {
                this.income_rate = income_rate;
            }
        }
    }

    /**
     * 请求收益提醒设置相关数据
     *
     * @param fundCode 基金代码
     */
    public void requestRemindInfoData(String fundCode) {
        // A new map is built on each call; a null fundCode is still stored, since HashMap accepts
        // null values.
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundCode);

        // The listener's type and the class argument both name RemindProfitNetResult, so onSuccess
        // receives that type rather than raw text.
        send(new JsonRequest<>(1, "https://api.example/mapi/user/fund/myHoldRemindSettingAndIncomeInfo", params, new RequestHandlerListener<RemindProfitNetResult>(getContext()) {

            @Override
            public void onSuccess(String tag, RemindProfitNetResult response) {
                RemindProfitPresenter.this.onGetRemindInfoSuccess(response);
            }

            @Override
            public void onFailure(String tag, int retCode, String desc, Object response) {
                // Base failure handling runs first; after it, only desc reaches the presenter
                // hook, and retCode and response are dropped.
                super.onFailure(tag, retCode, desc, response);
                RemindProfitPresenter.this.onGetRemindInfoFailure(desc);
            }
        }, RemindProfitNetResult.class));
    }

    /**
     * Gets the parsed info reply. The body is empty in this class, so the result is only used
     * where a subclass overrides this method.
     */
    public void onGetRemindInfoSuccess(RemindProfitNetResult response) {

    }

    /**
     * Gets the failure text from requestRemindInfoData; the body is also empty here.
     */
    public void onGetRemindInfoFailure(String desc) {

    }

    /**
     * 请求保存收益提醒设置
     *
     * @param fundCode            基金代码
     * @param totalRise           累计收益上涨X%
     * @param totalRiseSwitch     累计收益上涨提醒开关
     * @param totalDecline        累计收益下降X%
     * @param totalDeclineSwitch  累计收益下降提醒开关
     */
    public void sendSaveRemindRequest(String fundCode, String totalRise, String totalRiseSwitch,
                                      String totalDecline, String totalDeclineSwitch) {
        // Values go in as given, with no checks, so the caller decides how percentages and switch
        // flags are written.
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundCode);
        params.put("total_rise", totalRise);
        params.put("total_rise_switch", totalRiseSwitch);
        params.put("total_decline", totalDecline);
        params.put("total_decline_switch", totalDeclineSwitch);

        // 依次为请求类型，请求地址，请求参数，请求回调监听
        StringRequest request = new StringRequest(1, "https://api.example/mapi/user/fund/saveMyHoldRemindSetting", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String tag, Object response) {
                // A null reply ends the call with no toast at all, unlike every other outcome.
                if (response == null) {
                    return;
                }

                try {
                    // The cast to String and the JSON parse can each throw; either one lands in
                    // the catch below and shows the failure toast.
                    JSONObject jsonObject = new JSONObject((String)response);
                    // optInt returns 0 when retcode is missing or not numeric, so such a reply
                    // also counts as success; any other code, such as 1, shows the failure toast.
                    if (jsonObject.optInt("retcode") == 0) {
                        RemindProfitPresenter.this.onFeedBackSuccess();
                    } else {
                        RemindProfitPresenter.this.onFeedBackFailure();
                    }
                } catch (Exception e) {
                    RemindProfitPresenter.this.onFeedBackFailure();
                }
            }

            @Override
            public void onFailure(String tag, int retCode, String desc, Object response) {
                // Runs the base failure handling before showing the failure toast.
                super.onFailure(tag, retCode, desc, response);
                RemindProfitPresenter.this.onFeedBackFailure();
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // The same request object is later passed to hideDialog in onEnd.
                RemindProfitPresenter.this.showDialog(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                RemindProfitPresenter.this.hideDialog(request);
            }
        });

        // Nothing shows until this call; the dialog appears once the request's onStart fires.
        send(request);
    }

    /**
     * 设置提醒成功
     */
    public void onFeedBackSuccess() {
        // Reached only when the save reply parses and its retcode is 0.
        showToast("提交成功！");
    }

    /**
     * 设置提醒失败
     */
    public void onFeedBackFailure() {
        // Reached three ways from the save request: a non-zero retcode, a reply that fails the
        // cast or the parse, or onFailure.
        showToast("提交失败！");
    }
}
