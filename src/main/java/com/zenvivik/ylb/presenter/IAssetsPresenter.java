/*
 * Loads the data for the asset page and a few related settings, handing each decoded result to an
 * empty hook method that a subclass overrides. The main path is refreshPage, which calls
 * onRefreshPage, builds the asset-total request through getRefreshRequest and sends it. That
 * request's listener reports start, end, success or failure through the onRequest* hooks, each
 * with the refresh type the caller passed. The success path parses the reply by hand with org.json
 * into AssetsNetResult and uses Gson only for the details list. Other methods fetch an icon list,
 * the parent account status, a config notice list (only when logged in) and the risk-evaluation
 * switch, each with its own hook.
 */
package com.zenvivik.ylb.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.bean.AssetInfo;
import com.zenvivik.ylb.common.bean.AssetsMiniAdBean;
import com.zenvivik.ylb.common.bean.SwitchBean;
import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.common.net.volley.StringRequest;
import com.zenvivik.ylb.module.account.UserInfo;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAssetsPresenter extends IXListViewPresenter {

    public IAssetsPresenter(BaseViewImpl view) {
        super(view);
    }

    /**
     * Instance-wide parameter map shared by every getRefreshRequest call and by setRequestParams.
     * It is assigned only when null, so keys such as page and pagesize put by setRequestParams
     * stay in it and are handed to later refresh requests together with id.
     */
    Map<String, String> params = new HashMap<>();

    @Override
    public void refreshPage(String id, int pageSize, int current_page, int refreshType) {
        // onRefreshPage runs before the request is built, so anything it changes is already in
        // place when getRefreshRequest reads the shared map.
        onRefreshPage();
        // pageSize and current_page are passed on, but getRefreshRequest puts only id into the
        // parameters; paging values reach the request only through entries already placed by
        // setRequestParams.
        mRequest = getRefreshRequest(id, pageSize,
                current_page, refreshType);
        send(mRequest);
    }

    /**
     * Builds but does not send the asset-total request, and its page and pageSize arguments are
     * not read. The listener captures type, so every hook call for this request carries the value
     * the caller passed in.
     */
    @Override
    public Request getRefreshRequest(String id, int page, int pageSize, final int type) {
        if (params == null)
            params = new HashMap<>();
        // Putting id overwrites the value left in the shared map by the previous refresh.
        params.put("id", id);
        StringRequest request = new StringRequest(
                1, "https://app.example/mapi/yqb/asset/appTotalAsset", params,
                new RequestHandlerListener(getContext()) {

                    @Override
                    public void onStart(Request target) {
                        // super.onStart runs before onRequestStart, so the base listener's start
                        // handling is done before the hook sees the start.
                        super.onStart(target);
                        onRequestStart(type);
                    }

                    @Override
                    public void onFailure(String url,
                                          int errorCode, String msg, Object extraData) {
                        // super.onFailure is not called here; the same onRequestFailure hook is
                        // also used for parse errors below.
                        onRequestFailure(type);
                    }

                    @Override
                    public void onEnd(Request target) {
                        super.onEnd(target);
                        onRequestEnd(type);
                    }

                    @Override
                    public void onSuccess(String url, Object response) {
                        // A null body ends the callback with neither a success nor a failure hook
                        // call.
                        if (response == null) {
                            return;
                        }
                        // Any exception while parsing is turned into onRequestFailure, so a partly
                        // filled result is dropped. This includes a missing data object, a
                        // yesterday value that does not parse, or an optimizedata entry without
                        // groupcode.
                        try {
                            JSONObject json = new JSONObject((String) response);
                            // yesterday arrives in yyyyMMdd form and is shown in MM-dd form, so an
                            // eight-digit year-month-day value becomes its month and day joined by
                            // a dash.
                            SimpleDateFormat ydf = new SimpleDateFormat("yyyyMMdd");
                            SimpleDateFormat mdf = new SimpleDateFormat("MM-dd");
                            // Either "retcode" or "retCode" may carry the success code; a key that
                            // is absent is skipped rather than read.
                            if ((json.has("retcode") && json.getInt("retcode") == 0)
                                    || (json.has("retCode") && json.getInt("retCode") == 0)) {
                                // Reached only when a code key reads 0. A code key whose value is
                                // not a number makes getInt throw into the failure path. A
                                // non-zero code ends the callback with no hook call at all.
                                JSONObject data = json.getJSONObject("data");
                                AssetsNetResult result = new AssetsNetResult();
                                result.setData(new AssetsNetResult.AssetsNetData());
                                // Every total uses optDouble with default 0, so an absent or
                                // non-numeric key shows as zero instead of failing the parse.
                                result.getData().setTotal(data.optDouble("total", 0));
                                result.getData().setTotal_income(data.optDouble("total_income", 0));
                                result.getData().setTotal_transit(data.optDouble("total_transit", 0));
                                result.getData().setLastincome(data.optDouble("lastincome", 0));
                                result.getData().setYqb_total(data.optDouble("yqb_total", 0));
                                result.getData().setYqb_aval(data.optDouble("yqb_aval", 0));
                                result.getData().setWyb_total(data.optDouble("wyb_total", 0));
                                result.getData().setQrb_total(data.optDouble("qrb_total", 0));
                                result.getData().setFund_total(data.optDouble("fund_total", 0));
                                result.getData().setWangdai_total(data.optDouble("wangdai_total", 0));
                                result.getData().setDingqi_total(data.optDouble("dingqi_total", 0));
                                // An empty or absent yesterday keeps the fixed label with the
                                // currency unit. Otherwise the bracketed unit is replaced by the
                                // reformatted month and day, and a value that does not parse
                                // throws into the catch below.
                                result.getData().setYesterday(TextUtils.isEmpty(data.optString("yesterday")) ? "昨日收益(元)" : "昨日收益(" + mdf.format(ydf.parse(data.optString("yesterday"))) + ")");
                                result.getData().setFintech_total(data.optDouble("fintech_total", 0));
                                result.getData().setParent_total(data.optDouble("parent_total", 0));
                                // parent_type defaults to -1 rather than 0, so a missing value can
                                // be told apart from a type of 0.
                                result.getData().setParent_type(data.optDouble("parent_type", -1));
                                result.getData().setGroup_total(data.optDouble("group_total", 0));
                                JSONArray optimizedata = data.optJSONArray("optimizedata");
                                // optimizedata is set only for a non-empty array; an absent or
                                // empty array leaves the field null, so readers must check for
                                // null rather than for an empty list.
                                if (optimizedata != null && optimizedata.length() > 0) {
                                    List<AssetsNetResult.AssetsNetData.SmartTG> assetsSmartTGList = new ArrayList<>();
                                    for (int i = 0; i < optimizedata.length(); i++) {
                                        JSONObject smartObj = optimizedata.getJSONObject(i);
                                        AssetsNetResult.AssetsNetData.SmartTG smartTg = new AssetsNetResult.AssetsNetData.SmartTG();
                                        // getString throws when groupcode is missing, which fails
                                        // the whole parse rather than skipping that entry.
                                        smartTg.setGroupcode(smartObj.getString("groupcode"));
                                        assetsSmartTGList.add(smartTg);
                                    }
                                    result.getData().setOptimizedata(assetsSmartTGList);
                                }
                                JSONArray details = data.optJSONArray("details");
                                if (details != null) {
                                    // The details array is written back to text and read by Gson
                                    // into a typed list. The anonymous TypeToken subclass keeps
                                    // the element type that a plain List class would lose to
                                    // erasure.
                                    Gson gson = new GsonBuilder().create();
                                    Type listType = new TypeToken<List<AssetInfo.DataBean.DetailsBean>>() {
                                    }.getType();
                                    List<AssetInfo.DataBean.DetailsBean> detailList = gson.fromJson(details.toString(), listType);
                                    result.getData().setDetails(detailList);
                                }
                                // This calls the AssetsNetResult overload; the List and AssetInfo
                                // overloads of onRequestSuccess are not reached from this request.
                                onRequestSuccess(type, result);
                            }
                        } catch (Exception e) {
                            onRequestFailure(type);
                        }
                    }
                });
        return request;
    }

    /**
     * Only page and pageSize are stored, as text, in the shared params map that later refresh
     * requests use; the id, requestType, orderType and type arguments are not read.
     */
    public void setRequestParams(String id, int page, int pageSize, int requestType, int orderType, int type) {
        if (params == null)
            params = new HashMap<>();
        params.put("page", page + "");
        params.put("pagesize", pageSize + "");

    }

    @Override
    public void onRefreshPage() {

    }

    /**
     * List-based success hook required by the parent presenter; nothing in this class calls it.
     */
    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> result) {

    }

    public void onRequestSuccess(int type, AssetInfo result) {

    }

    /**
     * Receives the hand-parsed totals from getRefreshRequest after a zero code; empty here for a
     * subclass to override.
     */
    public void onRequestSuccess(int type, AssetsNetResult result) {

    }

    @Override
    public void onRequestStart(int refreshType) {

    }

    @Override
    public void onRequestEnd(int refreshType) {

    }

    /**
     * Called both for transport failures and for any exception while parsing a refresh reply, with
     * the same refresh type in either case.
     */
    @Override
    public void onRequestFailure(int refreshType) {

    }

    /**
     * Fetches the icon list for the asset page and passes its picture-link details to
     * onGetMiniAdSuccess. The chain of reply, data and ad details is null-checked step by step,
     * and nothing is reported when any link is null. Failures get only the base listener's
     * handling.
     */
    public void getAssetsMiniAd() {
        // This local map shadows the params field, so the ad request never carries the refresh
        // parameters.
        Map<String, String> params = new HashMap<>();
        params.put("empKey", "empVal");
        send(new JsonRequest<>(1, "https://app.example/mapi/cms/config.action?functionId=icon@account", params, new RequestHandlerListener<AssetsMiniAdBean>(getContext()) {
            @Override
            public void onSuccess(String url, AssetsMiniAdBean result) {
                if (result != null && result.getData() != null && result.getData().getAdDetails() != null) {
                    // The list handed on may itself be null or empty; only the objects holding it
                    // are checked.
                    onGetMiniAdSuccess(result.getData().getAdDetails().getDetails());
                }
            }
        }, AssetsMiniAdBean.class));
    }

    public void onGetMiniAdSuccess(List<AssetsMiniAdBean.DataBean.MiniAdBean.PicLinkBean> details) {

    }

    /**
     * Reads the parent account status and reports it through onGetFmStatusSuccess. The reply's
     * retcode is not checked, so any body with a data object is reported.
     */
    public void getFmStatusInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("empty", "ept");
        send(new StringRequest(1, "https://app.example/mapi/yqb/parent/getStatusInfo", params, new RequestHandlerListener(getContext()) {
            @Override
            public void onSuccess(String url, Object result) {
                try {
                    JSONObject json = new JSONObject((String) result);
                    JSONObject data = json.getJSONObject("data");
                    ParentStatus status = new ParentStatus();
                    // optInt and optString give 0 and an empty string for absent keys, so a reply
                    // missing a field still produces a ParentStatus.
                    status.setAccountype(data.optInt("accounttype"));
                    status.setParentname(data.optString("parentname"));
                    status.setParentstatus(data.optInt("parentstatus"));
                    status.setParenttype(data.optInt("parenttype"));
                    onGetFmStatusSuccess(status);
                } catch (JSONException e) {
                    // A reply without a data object, or one that is not JSON, is only printed; no
                    // hook is called, so the subclass gets no status.
                    e.printStackTrace();
                }
            }
        }));
    }

    public void onGetFmStatusSuccess(ParentStatus parentStatus) {
    }

    public void getTiaoCang() {
        // Returns before building anything when no user is logged in, so neither a request nor a
        // hook call happens.
        if (!UserInfo.getInstance().isLogin())
            return;
        Map<String, String> params = new HashMap<>();
        params.put("empty", "ept");
        send(new JsonRequest<>(1, "https://app.example/mapi/yqb/app/getAppSystemConfig", params, new RequestHandlerListener<TiaoCangMes>(getContext()) {
            @Override
            public void onSuccess(String url, TiaoCangMes result) {
                // The decoded result goes to the hook as it is: it may be null, and retcode is not
                // checked here.
                onGetTiaoCangSuccess(result);
            }
        }, TiaoCangMes.class));
    }

    public void onGetTiaoCangSuccess(TiaoCangMes result) {

    }

    /**
     * Holds the decoded reply of getTiaoCang: msg, retcode and a data object with a list of
     * entries.
     */
    public static class TiaoCangMes {

        private DataBean data;
        private String msg;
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
            private List<InformlistBean> informlist;

            public List<InformlistBean> getInformlist() {
                return informlist;
            }

            public void setInformlist(List<InformlistBean> informlist) {
                this.informlist = informlist;
            }

            /**
             * One entry of that list; its fields are plain values and none is checked in this
             * class.
             */
            public static class InformlistBean {

                private int biztype;
                private String content;
                private int id;
                private String md5;
                private String name;
                private int subtype;
                private String target_url;
                private String title;

                public int getBiztype() {
                    return biztype;
                }

                public void setBiztype(int biztype) {
                    this.biztype = biztype;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getMd5() {
                    return md5;
                }

                public void setMd5(String md5) {
                    this.md5 = md5;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getSubtype() {
                    return subtype;
                }

                public void setSubtype(int subtype) {
                    this.subtype = subtype;
                }

                public String getTarget_url() {
                    return target_url;
                }

                public void setTarget_url(String target_url) {
                    this.target_url = target_url;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }

    /**
     * Filled by getFmStatusInfo from the data object; accountype comes from the accounttype key,
     * and the other fields come from keys of their own names.
     */
    public static class ParentStatus {

        private int accountype;
        private int parenttype;
        private int parentstatus;
        private String parentname;

        public int getAccountype() {
            return accountype;
        }

        public void setAccountype(int accountype) {
            this.accountype = accountype;
        }

        /**
         * 账户类型枚举
         */
        public int getParenttype() {
            return parenttype;
        }

        public void setParenttype(int parenttype) {
            this.parenttype = parenttype;
        }

        /**
         * 账户状态枚举
         */
        public int getParentstatus() {
            return parentstatus;
        }

        public void setParentstatus(int parentstatus) {
            this.parentstatus = parentstatus;
        }

        public String getParentname() {
            return parentname;
        }

        public void setParentname(String parentname) {
            this.parentname = parentname;
        }

    }

    /**
     * Reads the static switch file and passes the start flag of the risk-evaluation switch to
     * onGetRiskSwitchSuccess. A missing switch object or any other exception while reading is
     * logged, not reported, so the hook is not called then.
     */
    public void getAssetsZichan4Info() {
        Map<String, String> params = new HashMap<>();
        params.put("empty", "ept");
        send(new JsonRequest<>(0, "https://static.example/app/switches/app_config_switch.json", params, new RequestHandlerListener<SwitchBean>(getContext()) {
            @Override
            public void onStart(Request target) {
                super.onStart(target);
            }

            @Override
            public void onSuccess(String url, SwitchBean result) {
                if (result != null && result.getData() != null) {
                    try {
                        result.getData().getFund_competition_switch();
                        // only the risk evaluation switch is reported
                        onGetRiskSwitchSuccess(result.getData().getRisk_evaluation_switch().isStart());
                    } catch (Exception e) {
                        Logger.error("11", e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String s, int errCode, String msg, Object o) {
                // A failure is only logged; no hook is called.
                Log.d("failure", "onFailure: " + msg);
            }

            @Override
            public void onEnd(Request target) {
                super.onEnd(target);
            }
        }, SwitchBean.class));
    }

    public void onGetAssetsZichan4Success(boolean switchs, boolean riskSwitch, String msgen) {

    }

    public void onGetRulePublishSuccess(boolean enable_publish, String url) {

    }

    /**
     * Receives isStart of the risk-evaluation switch; it is not called when the request fails or
     * the switch is missing.
     */
    public void onGetRiskSwitchSuccess(boolean isStart) {

    }

    /**
     * Built by hand in getRefreshRequest rather than by a decoder, so its values follow that
     * parsing code: totals default to 0 and parent_type to -1 when their keys are absent.
     */
    public static class AssetsNetResult extends BaseNetResult {

        public static final String TAG = "AssetsNetResult";
        private AssetsNetData data;

        public AssetsNetData getData() {
            return data;
        }

        public void setData(AssetsNetData data) {
            this.data = data;
        }

        public static class AssetsNetData extends BaseBean {

            private double total;
            private double total_income;
            private double total_transit;
            private double lastincome;
            private double yqb_total;
            private double yqb_aval = 0;
            private double wyb_total;
            private double qrb_total;
            private double fund_total;
            private double wangdai_total;
            private double dingqi_total;
            private double fintech_total;
            /**
             * Holds a display label, not a raw date: either the fixed label or the label with the
             * reformatted month and day.
             */
            private String yesterday;
            /**
             * Null unless the reply had a non-empty optimizedata array.
             */
            private List<SmartTG> optimizedata;
            /**
             * Stored as a double because it is read with optDouble; -1 means the key was absent.
             */
            private double parent_type;
            private double parent_total;
            private double group_total = 0;
            /**
             * Null when the reply had no details array; otherwise it holds the list Gson built.
             */
            private List<AssetInfo.DataBean.DetailsBean> details;

            public double getGroup_total() {
                return group_total;
            }

            public void setGroup_total(double group_total) {
                this.group_total = group_total;
            }

            public List<SmartTG> getOptimizedata() {
                return optimizedata;
            }

            public void setOptimizedata(List<SmartTG> optimizedata) {
                this.optimizedata = optimizedata;
            }

            public double getParent_type() {
                return parent_type;
            }

            public void setParent_type(double parent_type) {
                this.parent_type = parent_type;
            }

            public double getParent_total() {
                return parent_total;
            }

            public void setParent_total(double parent_total) {
                this.parent_total = parent_total;
            }

            public double getFintech_total() {
                return fintech_total;
            }

            public void setFintech_total(double fintech_total) {
                this.fintech_total = fintech_total;
            }

            public double getWangdai_total() {
                return wangdai_total;
            }

            public void setWangdai_total(double wangdai_total) {
                this.wangdai_total = wangdai_total;
            }

            public double getDingqi_total() {
                return dingqi_total;
            }

            public void setDingqi_total(double dingqi_total) {
                this.dingqi_total = dingqi_total;
            }

            public String getYesterday() {
                return yesterday;
            }

            public void setYesterday(String yesterday) {
                this.yesterday = yesterday;
            }

            public double getTotal() {
                return total;
            }

            public void setTotal(double total) {
                this.total = total;
            }

            public double getTotal_income() {
                return total_income;
            }

            public void setTotal_income(double total_income) {
                this.total_income = total_income;
            }

            public double getTotal_transit() {
                return total_transit;
            }

            public void setTotal_transit(double total_transit) {
                this.total_transit = total_transit;
            }

            public double getLastincome() {
                return lastincome;
            }

            public void setLastincome(double lastincome) {
                this.lastincome = lastincome;
            }

            public double getYqb_total() {
                return yqb_total;
            }

            public void setYqb_total(double yqb_total) {
                this.yqb_total = yqb_total;
            }

            public double getWyb_total() {
                return wyb_total;
            }

            public void setWyb_total(double wyb_total) {
                this.wyb_total = wyb_total;
            }

            public double getQrb_total() {
                return qrb_total;
            }

            public void setQrb_total(double qrb_total) {
                this.qrb_total = qrb_total;
            }

            public double getFund_total() {
                return fund_total;
            }

            public void setFund_total(double fund_total) {
                this.fund_total = fund_total;
            }

            public double getYqb_aval() {
                return yqb_aval;
            }

            public void setYqb_aval(double yqb_aval) {
                this.yqb_aval = yqb_aval;
            }

            public List<AssetInfo.DataBean.DetailsBean> getDetails() {
                return details;
            }

            public void setDetails(List<AssetInfo.DataBean.DetailsBean> details) {
                this.details = details;
            }

            /**
             * Keeps only the groupcode of each optimizedata entry; other keys in the entry are
             * ignored.
             */
            public static class SmartTG {
                public String getGroupcode() {
                    return groupcode;
                }

                public void setGroupcode(String groupcode) {
                    this.groupcode = groupcode;
                }

                private String groupcode;
            }
        }
    }

}
