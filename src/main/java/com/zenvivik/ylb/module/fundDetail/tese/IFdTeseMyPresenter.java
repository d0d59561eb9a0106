/*
 * Fetches two kinds of fund detail data, investment style and performance, and passes each parsed
 * result to an overridable hook. Both send methods write page 1, page size 20 and the fund code
 * into one shared parameter map. Each then builds a JSON request whose response is parsed into a
 * nested result class, and sends it through the inherited send. On success, a non-null data
 * payload goes to onRequestTouziFenggeInfoSuccess or onRequestXpInfoSuccess, which are empty here.
 * The inherited refresh flow runs its onRefreshPage hook, then builds the request through
 * getRefreshRequest and sends it.
 */
package com.zenvivik.ylb.module.fundDetail.tese;

import com.google.gson.annotations.SerializedName;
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

/**
 * 基金详情我的Presenter
 */
public class IFdTeseMyPresenter extends IXListViewPresenter {
    /**
     * Shared by setMyParams and both send methods, and never cleared, so keys written by one call
     * stay for the next. For example, setMyParams("A") followed by sendGetFdXpRequest("B") sends
     * fundcode B, because the send method overwrites the key.
     */
    Map<String, String> params = new HashMap<String, String>();


    /**
     * Only hands the view listener to the base presenter; the parameter map is already built by
     * its field initializer.
     */
    public IFdTeseMyPresenter(BaseViewImpl listener) {
        super(listener);

    }


    /**
     * Builds nothing and returns null; refreshPage stores whatever this returns in mRequest and
     * passes it to send unchanged.
     */
    @Override
    public Request getRefreshRequest(String code,
                                     int currPage, int pageSize,
                                     int requestId) {


        return null;
    }

    /**
     * The order is fixed: the onRefreshPage hook runs first, then the request is built and stored
     * in the inherited mRequest, and only then is it sent.
     */
    @Override
    public void refreshPage(String code,
                            int currPage, int pageSize, int requestId) {
        onRefreshPage();
        mRequest = getRefreshRequest(code,
                currPage,
                pageSize,
                requestId);
        send(mRequest);
    }

    /**
     * The list-view callbacks below are all no-ops here; results of the two fund requests reach
     * this class only through the dedicated success hooks further down.
     */
    @Override
    public void onRefreshPage() {
    }

    @Override
    public void onRequestEnd(int requestId) {
    }

    @Override
    public void onRequestFailure(int requestId) {
    }

    @Override
    public void onRequestStart(int requestId) {
    }

    @Override
    public void onRequestSuccess(int requestId, List<? extends BaseBean> list) {
    }

    /**
     * Only stores the fund code and sends nothing. Each send method writes its own fundcode
     * argument into the map, so this value survives only until the next send.
     */
    public void setMyParams(String fundcode) {
        params.put("fundcode", fundcode);

    }

    /**
     * fund spec detail my_特色投资风格
     *
     * @param fundCode
     */
    public void sendGetFdTouziFenggeRequest(String fundCode) {
        // The field is non-final and package-visible, so it may have been replaced with null; in
        // that case a fresh empty map is used.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // Always asks for the first page of 20 entries. HashMap accepts a null fundCode, so a null
        // value would be stored and passed on as is.
        params.put("page", "1");
        params.put("pagesize", "20");
        params.put("fundcode", fundCode);

        // Passing FdTouZiFengGeNetData.class sets the type the response body is parsed into. The
        // handler is built with the presenter's context.
        JsonRequest<FdTouZiFengGeNetData> getFdTouziFenggeRequest = new JsonRequest<FdTouZiFengGeNetData>(1,
                "https://fundapp.example/mapi/app/fund/investStyle",
                params,
                new RequestHandlerListener<FdTouZiFengGeNetData>(getContext()) {
                    @Override
                    public void onStart(Request< ? > request) {
                        // The super call is kept so the base handler's start behaviour still runs.
                        super.onStart(request);


                    }

                    @Override
                    public void onSuccess(String url, FdTouZiFengGeNetData result) {

                        // A null result or missing data ends here silently, so the hook only ever
                        // receives a non-null object.
                        if (result != null && result.getData() != null) {
                            onRequestTouziFenggeInfoSuccess(result.getData());
                        }

                    }

                    @Override
                    public void onEnd(Request< ? > request) {
                        super.onEnd(request);


                    }

                    // Empty, so the error number and message are not passed on and no hook is
                    // called on failure.
                    @Override
                    public void onFailure(String url, int errorNo, String sstrMsg, Object result) {


                    }
                }, FdTouZiFengGeNetData.class);
        send(getFdTouziFenggeRequest);
    }

