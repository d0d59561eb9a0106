/*
 * Sends the fund-summary request and delivers its parsed result to a hook that the owning view can
 * override. sendGetFdFundSummaryRequest puts page, pagesize and fundcode into the shared params
 * map. It then sends a POST JsonRequest typed to FdFundSummaryNetData. Its listener calls
 * onRequestSummaryInfoSuccess only when both the reply and its data are non-null.
 * FdFundSummaryNetData wraps one FdFundSummaryData, the summary fields that FdSurveyFragment
 * reads.
 */
package com.zenvivik.ylb.module.fundDetail.survey;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFdSurveyMyPresenter extends IXListViewPresenter {

    /**
     * The map lives as long as the presenter and is reused by every request, so each call
     * overwrites the same keys; a key from an earlier call stays unless it is replaced.
     */
    Map<String, String> params = new HashMap<>();

    /**
     * The view is handed to the superclass.
     */
    public IFdSurveyMyPresenter(BaseViewImpl mHomeView) {
        super(mHomeView);
    }

    @Override
    public void refreshPage(String type, int sortWay, int scans, int day) {

        // 通知界面显示旋转的进度条或其它等待界面出来
        onRefreshPage();
        mRequest = getRefreshRequest(type, sortWay, scans, day);
        send(mRequest);
    }

    @Override
    public Request getRefreshRequest(String type, int sortWay, int scans, int day) {
        return null;
    }

    /**
     * These generic callbacks do nothing here; the summary result reaches the view only through
     * onRequestSummaryInfoSuccess.
     */
    @Override
    public void onRequestSuccess(int requestCode, List<? extends BaseBean> other) {

    }

    @Override
    public void onRequestFailure(int requestCode) {

    }

    @Override
    public void onRequestStart(int requestCode) {

    }

    @Override
    public void onRequestEnd(int requestCode) {

    }

    @Override
    public void onRefreshPage() {

    }

    /**
     * Does nothing by default; FdSurveyFragment's anonymous subclass overrides it to fill its
     * views.
     */
    public void onRequestSummaryInfoSuccess(FdFundSummaryNetData.FdFundSummaryData data) {

    }

    /**
     * Writes only the fundcode key; sendGetFdFundSummaryRequest sets that key again on every call.
     */
    public void setMyParams(String fundcode) {
        params.put("fundcode", fundcode);
    }

    public void sendGetFdFundSummaryRequest(String fundcode) {
        // Rebuilds the map if it has been set to null, so the puts below always have a map to
        // write into.
        if (params == null)
            params = new HashMap<>();
        // The page number and page size are always sent as the fixed strings "1" and "20".
        params.put("page", "1");
        params.put("pagesize", "20");
        // HashMap accepts a null value, so a null code is sent as whatever the request code makes
        // of it rather than failing here.
        params.put("fundcode", fundcode);
        String mUrl = "https://yyrich.example/mapi/app/fund/fundSummary";
        // The listener is created with the presenter's context. FdFundSummaryNetData.class is the
        // type the response is parsed into, matching the type argument.
        send(new JsonRequest<FdFundSummaryNetData>(Request.Method.POST, mUrl, params, new RequestHandlerListener<FdFundSummaryNetData>(getContext()) {

            @Override
            public void onFailure(String url, int errorNo, String strMsg, Object tag) {

            }

            @Override
            public void onStart(Request request) {
                // Calls through so that the base listener's start handling still runs.
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                // Calls through so that the base listener's end handling still runs.
                super.onEnd(request);
            }

            @Override
            public void onSuccess(String url, FdFundSummaryNetData po) {
                // Checking both the reply and its data means the override never receives null,
                // which setMySummaryInfo relies on because it dereferences the data at once.
                if (po != null && po.getData() != null) {
                    onRequestSummaryInfoSuccess(po.getData());
                }
            }
        }, FdFundSummaryNetData.class));
    }

    /**
     * Response wrapper typed for JsonRequest; the summary object sits in its data field.
     */
    public static class FdFundSummaryNetData extends BaseNetResult {
        public static final String TAG = "FdFundSummaryNetData";
        private FdFundSummaryData data;

        public FdFundSummaryData getData() {
            return data;
        }

        public void setData(FdFundSummaryData data) {
            this.data = data;
        }

        /**
         * Most fields are strings that the fragment shows directly. risklevel and fundstatus are
         * ints, which the fragment turns into names through MyFundTypeUtil.
         */
        public static class FdFundSummaryData extends BaseNetBean {

            private String fundcode;
            private String fundname;
            private String mana_name;
            private String trup_name;
            /**
             * Kept as a string; the fragment parses it to a double and divides it by 10000 before
             * formatting.
             */
            private String tot_asset;
            /**
             * When non-empty, the fragment appends it in parentheses after the fund size.
             */
            private String tot_asset_enddate;
            private String fnd_manager;
            private String estab_date;
            private String list_date;
            private String invst_orient;
            private String fundtype;
            private String perform_bench;
            private String risk_prof_char;
            /**
             * Java initialises these int fields to 0, so a field that is never set reads as 0.
             */
            private int risklevel;
            private int fundstatus;
            private int canbuy;
            private int cansell;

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

            public String getMana_name() {
                return mana_name;
            }

            public void setMana_name(String mana_name) {
                this.mana_name = mana_name;
            }

            public String getTrup_name() {
                return trup_name;
            }

            public void setTrup_name(String trup_name) {
                this.trup_name = trup_name;
            }

            public String getTot_asset() {
                return tot_asset;
            }

            public void setTot_asset(String tot_asset) {
                this.tot_asset = tot_asset;
            }

            public String getTot_asset_enddate() {
                return tot_asset_enddate;
            }

            public void setTot_asset_enddate(String tot_asset_enddate) {
                this.tot_asset_enddate = tot_asset_enddate;
            }

            public String getFnd_manager() {
                return fnd_manager;
            }

            public void setFnd_manager(String fnd_manager) {
                this.fnd_manager = fnd_manager;
            }

            public String getEstab_date() {
                return estab_date;
            }

            public void setEstab_date(String estab_date) {
                this.estab_date = estab_date;
            }

            public String getList_date() {
                return list_date;
            }

            public void setList_date(String list_date) {
                this.list_date = list_date;
            }

            public int getRisklevel() {
                return risklevel;
            }

            public void setRisklevel(int risklevel) {
                this.risklevel = risklevel;
            }

            public int getCanbuy() {
                return canbuy;
            }

            public void setCanbuy(int canbuy) {
                this.canbuy = canbuy;
            }

            public int getCansell() {
                return cansell;
            }

            public void setCansell(int cansell) {
                this.cansell = cansell;
            }

            public String getFundtype() {
                return fundtype;
            }

            public void setFundtype(String fundtype) {
                this.fundtype = fundtype;
            }

            public int getFundstatus() {
                return fundstatus;
            }

            public void setFundstatus(int fundstatus) {
                this.fundstatus = fundstatus;
            }

            public String getInvst_orient() {
                return invst_orient;
            }

            public void setInvst_orient(String invst_orient) {
                this.invst_orient = invst_orient;
            }

            public String getRisk_prof_char() {
                return risk_prof_char;
            }

            public void setRisk_prof_char(String risk_prof_char) {
                this.risk_prof_char = risk_prof_char;
            }

            public String getPerform_bench() {
                return perform_bench;
            }

            public void setPerform_bench(String perform_bench) {
                this.perform_bench = perform_bench;
            }

        }
    }
}
