/*
 * Fetches and relays the data for one fund's detail screen: header and rating info, favourite and
 * reminder state, top stock holdings with quotes, chart series, valuation, events and trade
 * markers. Each public request method builds a request from the fund code, attaches a
 * RequestHandlerListener made with getContext(), and hands it to send() from the base presenter.
 * Replies arrive asynchronously in the listener, which checks retcode and nulls and then calls one
 * of the on* hooks near the end of the class; those hooks are empty here, so a subclass must
 * override them to use any result. Nested classes are the response shapes: JsonRequest is given
 * each one's class to build typed replies, and SharesDefaultBean is filled by Gson directly.
 */
package com.zenvivik.ylb.presenter;

import com.google.gson.Gson;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.bean.BaseBean;
import com.zenvivik.ylb.common.bean.FundBaseBean;
import com.zenvivik.ylb.common.bean.FundExtBean;
import com.zenvivik.ylb.common.bean.FundValuationBean;
import com.zenvivik.ylb.common.bean.MonetaryFundLineBean;
import com.zenvivik.ylb.common.bean.SharesFundLineBean;
import com.zenvivik.ylb.common.bean.SharesFundNavBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * description: 基金详情
 */
public class IFundDetailPresenter extends IBasePresenter {

    /**
     * The view goes to IBasePresenter; getContext() and send() used by every request method below
     * come from that base class.
     */
    public IFundDetailPresenter(BaseViewImpl mIBaseView) {
        super(mIBaseView);
    }

    /**
     * 获取基金的基础信息--头部
     *
     * @param fundcode
     */
    public void getFundBaseInfo(String fundcode) {
        // The fund code is the only input and travels in the query string, so this request needs
        // no parameter map.
        String orderUrl = "https://api.example/mapi/app/fund/fundInfo/?fundcode=" + fundcode;
        // The reply is parsed into FundBaseBean and passed to onGetFundBaseSuccess with no retcode
        // or null check, so the hook receives whatever the parser produced.
        JsonRequest<FundBaseBean> jsonRequest = new JsonRequest<>(0, orderUrl, new RequestHandlerListener<FundBaseBean>(getContext()) {
            @Override
            public void onSuccess(String requestTag, FundBaseBean response) {
                onGetFundBaseSuccess(response);
            }
        }, FundBaseBean.class);
        // send() only queues the request; this method returns before any reply, and the result
        // appears later through the hook.
        send(jsonRequest);
    }


    /**
     * 获取基金的评级统计--头部
     *
     * @param fundcode
     */
    public void getFundExtInfo(String fundcode) {
        String orderUrl = "https://api.example/mapi/app/fund/fundExtInfo/?fundcode=" + fundcode;
        // Same shape as getFundBaseInfo: the parsed FundExtBean goes to onGetFundExtSuccess
        // unchecked.
        JsonRequest<FundExtBean> jsonRequest = new JsonRequest<>(0, orderUrl, new RequestHandlerListener<FundExtBean>(getContext()) {
            @Override
            public void onSuccess(String requestTag, FundExtBean response) {
                onGetFundExtSuccess(response);
            }
        }, FundExtBean.class);
        send(jsonRequest);
    }

