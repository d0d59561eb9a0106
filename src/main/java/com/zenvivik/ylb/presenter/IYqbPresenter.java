/*
 * Builds POST requests for a wallet summary, parses each JSON reply into nested YqbItemNetResult
 * beans, and passes the parsed summary to hooks that can be overridden. refreshPage runs
 * onRefreshPage, stores the request from getRefreshRequest in mRequest, then sends it. That
 * request reports its start and end through onRequestStart and onRequestEnd, using the caller's
 * refreshType. sendHeadRefreshRequest sends a one-item request to the given url and hands non-null
 * data to onGetHeadRefreshRequestSuccess. Both request builders write into the shared params map,
 * so each call overwrites the paging values the other left there.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.module.chartTubiao.LineChartUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IYqbPresenter extends IXListViewPresenter {

    /**
     * Parameter map shared by every request this presenter builds and passed as-is to each
     * JsonRequest; its keys are overwritten but never removed.
     */
    Map<String, String> params = new HashMap();

    public IYqbPresenter(BaseViewImpl iView) {
        super(iView);
    }

    @Override
    public void refreshPage(String url, int pageNum, int defaultSize, final int refreshType) {
        onRefreshPage();
        mRequest = getRefreshRequest(url, pageNum, defaultSize, refreshType);
        send(mRequest);
    }

    @Override
    public Request getRefreshRequest(String url, int pageNum, int defaultSize, final int refreshType) {

        // params is package-visible and not final, so it is rebuilt here if it was set to null;
        // sendHeadRefreshRequest repeats the same guard.
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("pageNum", "" + pageNum);
        params.put("defaultSize", "" + defaultSize);

        // method 1 = POST
        Request request = new JsonRequest<YqbItemNetResult>(1, "https://wallet-api.example/mapi/yqb/walletInfo", params, new RequestHandlerListener<YqbItemNetResult>(getContext()) {

            @Override
            public void onStart(Request request) {
                // The base listener handling runs before the presenter hook, both here and in
                // onEnd.
                super.onStart(request);
                onRequestStart(refreshType);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                onRequestEnd(refreshType);
            }

            @Override
            public void onSuccess(String url, YqbItemNetResult baseNetResult) {
            }

            @Override
            public void onFailure(String url, int code, String msg, Object object) {
            }

        }, YqbItemNetResult.class);
        return request;
    }


    /**
     * Asks url for a single item (page 1, size 1) without calling any start or end hook. It calls
     * onGetHeadRefreshRequestSuccess only when both the reply and its data are non-null; a null
     * body or a failure calls nothing.
     */
    public void sendHeadRefreshRequest(String url) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("pageNum", "1");
        params.put("defaultSize", "1");

        Request request = new JsonRequest<YqbItemNetResult>(1, url, params, new RequestHandlerListener<YqbItemNetResult>(getContext()) {

            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }

            @Override
            public void onSuccess(String url, YqbItemNetResult baseNetResult) {
                if (baseNetResult != null && baseNetResult.getData() != null) {
                    onGetHeadRefreshRequestSuccess(baseNetResult.getData());
                }
            }


            @Override
            public void onFailure(String url, int code, String msg, Object object) {
            }

        }, YqbItemNetResult.class);
        send(request);
    }

    /**
     * Receives the parsed summary from sendHeadRefreshRequest; it is empty in this class, so
     * nothing uses the data unless it is overridden.
     */
    public void onGetHeadRefreshRequestSuccess(YqbItemNetResult.YqbNetData yqbNetData) {

    }


    /**
     * onRequestStart and onRequestEnd are called from the paged request's listener with its
     * refreshType; they and the other two list hooks are empty in this class.
     */
    @Override
    public void onRefreshPage() {
    }

    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> successList) {

    }

    @Override
    public void onRequestFailure(int refreshType) {
    }

    @Override
    public void onRequestStart(int refreshType) {
    }

    @Override
    public void onRequestEnd(int refreshType) {
    }


    /**
     * Reply envelope for the wallet-info request: the base result fields plus one data object,
     * built by JsonRequest from the class token passed to it.
     */
    public static class YqbItemNetResult extends BaseNetResult {
        public static final String TAG = "YqbItemNetResult";

        private YqbNetData data;

        public YqbNetData getData() {
            return data;
        }

        public void setData(YqbNetData data) {
            this.data = data;
        }


        /**
         * Bean holding the summary values as parsed. Any field the parser does not set keeps its
         * Java default: 0.0 for the doubles, and null for the string, the recharge object and the
         * list.
         */
        public static class YqbNetData {
            private String yesterdayprofitdatevo;
            private double profitrate;
            private double growthrate;
            private double total;
            private double lastincome;
            private double available;
            private double hisincome;
            private double total_transit;
            private Rechargedata rechargedata;// 最后一次充值
            private List<LineChartUtil.Sevenday> sevendaylist;//最近7日

            public String getYesterdayprofitdatevo() {
                return yesterdayprofitdatevo;
            }

            public void setYesterdayprofitdatevo(String yesterdayprofitdatevo) {
                this.yesterdayprofitdatevo = yesterdayprofitdatevo;
            }

            public double getProfitrate() {
                return profitrate;
            }

            public void setProfitrate(double profitrate) {
                this.profitrate = profitrate;
            }

            public double getGrowthrate() {
                return growthrate;
            }

            public void setGrowthrate(double growthrate) {
                this.growthrate = growthrate;
            }

            public double getTotal() {
                return total;
            }

            public void setTotal(double total) {
                this.total = total;
            }

            public double getLastincome() {
                return lastincome;
            }

            public void setLastincome(double lastincome) {
                this.lastincome = lastincome;
            }

            public double getAvailable() {
                return available;
            }

            public void setAvailable(double available) {
                this.available = available;
            }

            public double getHisincome() {
                return hisincome;
            }

            public void setHisincome(double hisincome) {
                this.hisincome = hisincome;
            }

            public double getTotal_transit() {
                return total_transit;
            }

            public void setTotal_transit(double total_transit) {
                this.total_transit = total_transit;
            }

            public Rechargedata getRechargedata() {
                return rechargedata;
            }

            public void setRechargedata(Rechargedata rechargedata) {
                this.rechargedata = rechargedata;
            }

            public List<LineChartUtil.Sevenday> getSevendaylist() {
                return sevendaylist;
            }

            public void setSevendaylist(List<LineChartUtil.Sevenday> sevendaylist) {
                this.sevendaylist = sevendaylist;
            }

        }


        /**
         * Bean for the recharge object nested in YqbNetData; its three values are kept as strings,
         * and no date parsing happens here.
         */
        public static class Rechargedata extends BaseNetBean {
            private String confirmdate;
            private String incomedate;
            private String receiveddate;

            public String getConfirmdate() {
                return confirmdate;
            }

            public void setConfirmdate(String confirmdate) {
                this.confirmdate = confirmdate;
            }

            public String getIncomedate() {
                return incomedate;
            }

            public void setIncomedate(String incomedate) {
                this.incomedate = incomedate;
            }

            public String getReceiveddate() {
                return receiveddate;
            }

            public void setReceiveddate(String receiveddate) {
                this.receiveddate = receiveddate;
            }
        }


    }
}