    /**
     * Does nothing here; a subclass that overrides it receives the parsed investment style object.
     */
    public void onRequestTouziFenggeInfoSuccess(FdTouZiFengGeNetData.FdTouZiFengGeData resultData) {
    }

    /**
     * 获取基金投资风格 得到的数据
     */
    public static class FdTouZiFengGeNetData extends BaseNetResult {

        public static final String TAG = "FdTouZiFengGeNetData";

        /**
         * A single object, unlike the performance result, which holds a list.
         */
        private FdTouZiFengGeData data;


        public FdTouZiFengGeData getData() {
            return data;
        }

        public void setData(FdTouZiFengGeData data) {
            this.data = data;
        }

        public static class FdTouZiFengGeData extends BaseNetBean {
            private String code;//	字符[6]	基金代码
            /**
             * Under Gson's default naming the field names are the JSON keys. A missing numeric key
             * leaves its double at 0.0, so a zero cannot be told apart from an absent value.
             */
            private double sds;
            private double sds_hm;//	Double	好买风格
            private double sds_ml;//	Double	晨星风格
            private double sds_low;

            private double sds_high;
            /**
             * Both dates are kept as raw strings and are not parsed here.
             */
            private String start_date;//	String	2维风格统计数据的起始日期
            private String end_date;//	String	2维风格统计数据的截止日期
            private double Beta0;
            private double Beta1;
            private double Beta2;
            private double Beta3;
            private double Beta4;
            private double Beta5;
            private double Beta6;
            private double Beta7;
            private double Beta8;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public double getSds() {
                return sds;
            }

            public void setSds(double sds) {
                this.sds = sds;
            }

            public double getSds_hm() {
                return sds_hm;
            }

            public void setSds_hm(double sds_hm) {
                this.sds_hm = sds_hm;
            }

            public double getSds_ml() {
                return sds_ml;
            }

            public void setSds_ml(double sds_ml) {
                this.sds_ml = sds_ml;
            }

            public double getSds_low() {
                return sds_low;
            }

            public void setSds_low(double sds_low) {
                this.sds_low = sds_low;
            }

            public double getSds_high() {
                return sds_high;
            }

            public void setSds_high(double sds_high) {
                this.sds_high = sds_high;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public double getBeta0() {
                return Beta0;
            }

            /**
             * The field is assigned without this., since the parameter name differs only in case.
             */
            public void setBeta0(double beta0) {
                Beta0 = beta0;
            }

            public double getBeta1() {
                return Beta1;
            }

            public void setBeta1(double beta1) {
                Beta1 = beta1;
            }

            public double getBeta2() {
                return Beta2;
            }

            public void setBeta2(double beta2) {
                Beta2 = beta2;
            }

            public double getBeta3() {
                return Beta3;
            }

            public void setBeta3(double beta3) {
                Beta3 = beta3;
            }

            public double getBeta4() {
                return Beta4;
            }

            public void setBeta4(double beta4) {
                Beta4 = beta4;
            }

            public double getBeta5() {
                return Beta5;
            }

            public void setBeta5(double beta5) {
                Beta5 = beta5;
            }

            public double getBeta6() {
                return Beta6;
            }

            public void setBeta6(double beta6) {
                Beta6 = beta6;
            }

            public double getBeta7() {
                return Beta7;
            }

            public void setBeta7(double beta7) {
                Beta7 = beta7;
            }

            public double getBeta8() {
                return Beta8;
            }

            public void setBeta8(double beta8) {
                Beta8 = beta8;
            }
        }
    }


    /**
     * fund spec detail my_业绩表现
     *
     * @param fundCode
     */
    public void sendGetFdXpRequest(String fundCode) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // Uses the same shared map as the style request, so whichever request is sent last
        // determines the values of these three keys.
        params.put("page", "1");
        params.put("pagesize", "20");
        params.put("fundcode", fundCode);