    /**
     * 获取收藏、浏览、推荐数据
     *
     * @param fundcode
     */
    public void browserAndSelectCollect(String fundcode) {
        // This request carries the fund code in a parameter map rather than the URL, as do the
        // other user-side calls that use method code 1.
        Map<String, String> map = new HashMap<>();
        map.put("fundcode", fundcode);
        // A raw StringRequest is used so the reply can be read field by field with org.json
        // instead of mapping it to a bean.
        StringRequest jsonObjRequest = new StringRequest(1, "https://api.example/mapi/user/fund/saveMyBrowseAndShowMyCollect", map, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String requestTag, Object response) {
                try {
                    // Any failure in this block, such as a reply that is not valid JSON, is caught
                    // below and ignored, so no hook is called.
                    JSONObject jsonObject = new JSONObject((String) response);
                    // optInt returns 0 when the key is absent, so a reply with no retcode is
                    // handled the same as a success.
                    int result = jsonObject.optInt("retcode");
                    if (result == 0) {
                        //查询用户是否收藏成功
                        JSONObject newJson = jsonObject.getJSONObject("data");
                        if (newJson != null) {
                            // A collect value of 1 reports true; any other value, or a missing key
                            // (optInt gives 0), reports false. Example:
                            // {"retcode":0,"data":{"collect":1}} calls onGetCollectSuccess(true).
                            int collectSucc = newJson.optInt("collect");
                            onGetCollectSuccess(collectSucc == 1 ? true : false);
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        send(jsonObjRequest);

    }

    /**
     * 新增一条收藏数据
     *
     * @param fundcode
     */
    public void addMyCollect(String fundcode) {
        // The raw Map carries one entry, the fund code under "fundcode", sent as request
        // parameters.
        Map map = new HashMap();
        map.put("fundcode", fundcode);
        JsonRequest<BaseBean> addCollectsReq = new JsonRequest<BaseBean>(1, "https://api.example/mapi/user/fund/saveMyCollect", map, new RequestHandlerListener<BaseBean>(getContext()) {
            @Override
            public void onSuccess(String requestTag, BaseBean response) {
                // Only retcode 0 calls the hook; a null reply or any other retcode ends silently,
                // so the caller sees no change.
                if (response != null && response.getRetcode() == 0) {
                    //收藏数据新增成功
                    onSaveCollectSuccess();
                }
            }
        }, BaseBean.class);
        send(addCollectsReq);
    }

    /**
     * 删除收藏表一条信息
     *
     * @param fundcode
     */
    public void deleteMyCollect(String fundcode) {
        Map map = new HashMap();
        // The fund code is sent under the key "fundcodes" for this endpoint.
        map.put("fundcodes", fundcode);
        JsonRequest<BaseBean> deleteCollectsReq = new JsonRequest<BaseBean>(1, "https://api.example/mapi/user/fund/deleteMyCollect", map, new RequestHandlerListener<BaseBean>(getContext()) {
            @Override
            public void onSuccess(String requestTag, BaseBean response) {
                // As with saving, only a non-null reply with retcode 0 triggers
                // onDeleteCollectSuccess.
                if (response != null && response.getRetcode() == 0) {
                    //收藏数据删除成功
                    onDeleteCollectSuccess();
                }
            }
        }, BaseBean.class);
        send(deleteCollectsReq);
    }

    /**
     * 查询当前 基金的提醒信息
     *
     * @param fundcode
     */
    public void getRemind(String fundcode) {
        Map map = new HashMap();
        map.put("fundcode", fundcode);
        // The reply is mapped to the nested RemindFunds bean, whose switch fields decide the
        // boolean passed to onGetRemindSuccess.
        JsonRequest<RemindFunds> remindFundsJsonRequest = new JsonRequest<>(1, "https://api.example/mapi/user/fund/myCollectRemindSetting", map, new RequestHandlerListener<RemindFunds>(this.getContext()) {
            @Override
            public void onSuccess(String requestTag, RemindFunds response) {
                // A null reply or non-zero retcode calls no hook at all, which differs from the
                // "no reminder" case below that reports false.
                if (response != null && response.getRetcode() == 0) {
                    // A missing data object, a null list or an empty list all fall to the else
                    // branch and report false.
                    if (response.getData() != null && response.getData().getList() != null&&response.getData().getList().size()>0) {
                        // Only the first entry is read; later entries in the list do not affect
                        // the result.
                        RemindFunds.FundRemindsInfo fundRemindsInfo = response.getData().getList().get(0);
                        // Any one switch set to 1 is enough. Example: day rise 0, total rise 1,
                        // total decline 0 gives onGetRemindSuccess(true); all three 0 gives false.
                        if (fundRemindsInfo.getDay_rise_switch() == 1 || fundRemindsInfo.getTotal_decline_switch() == 1 || fundRemindsInfo.getTotal_rise_switch() == 1) {
                            onGetRemindSuccess(true);
                        } else {
                            onGetRemindSuccess(false);
                        }
                    }else{
                        //没有设置提醒
                        onGetRemindSuccess(false);
                    }


                }

            }
        }, RemindFunds.class);
        send(remindFundsJsonRequest);
    }

    /**
     * 获取当前基金的重仓股信息
     *
     * @param fundcode
     */
    public void getFundHoldShares(String fundcode) {
        // The holdings list comes from a fund-side endpoint keyed by fund code in the query
        // string.
        String orderUrl = "https://api.example/mapi/app/fund/fundStockHlder/?fundcode=" + fundcode;
        JsonRequest<HoldeSharesList> jsonRequest = new JsonRequest<>(0, orderUrl, new RequestHandlerListener<HoldeSharesList>(getContext()) {
            @Override
            public void onSuccess(String requestTag, HoldeSharesList response) {
                // The hook runs only when the reply is non-null, retcode is 0 and the list exists;
                // an empty list is still delivered.
                if (response != null && response.getRetcode() == 0 && response.getData() != null) {
                    onGetHoldeSharesSuccess(response.getData());
                }
            }
        }, HoldeSharesList.class);
        send(jsonRequest);
    }

    /**
     * 获取重仓股信息
     *
     * @param stockstr
     */
    public void getSharesNewsInfo(String stockstr, List<HoldeSharesList.DataBean> data) {
        Map map = new HashMap();
        map.put("q", "cn|s");
        // The quote request names the stocks through the i parameter as given in stockstr, and
        // asks for the code, np and pl fields in JSON form.
        String orderUrl = "https://quote.example/?q=cn|s&i=" + stockstr + "&n=fwhq&c=code,np,pl&fmt=json";
        // No parameters are passed with this request; everything it needs is already in the URL.
        StringRequest stringRequest = new StringRequest(0, orderUrl, null, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String requestTag, Object response) {
                // 去掉返回内容中的 JS 变量声明，只保留 JSON
                String src = ((String) response).replace("var fwhq=", "");
                // Every semicolon is removed, not only the trailing one. Example: "var
                // fwhq={...};" becomes "{...}" after both replacements.
                String result = src.replace(";", "");
                if (result != null) {
                    try {
                        Gson gson = new Gson();
                        // Gson maps the HqData key to the field of the same name, giving one list
                        // of strings per row of quote data.
                        SharesDefaultBean sharesDefaultBean = gson.fromJson(result, SharesDefaultBean.class);

                        if (sharesDefaultBean != null) {
                            // The holdings list given by the caller is handed back untouched
                            // beside the quote rows so the hook can pair them; parse errors skip
                            // the hook entirely.
                            onGetSharesInfoSuccess(sharesDefaultBean.getHqData(), data);
                        }
                    } catch (Exception e) {
                        //ignore exception
                    }
                }
            }
        });
        send(stringRequest);
    }

    /**
     * 获取货币基金业绩走势
     *
     * @param fundCode
     * @param period
     * @param page
     * @param pageSize
     */
    public void getFundMnyIncm(String fundCode, String period, int page, int pageSize, final String whichInd) {
        // Period, page and pageSize go into the query string in that order; whichInd never reaches
        // the server and is only echoed to the hook.
        String orderUrl = "https://api.example/mapi/app/fund/fundMnyIncm/?fundcode=" + fundCode + "&period=" + period + "&page=" + page + "&pageSize=" + pageSize;
        // All chart requests share onGetChartDataStart, onGetChartDataEnd and onGetChartDataEmpty,
        // so one loading and empty state can serve several charts.
        JsonRequest<MontaryFundListBean> jsonRequest = new JsonRequest<>(0, orderUrl, new RequestHandlerListener<MontaryFundListBean>(getContext()) {
            @Override
            public void onSuccess(String requestTag, MontaryFundListBean response) {
                // The success hook needs retcode 0 and a non-empty list. Example: retcode 0 with
                // an empty data array calls onGetChartDataEmpty instead of onGetMonetarySuceess.
                if (response.getRetcode() == 0 && response.getData() != null && response.getData().size() > 0) {
                    onGetMonetarySuceess(response.getData(), whichInd);
                } else {
                    onGetChartDataEmpty();
                }
            }

            @Override
            public void onFailure(String requestTag, int statusCode, String msg, Object response) {
                // The base failure handling runs first, then the chart is marked empty so the view
                // does not wait for data.
                super.onFailure(requestTag, statusCode, msg, response);
                onGetChartDataEmpty();
            }

            @Override
            public void onStart(Request request) {
                // Fires when the request begins, letting the view show a loading state before the
                // reply.
                onGetChartDataStart();
            }

            @Override
            public void onEnd(Request request) {
                // Fires when the request finishes, so the view can hide its loading state.
                onGetChartDataEnd();
            }
        }, MontaryFundListBean.class);
        send(jsonRequest);

    }


    /**
     * 单位净值累计收益率走势图
     *
     * @param fundCode
     * @param period
     * @param page
     * @param pageSize
     */
    public void getFundNavIncomeTrend(String fundCode, String period, int page, int pageSize, final String whichInd) {
        // Same paging parameters as the monetary trend, but the reply holds SharesFundLineBean
        // points.
        String orderUrl = "https://api.example/mapi/app/fund/fundNavIncomeTrend/?fundcode=" + fundCode + "&period=" + period + "&page=" + page + "&pageSize=" + pageSize;
        JsonRequest<ShareFundListBean> jsonRequest = new JsonRequest<>(0, orderUrl, new RequestHandlerListener<ShareFundListBean>(getContext()) {
            @Override
            public void onSuccess(String requestTag, ShareFundListBean response) {
                // Unlike the monetary trend, a non-null but empty list still goes to the success
                // hook; only a null reply, non-zero retcode or missing list counts as empty.
                if (response != null && response.getRetcode() == 0 && response.getData() != null) {
                    onGetFundSumIncomeSuccess(response.getData(), whichInd);
                } else {
                    onGetChartDataEmpty();
                }
            }

            @Override
            public void onFailure(String requestTag, int statusCode, String msg, Object response) {
                super.onFailure(requestTag, statusCode, msg, response);
                onGetChartDataEmpty();
            }

            @Override
            public void onStart(Request request) {
                onGetChartDataStart();
            }

            @Override
            public void onEnd(Request request) {
                onGetChartDataEnd();
            }
        }, ShareFundListBean.class);
        send(jsonRequest);

    }

    /**
     * 股票基金累计净值走势图
     *
     * @param fundcode
     * @param period
     * @param page
     * @param pageSize
     */
    public void getFundAccumNav(String fundcode, String period, int page, int pageSize, final String whichInd) {
        // Accumulated net value series, requested with the same period and paging parameters as
        // the other chart calls.
        String orderUrl = "https://api.example/mapi/app/fund/fundAccumNav/?fundcode=" + fundcode + "&period=" + period + "&page=" + page + "&pageSize=" + pageSize;
        JsonRequest<SharesFundNavListBean> jsonRequest = new JsonRequest<>(0, orderUrl, new RequestHandlerListener<SharesFundNavListBean>(getContext()) {
            @Override
            public void onSuccess(String requestTag, SharesFundNavListBean response) {
                // Empty is reported when the reply is null, retcode is non-zero or the list is
                // missing; an empty list still reaches onGetSharesNavSuccess.
                if (response != null && response.getRetcode() == 0 && response.getData() != null) {
                    onGetSharesNavSuccess(response.getData(), whichInd);
                } else {
                    onGetChartDataEmpty();
                }
            }

            @Override
            public void onStart(Request request) {
                // This listener overrides only start, end and success, so a transport failure gets
                // the base onFailure handling alone.
                onGetChartDataStart();
            }

            @Override
            public void onEnd(Request request) {
                onGetChartDataEnd();
            }
        }, SharesFundNavListBean.class);
        send(jsonRequest);

    }

    /**
     * 估值管理
     *
     * @param fundcode
     */
    public void getFundAppraisement(String fundcode, final boolean showLoadding) {
        // Valuation is requested with the fund code as a map parameter.
        Map map = new HashMap();
        map.put("fundcode", fundcode);
        JsonRequest<FundValuationBean> addCollectsReq = new JsonRequest<>(1, "https://api.example/mapi/yqb/fund/fundAppraisement", map, new RequestHandlerListener<FundValuationBean>(getContext()) {
            @Override
            public void onSuccess(String requestTag, FundValuationBean response) {
                // A non-zero retcode reuses the chart empty hook rather than a valuation-specific
                // one.
                if (response.getRetcode() == 0) {
                    onGetFundValuationSuccess(response);
                } else {
                    onGetChartDataEmpty();
                }
            }

            @Override
            public void onStart(Request request) {
                // showLoadding gates only the start hook. Example: with showLoadding false, the
                // view gets onGetChartDataEnd but never onGetChartDataStart.
                if (showLoadding) {
                    onGetChartDataStart();
                }
            }

            @Override
            public void onEnd(Request request) {
                // The end hook runs whatever showLoadding was, so the view must accept an end
                // without a matching start.
                onGetChartDataEnd();
            }
        }, FundValuationBean.class);
        send(addCollectsReq);
    }


    /**
     * 基金大事件
     *
     * @param fundcode
     * @param period
     * @param page
     * @param pageSize
     */
    public void getFundEvent(String fundcode, final String period, int page, int pageSize) {
        // Period is final because the listener passes it back to onGetEventSuccess, telling the
        // view which range the events cover.
        String orderUrl = "https://api.example/mapi/app/fund/fundEvent/?fundcode=" + fundcode + "&period=" + period + "&page=" + page + "&pageSize=" + pageSize;
        JsonRequest<FundEventBean> jsonRequest = new JsonRequest<>(0, orderUrl, new RequestHandlerListener<FundEventBean>(getContext()) {
            @Override
            public void onSuccess(String requestTag, FundEventBean response) {
                // Only retcode 0 calls the hook; other codes just end the request.
                if (response.getRetcode() == 0) {
                    onGetEventSuccess(response.getData(), period);

                }
            }

            @Override
            public void onEnd(Request request) {
                // There is no start override here, so this request signals only the end of
                // loading.
                onGetChartDataEnd();
            }
        }, FundEventBean.class);
        send(jsonRequest);

    }

    /**
     * 买卖标记色块
     *
     * @param fundcode
     * @param period
     */
    public void getFundTradeHistory(String fundcode, final String period) {
        // Both fund code and period go in the parameter map; period is also echoed to the hook.
        Map map = new HashMap();
        map.put("fundcode", fundcode);
        map.put("period", period);
        JsonRequest<FundTradeHistory> jsonRequest = new JsonRequest<>(1, "https://api.example/mapi/yqb/fund/fundTradeHistory", map, new RequestHandlerListener<FundTradeHistory>(getContext()) {
            @Override
            public void onSuccess(String requestTag, FundTradeHistory fundTradeHistory) {
                // No retcode check here: any non-null reply with a data list, even empty, reaches
                // onGetFundTradeSuccess.
                if (fundTradeHistory != null && fundTradeHistory.getData() != null) {
                    //买卖色块
                    onGetFundTradeSuccess(fundTradeHistory.getData(), period);
                }
            }

            @Override
            public void onEnd(Request request) {
                onGetChartDataEnd();
            }
        }, FundTradeHistory.class);
        send(jsonRequest);
    }


    /**
     * Each on* method below is an empty hook called from a listener above; a subclass overrides
     * the ones its screen needs, and those left alone drop the result.
     */
    public void onGetFundBaseSuccess(FundBaseBean data) {
    }


    //新增收藏数据成功
    public void onSaveCollectSuccess() {

    }

    //删除收藏成功
    public void onDeleteCollectSuccess() {

    }

    /**
     * Receives the parsed rating reply exactly as returned, without any checks.
     */
    public void onGetFundExtSuccess(FundExtBean response) {

    }

    //是否收藏过基金
    public void onGetCollectSuccess(boolean res) {

    }

    /**
     * True when the first reminder entry has any switch set to 1, false when none is set or no
     * entry exists.
     */
    public void onGetRemindSuccess(boolean res) {

    }

    /**
     * Receives the holdings list only after retcode 0 and a non-null list.
     */
    public void onGetHoldeSharesSuccess(List<HoldeSharesList.DataBean> data) {

    }

    /**
     * The first argument is the quote rows from HqData; the second is the holdings list passed
     * into getSharesNewsInfo.
     */
    public void onGetSharesInfoSuccess(List<List<String>> sharesDefaultBean, List<HoldeSharesList.DataBean> list) {

    }

    /**
     * whichInd is the caller's own marker, returned unchanged with the income trend points.
     */
    public void onGetFundSumIncomeSuccess(List<SharesFundLineBean> data, String whichInd) {

    }

    /**
     * Called only with a non-empty list of monetary fund points.
     */
    public void onGetMonetarySuceess(List<MonetaryFundLineBean> data, String whichInd) {

    }

    /**
     * Gets the accumulated net value points and the caller's whichInd marker.
     */
    public void onGetSharesNavSuccess(List<SharesFundNavBean> data, String whichInd) {

    }

    /**
     * Receives the whole valuation reply, not just its data, after retcode 0.
     */
    public void onGetFundValuationSuccess(FundValuationBean data) {

    }

    /**
     * Gets the event data object, holding the chance and event lists, with the period it was
     * requested for.
     */
    public void onGetEventSuccess(FundEventBean.DataBean data, String period) {

    }

    //买卖标记
    public void onGetFundTradeSuccess(List<FundTradeHistory.TradeHis> data, String period) {

    }

    /**
     * Shared loading-start hook for the chart, valuation and event-style requests.
     */
    public void onGetChartDataStart() {

    }

    /**
     * Shared loading-end hook; it also fires for the events and trade markers, which have no start
     * hook.
     */
    public void onGetChartDataEnd() {

    }

    /**
     * Shared empty hook, reached on failures, non-zero retcodes and missing or empty chart data.
     */
    public void onGetChartDataEmpty() {

    }


    /**
     * 基金提醒设置
     */
    static class RemindFunds {

        /**
         * Holds the reminder list; getRemind treats a null data object like having no reminders.
         */
        private DataBean data;
        private String msg;
        /**
         * getRemind acts on the list only when this is 0.
         */
        private int retcode;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        public static class DataBean {
            /**
             * getRemind reads only the first element of this list.
             */
            private List<FundRemindsInfo> list;

            public List<FundRemindsInfo> getList() {
                return list;
            }

            public void setList(List<FundRemindsInfo> list) {
                this.list = list;
            }
        }

        public static class FundRemindsInfo {
            /**
             * Each switch counts as on when it equals 1; getRemind reports true if any of the
             * three is on.
             */
            private int day_rise_switch;
            private int total_rise_switch;
            private int total_decline_switch;


            public int getDay_rise_switch() {
                return day_rise_switch;
            }

            public void setDay_rise_switch(int day_rise_switch) {
                this.day_rise_switch = day_rise_switch;
            }

            public int getTotal_rise_switch() {
                return total_rise_switch;
            }

            public void setTotal_rise_switch(int total_rise_switch) {
                this.total_rise_switch = total_rise_switch;
            }

            public int getTotal_decline_switch() {
                return total_decline_switch;
            }

            public void setTotal_decline_switch(int total_decline_switch) {
                this.total_decline_switch = total_decline_switch;
            }
        }
    }


    /**
     * 基金动态bean
     */
    public static class FundEventBean {

        /**
         * Carries both the chance list and the event list handed to onGetEventSuccess.
         */
        private DataBean data;
        private String msg;
        private int retcode;

        /**
         * getFundEvent passes this object on as it is, so it may be null even when retcode is 0.
         */
        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        public static class DataBean {
            /**
             * Entries with a status code and several date-like strings, kept as received.
             */
            private List<ChancelistBean> chancelist;
            /**
             * Event entries, each with a date string and a name.
             */
            private List<EventListBean> eventlist;

            public List<ChancelistBean> getChancelist() {
                return chancelist;
            }

            public void setChancelist(List<ChancelistBean> chancelist) {
                this.chancelist = chancelist;
            }

            public List<EventListBean> getEventlist() {
                return eventlist;
            }

            public void setEventlist(List<EventListBean> eventlist) {
                this.eventlist = eventlist;
            }

            public static class ChancelistBean {

                private int status;
                private String out_date;
                private String code;
                private String date;

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getOut_date() {
                    return out_date;
                }

                public void setOut_date(String out_date) {
                    this.out_date = out_date;
                }

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }
            }

            public static class EventListBean {

                private String event_date;
                private String event_name;

                public String getEvent_date() {
                    return event_date;
                }

                public void setEvent_date(String event_date) {
                    this.event_date = event_date;
                }

                public String getEvent_name() {
                    return event_name;
                }

                public void setEvent_name(String event_name) {
                    this.event_name = event_name;
                }
            }
        }
    }

    /**
     * description: 基金的买卖记录
     */

    public static class FundTradeHistory {

        /**
         * getFundTradeHistory does not check this field; only a non-null data list matters there.
         */
        private int retcode;
        private String msg;
        /**
         * The list passed to onGetFundTradeSuccess together with the requested period.
         */
        private List<TradeHis> data;

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<TradeHis> getData() {
            return data;
        }

        public void setData(List<TradeHis> data) {
            this.data = data;
        }

        public static class TradeHis {
            private String trade_date;
            /**
             * Kept as the raw integer the server sends; no mapping of its values is done here.
             */
            private int trade_type;

            public String getTrade_date() {
                return trade_date;
            }

            public void setTrade_date(String trade_date) {
                this.trade_date = trade_date;
            }

            public int getTrade_type() {
                return trade_type;
            }

            public void setTrade_type(int trade_type) {
                this.trade_type = trade_type;
            }
        }
    }

    class SharesFundNavListBean {

        private int retcode;
        private String msg;
        /**
         * Accumulated net value points; a null list makes getFundAccumNav report the chart as
         * empty.
         */
        private List<SharesFundNavBean> data;

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<SharesFundNavBean> getData() {
            return data;
        }

        public void setData(List<SharesFundNavBean> data) {
            this.data = data;
        }

    }

    class ShareFundListBean {

        private int retcode;
        private String msg;
        /**
         * Income trend points consumed by getFundNavIncomeTrend.
         */
        private List<SharesFundLineBean> data;

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<SharesFundLineBean> getData() {
            return data;
        }

        public void setData(List<SharesFundLineBean> data) {
            this.data = data;
        }

    }

    /**
     * 货币基金的bean
     */
    class MontaryFundListBean {

        private int retcode;
        private String msg;
        /**
         * Monetary fund points; this list must be non-empty for getFundMnyIncm to call its success
         * hook.
         */
        private List<MonetaryFundLineBean> data;

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<MonetaryFundLineBean> getData() {
            return data;
        }

        public void setData(List<MonetaryFundLineBean> data) {
            this.data = data;
        }

    }

    /**
     * 基金的重仓股信息
     */
    public static class HoldeSharesList {

        private String msg;
        private int retcode;
        /**
         * Holding rows delivered by getFundHoldShares once retcode is 0.
         */
        private List<DataBean> data;

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Numeric holding fields arrive as doubles; a field missing from the reply stays 0.0.
             */
            private double hold_net_prc;
            private double chng_prc_day;
            private String stock_name;
            private String stock_code;
            //持股仓位
            private double hold_num;
            /**
             * newPrice and newRate are strings with setters, so rows can be updated after parsing;
             * onGetSharesInfoSuccess receives both these rows and the quote data.
             */
            private String newPrice;
            private String newRate;

            public String getNewPrice() {
                return newPrice;
            }

            public void setNewPrice(String newPrice) {
                this.newPrice = newPrice;
            }

            public String getNewRate() {
                return newRate;
            }

            public void setNewRate(String newRate) {
                this.newRate = newRate;
            }

            public double getHold_num() {
                return hold_num;
            }

            public void setHold_num(double hold_num) {
                this.hold_num = hold_num;
            }

            public double getChng_prc_day() {
                return chng_prc_day;
            }

            public void setChng_prc_day(double chng_prc_day) {
                this.chng_prc_day = chng_prc_day;
            }

            public String getStock_code() {
                return stock_code;
            }

            public void setStock_code(String stock_code) {
                this.stock_code = stock_code;
            }

            public double getHold_net_prc() {
                return hold_net_prc;
            }

            public void setHold_net_prc(double hold_net_prc) {
                this.hold_net_prc = hold_net_prc;
            }

            public String getStock_name() {
                return stock_name;
            }

            public void setStock_name(String stock_name) {
                this.stock_name = stock_name;
            }

        }
    }

    /**
     * 获取重仓股的信息
     */
    public static class SharesDefaultBean {

        /**
         * The field name matches the HqData key in the quote JSON so Gson can fill it; each inner
         * list is one row of quote strings.
         */
        private List<List<String>> HqData;

        public List<List<String>> getHqData() {
            return HqData;
        }

        public void setHqData(List<List<String>> HqData) {
            this.HqData = HqData;
        }

    }
}
