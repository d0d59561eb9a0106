/*
 * Sends three kinds of POST request for asset data and parses each JSON reply into nested beans.
 * refreshPage runs onRefreshPage, stores the paged request from getRefreshRequest in mRequest,
 * then sends it; start and end are reported to hooks under the caller's refreshType.
 * sendHeadRefreshRequest posts a one-item query filtered by type to the asset history endpoint,
 * and sendHeadRefreshRequestTotalZc posts to the asset total endpoint. Each of these two passes
 * non-null data to its own success hook. All three builders write into one shared params map, so
 * values one call puts there are still present when another call sends it.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IZcPresenter extends IXListViewPresenter {

    /**
     * Single parameter map shared by all three request builders and passed as-is to each
     * JsonRequest. Keys are overwritten but never removed, so once "type" has been set it is also
     * sent by the paged and total requests.
     */
    Map<String, String> params = new HashMap();

    public IZcPresenter(BaseViewImpl iView) {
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
        // the same guard opens each of the three builders.
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("pageNum", "" + pageNum);
        params.put("defaultSize", "" + defaultSize);

        // method 1 = POST
        Request request = new JsonRequest<ZcItemNetResult>(1, "https://wallet-api.example/mapi/yqb/walletInfo", params, new RequestHandlerListener<ZcItemNetResult>(getContext()) {

            @Override
            public void onStart(Request request) {
                // Base listener handling runs first, then the presenter hook with the captured
                // refreshType; onEnd keeps the same order.
                super.onStart(request);
                onRequestStart(refreshType);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                onRequestEnd(refreshType);
            }

            @Override
            public void onSuccess(String url, ZcItemNetResult baseNetResult) {
            }

            @Override
            public void onFailure(String url, int code, String msg, Object object) {
            }

        }, ZcItemNetResult.class);
        return request;
    }


    /**
     * Requests one item of history filtered by type, sent as its decimal string (type 2 becomes
     * "2"). No hook runs on start or end. Only a reply whose body and data are both non-null
     * reaches onGetHeadRefreshRequestSuccess; a failure calls nothing.
     */
    public void sendHeadRefreshRequest(int type) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("pageNum", "1");
        params.put("defaultSize", "1");
        params.put("type", type + "");

        Request request = new JsonRequest<ZcItemNetResult>(1, "https://wallet-api.example/mapi/yqb/asset/history", params, new RequestHandlerListener<ZcItemNetResult>(getContext()) {

            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }

            @Override
            public void onSuccess(String url, ZcItemNetResult baseNetResult) {
                if (baseNetResult != null && baseNetResult.getData() != null) {
                    onGetHeadRefreshRequestSuccess(baseNetResult.getData());
                }
            }


            @Override
            public void onFailure(String url, int code, String msg, Object object) {
            }

        }, ZcItemNetResult.class);
        send(request);
    }

    /**
     * Receives the parsed ZcNetData from sendHeadRefreshRequest; it is empty in this class, so
     * nothing uses the data unless it is overridden.
     */
    public void onGetHeadRefreshRequestSuccess(ZcNetData zcNetData) {

    }

    /**
     * Posts page 1 and size 1 to the asset-total endpoint and parses the reply into
     * ZcTotalItemNetResult. Any "type" left in params by sendHeadRefreshRequest goes along with
     * it. Non-null data is passed to onGetHeadRefreshRequestTotalZcSuccess.
     */
    public void sendHeadRefreshRequestTotalZc() {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("pageNum", "1");
        params.put("defaultSize", "1");

        Request request = new JsonRequest<ZcTotalItemNetResult>(1, "https://wallet-api.example/mapi/yqb/asset/total", params, new RequestHandlerListener<ZcTotalItemNetResult>(getContext()) {

            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }

            @Override
            public void onSuccess(String url, ZcTotalItemNetResult baseNetResult) {
                if (baseNetResult != null && baseNetResult.getData() != null) {
                    onGetHeadRefreshRequestTotalZcSuccess(baseNetResult.getData());
                }
            }


            @Override
            public void onFailure(String url, int code, String msg, Object object) {
            }

        }, ZcTotalItemNetResult.class);
        send(request);
    }


    /**
     * Receives the parsed total and its item list from sendHeadRefreshRequestTotalZc; empty in
     * this class.
     */
    public void onGetHeadRefreshRequestTotalZcSuccess(ZcTotalNetData zcNetData) {

    }


    /**
     * onRequestStart and onRequestEnd are called by the paged request's listener; they and the
     * other two list hooks are empty in this class.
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
     * Reply envelope for the history and wallet-info requests: the base result fields plus one
     * ZcNetData object.
     */
    public static class ZcItemNetResult extends BaseNetResult {
        public static final String TAG = "ZcItemNetResult";

        private ZcNetData data;

        public ZcNetData getData() {
            return data;
        }

        public void setData(ZcNetData data) {
            this.data = data;
        }
    }

    /**
     * Reply envelope for the asset-total request, holding one ZcTotalNetData object next to the
     * base result fields.
     */
    public static class ZcTotalItemNetResult extends BaseNetResult {
        public static final String TAG = "ZcTotalItemNetResult";

        private ZcTotalNetData data;

        public ZcTotalNetData getData() {
            return data;
        }

        public void setData(ZcTotalNetData data) {
            this.data = data;
        }
    }

    /**
     * Total plus its item breakdown, reusing the Productyield bean that ZcNetData also lists. An
     * unset total stays 0.0 and an unset list stays null.
     */
    public static class ZcTotalNetData {
        private double total;
        private List<Productyield> totallist;//购买明细

        public double getTotal() {
            return total;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public List<Productyield> getTotallist() {
            return totallist;
        }

        public void setTotallist(List<Productyield> totallist) {
            this.totallist = totallist;
        }
    }

    /**
     * Income data over a date window bounded by two strings; the window is not computed here, only
     * carried as received. Unset lists are null rather than empty, so callers need to check before
     * iterating.
     */
    public static class ZcNetData {
        private String startdate;//最近30日：起始日期
        private String enddate;//最近30日：截止日期
        private double totalincome;//最近30日总收益
        private List<Productyield> productyieldlist;//最近30日产品收益分布
        private List<Last30daysincome> last30daysincome;//最近30日收益曲线

        public String getStartdate() {
            return startdate;
        }

        public void setStartdate(String startdate) {
            this.startdate = startdate;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public double getTotalincome() {
            return totalincome;
        }

        public void setTotalincome(double totalincome) {
            this.totalincome = totalincome;
        }

        public List<Productyield> getProductyieldlist() {
            return productyieldlist;
        }

        public void setProductyieldlist(List<Productyield> productyieldlist) {
            this.productyieldlist = productyieldlist;
        }

        public List<Last30daysincome> getLast30daysincome() {
            return last30daysincome;
        }

        public void setLast30daysincome(List<Last30daysincome> last30daysincome) {
            this.last30daysincome = last30daysincome;
        }
    }


    /**
     * One point of the income curve: a date string and its profit, which stays 0.0 when the parser
     * does not set it.
     */
    public static class Last30daysincome extends BaseNetBean {
        private String date;
        private double profit;

        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    /**
     * Per-product entry shared by the income breakdown and the total list. color and url are kept
     * as raw strings, and productid stays 0 when not set.
     */
    public static class Productyield extends BaseNetBean {
        private String productname;//产品名字
        private String color;//颜色
        private double amount;//持有份额
        private double income;//累计收益
        private int productid;//产品ID
        private String url;//跳转地址

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getProductid() {
            return productid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getIncome() {
            return income;
        }

        public void setIncome(double income) {
            this.income = income;
        }
    }

}
