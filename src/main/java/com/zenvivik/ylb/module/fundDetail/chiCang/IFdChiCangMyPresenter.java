/*
 * Fetches the holdings breakdown of one fund, namely its asset mix, stock holdings and industry
 * split, in a single request and hands the parsed data to onRequestChiCangInfoSuccess.
 * sendGetFdChiCangRequest fills the shared params map with page 1, page size 20 and the given fund
 * code, then sends a JsonRequest whose reply is parsed into FdChiCangNetData. The list-refresh
 * side of IXListViewPresenter is kept only as empty hooks, and getRefreshRequest returns null. The
 * nested classes mirror the reply's nested objects and lists.
 */
package com.zenvivik.ylb.module.fundDetail.chiCang;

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

public class IFdChiCangMyPresenter extends IXListViewPresenter {

    public IFdChiCangMyPresenter(BaseViewImpl iXListView) {
        super(iXListView);
    }

    @Override
    public void refreshPage(String keyword, int page, int pagesize, int refreshtype) {
        onRefreshPage();
        mRequest = getRefreshRequest(keyword, page, pagesize, refreshtype);
        send(mRequest);
    }

    /**
     * These list hooks do nothing in this class, and the holdings request never calls them.
     */
    @Override
    public void onRefreshPage() {

    }

    @Override
    public void onRequestStart(int refreshtype) {
    }

    @Override
    public void onRequestEnd(int refreshtype) {

    }

    @Override
    public void onRequestSuccess(int refreshtype, List<? extends BaseBean> list) {

    }

    @Override
    public void onRequestFailure(int refreshtype) {

    }

    /**
     * Shared across calls; sendGetFdChiCangRequest overwrites all three keys, so a fund code set
     * through setMyParams is replaced by the argument of the next send.
     */
    Map<String, String> params = new HashMap<String, String>();

    public void setMyParams(String fundcode) {
        params.put("fundcode", fundcode);
    }

