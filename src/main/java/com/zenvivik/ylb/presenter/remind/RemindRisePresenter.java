/*
 * Loads and saves rise-alert settings for a fund the user has favourited. requestRemindInfoData
 * sends the fund code and has the reply parsed into RemindRiseNetResult. That result holds the
 * fund's latest daily change, net value and its date, plus a list of threshold items with their
 * switches. sendSaveRemindRiseRequest sends seven string parameters: a daily-rise threshold and
 * switch on top of the total rise and decline pairs. It then reads retcode from the raw reply and
 * ends with a toast. The flow matches RemindProfitPresenter; only the reply types, parameter set
 * and endpoints differ.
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
 * 收藏基金—上涨提醒 P层
 */
public class RemindRisePresenter extends IBasePresenter {

    /**
     * The view goes to IBasePresenter, from which the request, dialog and toast helpers below are
     * inherited.
     */
    public RemindRisePresenter(BaseViewImpl viewImpl) {
        super(viewImpl);
    }

    /**
     * Reply type for the info request; its snake_case field names match the parameter keys of the
     * save request.
     */
    public static class RemindRiseNetResult extends BaseNetResult {
        public static final String TAG = "RemindRiseNetResult";

        private RemindRiseData data;

        public RemindRiseData getData() {
            return data;
        }

        public void setData(RemindRiseData data) {
            this.data = data;
        }

        public static class RemindRiseData extends BaseNetBean {
            /**
             * Fund quote data: latest daily change, net value and the date of that value.
             */
            private FundInfoNetData fund;

            /**
             * Each item carries one set of daily and total thresholds with their on/off flags.
             */
            private List<RemindRiseItemNetData> list;

            public FundInfoNetData getFund() {
                return fund;
            }

            public void setFund(FundInfoNetData fund) {
                this.fund = fund;
            }

            public List<RemindRiseItemNetData> getList() {
                return list;
            }

            public void setList(List<RemindRiseItemNetData> list) {
                this.list = list;
            }
        }

        public static class RemindRiseItemNetData extends BaseNetBean {
            /**
             * Thresholds here are Strings that start as "" rather than null, so the getters return
             * non-null until a setter is given null.
             */
            private String day_rise_rate = "";
            /**
             * Int flag; the save request sends its string form under day_rise_switch.
             */
            private int day_rise_switch;

            /**
             * Same key as the held-fund alert's total_rise, but kept as a String here, not a
             * double.
             */
            private String total_rise = "";
            private int total_rise_switch;

            private String total_decline = "";
            private int total_decline_switch;

            public String getDay_rise_rate() {
                return day_rise_rate;
            }

            public void setDay_rise_rate(String day_rise_rate) {
                this.day_rise_rate = day_rise_rate;
            }

            public int getDay_rise_switch() {
                return day_rise_switch;
            }

            public void setDay_rise_switch(int day_rise_switch) {
                this.day_rise_switch = day_rise_switch;
            }

            public String getTotal_rise() {
                return total_rise;
            }

            public void setTotal_rise(String total_rise) {
                this.total_rise = total_rise;
            }

            public int getTotal_rise_switch() {
                return total_rise_switch;
            }

            public void setTotal_rise_switch(int total_rise_switch) {
                this.total_rise_switch = total_rise_switch;
            }

            public String getTotal_decline() {
                return total_decline;
            }

            public void setTotal_decline(String total_decline) {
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
            private double dayrate1;// 最新涨跌幅
            private double nav;// 最新净值
            private String navdate;// 净值日期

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

            public double getDayrate1() {
                return dayrate1;
            }

            public void setDayrate1(double dayrate1) {
                this.dayrate1 = dayrate1;
            }

            public double getNav() {
                return nav;
            }

            public void setNav(double nav) {
                this.nav = nav;
            }

            public String getNavdate() {
                return navdate;
            }

            public void setNavdate(String navdate) {
                this.navdate = navdate;
            }
        }
    }

    /**
     * 请求上涨提醒设置相关数据
     *
     * @param fundCode 基金代码
     */
    public void requestRemindInfoData(String fundCode) {
        // A new map is built on each call; a null fundCode is stored as is, since HashMap allows
        // null values.
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundCode);