        // The response is parsed into FdYeJiBiaoXianNetData, whose data is a list of per-cycle
        // rows.
        JsonRequest<FdYeJiBiaoXianNetData> getFdXpRequest = new JsonRequest<FdYeJiBiaoXianNetData>(1,
                "https://fundapp.example/mapi/app/fund/achievement",
                params,
                new RequestHandlerListener<FdYeJiBiaoXianNetData>(getContext()) {
                    @Override
                    public void onStart(Request< ? > request) {
                        super.onStart(request);


                    }

                    @Override
                    public void onSuccess(String url, FdYeJiBiaoXianNetData result) {

                        // Only null is filtered out, so an empty list still reaches the hook.
                        if (result != null && result.getData() != null) {
                            onRequestXpInfoSuccess(result.getData());
                        }

                    }

                    @Override
                    public void onEnd(Request< ? > request) {
                        super.onEnd(request);


                    }

                    @Override
                    public void onFailure(String url, int errorNo, String sstrMsg, Object result) {

                    }
                }, FdYeJiBiaoXianNetData.class);
        send(getFdXpRequest);
    }

    /**
     * Empty here; an override receives the list as parsed, in the server's order.
     */
    public void onRequestXpInfoSuccess(List<FdYeJiBiaoXianNetData.FdYeJiBiaoXianData> resultData) {
    }

    /**
     * 获取基金业绩表现 得到的数据
     */
    public static class FdYeJiBiaoXianNetData extends BaseNetResult {

        public static final String TAG = "FdYeJiBiaoXianNetData";


        private List<FdYeJiBiaoXianData> data;


        public List<FdYeJiBiaoXianData> getData() {
            return data;
        }

        public void setData(List<FdYeJiBiaoXianData> data) {
            this.data = data;
        }

        public static class FdYeJiBiaoXianData extends BaseNetBean {
            private String fnd_code;//	String	基金代码
            private int cycle;//	统计周期

            /**
             * return is a Java keyword and cannot be used as a field name, so the JSON key
             * "return" is mapped onto return1.
             */
            @SerializedName("return")
            private String return1;//	收益率
            private String excess;//	超额收益率
            private double volatility;//	波动率
            /**
             * Rank counts and positions are declared as double, so a whole-number rank is read
             * back as, for example, 3.0.
             */
            private double rank_number;//	同类基金个数
            private double return_rank;//	收益率排名
            private double excess_rank;//	超额收益率排名
            private double volatility_rank;//	波动率排名
            private double sharpe_rank;//	夏普比率排名
            private double drawdown_rank;//	最大回撤排名
            /**
             * Sharpe, drawdown, return and excess are kept as strings, while the ranks and
             * volatility are numbers; callers must parse these strings themselves.
             */
            private String sharpe;//	夏普比率
            private String drawdown;//	最大回撤

            public String getSharpe() {
                return sharpe;
            }

            public void setSharpe(String sharpe) {
                this.sharpe = sharpe;
            }

            public int getCycle() {
                return cycle;
            }

            public void setCycle(int cycle) {
                this.cycle = cycle;
            }

            public double getExcess_rank() {
                return excess_rank;
            }

            public void setExcess_rank(double excess_rank) {
                this.excess_rank = excess_rank;
            }

            public double getReturn_rank() {
                return return_rank;
            }

            public void setReturn_rank(double return_rank) {
                this.return_rank = return_rank;
            }

            public String getReturn1() {
                return return1;
            }

            public void setReturn1(String return1) {
                this.return1 = return1;
            }

            public String getExcess() {
                return excess;
            }

            public void setExcess(String excess) {
                this.excess = excess;
            }

            public String getFnd_code() {
                return fnd_code;
            }

            public void setFnd_code(String fnd_code) {
                this.fnd_code = fnd_code;
            }

            public double getVolatility() {
                return volatility;
            }

            public void setVolatility(double volatility) {
                this.volatility = volatility;
            }

            public String getDrawdown() {
                return drawdown;
            }

            public void setDrawdown(String drawdown) {
                this.drawdown = drawdown;
            }

            public double getVolatility_rank() {
                return volatility_rank;
            }

            public void setVolatility_rank(double volatility_rank) {
                this.volatility_rank = volatility_rank;
            }


            public double getRank_number() {
                return rank_number;
            }

            public void setRank_number(double rank_number) {
                this.rank_number = rank_number;
            }

            public double getSharpe_rank() {
                return sharpe_rank;
            }

            public void setSharpe_rank(double sharpe_rank) {
                this.sharpe_rank = sharpe_rank;
            }

            public double getDrawdown_rank() {
                return drawdown_rank;
            }

            public void setDrawdown_rank(double drawdown_rank) {
                this.drawdown_rank = drawdown_rank;
            }
        }
    }


}