    public void sendGetFdChiCangRequest(String fundcode) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // Fixed paging: every holdings request asks for page 1 with 20 items, whatever was sent
        // before.
        params.put("page", 1 + "");
        params.put("pagesize", 20 + "");
        params.put("fundcode", fundcode);
        // method 1 = POST
        send(new JsonRequest<FdChiCangNetData>(1, "https://fund-api.example/mapi/app/fund/fundInduHlder", params, new RequestHandlerListener<FdChiCangNetData>(
                getContext()) {
            // The start and end callbacks run only the superclass behaviour; no presenter hook
            // learns that the request began or ended.
            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }

            // Nothing is reported on failure: no hook runs and the screen is not told.
            @Override
            public void onFailure(String tag, int errno, String strMsg, Object rawData) {
            }

            @Override
            public void onSuccess(String arg0, FdChiCangNetData response) {
                // Unlike the manager-list presenter, retcode is not checked here; any non-null
                // reply with a data object is passed on.
                if (response == null || response.getData() == null) {
                    return;
                }

                onRequestChiCangInfoSuccess(response.getData());
            }
        }, FdChiCangNetData.class));
    }

    /**
     * Receives the parsed data object on success and does nothing with it in this class.
     */
    public void onRequestChiCangInfoSuccess(FdChiCangNetData.FdChiCangData data) {

    }

    /**
     * Builds no request; the holdings fetch goes through sendGetFdChiCangRequest instead.
     */
    @Override
    public Request getRefreshRequest(String keyword, int page, int pagesize, int refreshtype) {
        return null;
    }


    /**
     * Reply body parsed by JsonRequest into this class; data holds one object rather than a list,
     * and stays null when parsing leaves it unset.
     */
    public static class FdChiCangNetData extends BaseNetResult {

        public static final String TAG = "FdChiCangNetData";

        private FdChiCangData data;

        public FdChiCangData getData() {
            return data;
        }

        public void setData(FdChiCangData data) {
            this.data = data;
        }

        /**
         * Groups the three parts of the reply; a part left unset by parsing stays null, so each
         * one has to be checked before use.
         */
        public static class FdChiCangData extends BaseNetBean {
            private List<FdChiCangZiChanData> asset_conf;
            private FdChiCangGuPiaoData stock_config;
            private FdChiCangHangYeData indu_conf;

            public FdChiCangHangYeData getIndu_conf() {
                return indu_conf;
            }

            public void setIndu_conf(FdChiCangHangYeData indu_conf) {
                this.indu_conf = indu_conf;
            }

            public FdChiCangGuPiaoData getStock_config() {
                return stock_config;
            }

            public void setStock_config(FdChiCangGuPiaoData stock_config) {
                this.stock_config = stock_config;
            }

            public List<FdChiCangZiChanData> getAsset_conf() {
                return asset_conf;
            }

            public void setAsset_conf(List<FdChiCangZiChanData> asset_conf) {
                this.asset_conf = asset_conf;
            }
        }

        /**
         * One asset entry: its share and value as doubles, its name as text, and a colour string
         * kept exactly as sent.
         */
        public static class FdChiCangZiChanData extends BaseNetBean {
            private double asset_prc;//占比
            private double asset_val;//资产
            private String asset_type;//资产名
            private String color;



            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getAsset_type() {
                return asset_type;
            }

            public void setAsset_type(String asset_type) {
                this.asset_type = asset_type;
            }

            public double getAsset_prc() {
                return asset_prc;
            }

            public void setAsset_prc(double asset_prc) {
                this.asset_prc = asset_prc;
            }

            public double getAsset_val() {
                return asset_val;
            }

            public void setAsset_val(double asset_val) {
                this.asset_val = asset_val;
            }
        }

        /**
         * Stock part: a data date in two forms, the total share as text, and one row per stock in
         * list.
         */
        public static class FdChiCangGuPiaoData extends BaseNetBean {
            private String end_date;//数据日期
            private String end_date_desc;//数据日期
            private String total_prc;//总占比
            private List<FdChiCangGuPiaoListData> list;

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public String getEnd_date_desc() {
                return end_date_desc;
            }

            public void setEnd_date_desc(String end_date_desc) {
                this.end_date_desc = end_date_desc;
            }

            public String getTotal_prc() {
                return total_prc;
            }

            public void setTotal_prc(String total_prc) {
                this.total_prc = total_prc;
            }

            public List<FdChiCangGuPiaoListData> getList() {
                return list;
            }

            public void setList(List<FdChiCangGuPiaoListData> list) {
                this.list = list;
            }

            /**
             * One stock row; every value, the daily change included, is kept as the server's
             * string, so any formatting or parsing is left to the code that shows it.
             */
            public static class FdChiCangGuPiaoListData extends BaseNetBean {
                private String stock_code;//股票代码
                private String stock_name;//股票名称
                private String hold_net_prc;//占比
                private String chng_prc_day;//日涨跌幅

                public String getStock_code() {
                    return stock_code;
                }

                public void setStock_code(String stock_code) {
                    this.stock_code = stock_code;
                }

                public String getStock_name() {
                    return stock_name;
                }

                public void setStock_name(String stock_name) {
                    this.stock_name = stock_name;
                }

                public String getHold_net_prc() {
                    return hold_net_prc;
                }

                public void setHold_net_prc(String hold_net_prc) {
                    this.hold_net_prc = hold_net_prc;
                }

                public String getChng_prc_day() {
                    return chng_prc_day;
                }

                public void setChng_prc_day(String chng_prc_day) {
                    this.chng_prc_day = chng_prc_day;
                }
            }
        }

        /**
         * Industry part: a data date in two forms and one row per industry in list.
         */
        public static class FdChiCangHangYeData extends BaseNetBean {
            private String end_date;//行业分配日期
            private String end_date_desc;//行业分配日期
            private List<FdChiCangHangYeListData> list;

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public String getEnd_date_desc() {
                return end_date_desc;
            }

            public void setEnd_date_desc(String end_date_desc) {
                this.end_date_desc = end_date_desc;
            }

            public List<FdChiCangHangYeListData> getList() {
                return list;
            }

            public void setList(List<FdChiCangHangYeListData> list) {
                this.list = list;
            }

            /**
             * One industry row with its name, share of net value and total market value, all kept
             * as strings.
             */
            public static class FdChiCangHangYeListData extends BaseNetBean {
                private String indu_name;//行业名称
                private String sect_val_prop;//行业占净值比例
                private String sect_val;//行业总市值

                public String getSect_val() {
                    return sect_val;
                }

                public void setSect_val(String sect_val) {
                    this.sect_val = sect_val;
                }

                public String getIndu_name() {
                    return indu_name;
                }

                public void setIndu_name(String indu_name) {
                    this.indu_name = indu_name;
                }

                public String getSect_val_prop() {
                    return sect_val_prop;
                }

                public void setSect_val_prop(String sect_val_prop) {
                    this.sect_val_prop = sect_val_prop;
                }
            }
        }


    }



}