        // The listener's type and the class argument both name RemindRiseNetResult, so onSuccess
        // receives that type directly.
        send(new JsonRequest<>(1, "https://api.example/mapi/user/fund/myCollectRemindSettingAndFundInfo", params, new RequestHandlerListener<RemindRiseNetResult>(getContext()) {

            @Override
            public void onSuccess(String tag, RemindRiseNetResult response) {
                RemindRisePresenter.this.onGetRemindInfoSuccess(response);
            }

            @Override
            public void onFailure(String tag, int retCode, String desc, Object response) {
                // Base failure handling runs first; only desc is passed on to the presenter hook.
                super.onFailure(tag, retCode, desc, response);
                RemindRisePresenter.this.onGetRemindInfoFailure(desc);
            }
        }, RemindRiseNetResult.class));
    }

    /**
     * Gets the parsed info reply. The body is empty in this class, so the data is only used where
     * a subclass overrides this method.
     */
    public void onGetRemindInfoSuccess(RemindRiseNetResult response) {

    }

    /**
     * Gets the failure text from requestRemindInfoData; the body is also empty here.
     */
    public void onGetRemindInfoFailure(String desc) {

    }

    /**
     * 请求保存上涨提醒设置
     *
     * @param fundCode            基金代码
     * @param dayRiseRate         日涨X%
     * @param dayRiseSwitch       日涨提醒开关
     * @param totalRise           累计上涨X%
     * @param totalRiseSwitch     累计上涨提醒开关
     * @param totalDecline        累计下降X%
     * @param totalDeclineSwitch  累计下降提醒开关
     */
    public void sendSaveRemindRiseRequest(String fundCode, String dayRiseRate, String dayRiseSwitch,
                                          String totalRise, String totalRiseSwitch, String totalDecline, String totalDeclineSwitch) {
        // Seven values are stored unchecked; the first pair is the daily-rise threshold and
        // switch, which the held-fund save request does not send.
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundCode);
        params.put("day_rise_rate", dayRiseRate);
        params.put("day_rise_switch", dayRiseSwitch);
        params.put("total_rise", totalRise);
        params.put("total_rise_switch", totalRiseSwitch);
        params.put("total_decline", totalDecline);
        params.put("total_decline_switch", totalDeclineSwitch);

        // 依次为请求类型，请求地址，请求参数，请求回调监听
        StringRequest request = new StringRequest(1, "https://api.example/mapi/user/fund/saveMyCollectRemindSetting", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String tag, Object response) {
                // A null reply returns silently, without the success or failure toast.
                if (response == null) {
                    return;
                }

                try {
                    // A ClassCastException from the cast or a JSONException from the parse both
                    // fall to the catch and show the failure toast.
                    JSONObject jsonObject = new JSONObject((String)response);
                    // optInt yields 0 when retcode is absent or not a number, so such a reply is
                    // shown as success; any non-zero code, such as 1, shows the failure toast.
                    if (jsonObject.optInt("retcode") == 0) {
                        RemindRisePresenter.this.onFeedBackSuccess();
                    } else {
                        RemindRisePresenter.this.onFeedBackFailure();
                    }
                } catch (Exception e) {
                    RemindRisePresenter.this.onFeedBackFailure();
                }
            }

            @Override
            public void onFailure(String tag, int retCode, String desc, Object response) {
                // Runs the base failure handling first, then shows the failure toast.
                super.onFailure(tag, retCode, desc, response);
                RemindRisePresenter.this.onFeedBackFailure();
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                // The request object passed here is given again to hideDialog in onEnd.
                RemindRisePresenter.this.showDialog(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                RemindRisePresenter.this.hideDialog(request);
            }
        });

        // The request is dispatched only here; onStart then shows the dialog, and onEnd hides it.
        send(request);
    }

    /**
     * 设置提醒成功
     */
    public void onFeedBackSuccess() {
        // Shown only when the save reply parses and its retcode is 0.
        showToast("提交成功！");
    }

    /**
     * 设置提醒失败
     */
    public void onFeedBackFailure() {
        // Shown on three save outcomes: a non-zero retcode, a reply that fails the cast or the
        // parse, or onFailure.
        showToast("提交失败！");
    }
}
