/*
 * Manages the user's list of followed funds: fetching pages with optional sorting, fetching every
 * followed code, deleting, reordering and following a single fund. Each method builds a parameter
 * map, wraps it in a JsonRequest whose response is parsed into one of the nested beans, and passes
 * it to the inherited send. Results go to public hooks, most empty, which subclasses override;
 * only onFollowFundFailure shows a toast by default. The sort and follow requests show the
 * presenter's dialog from start to end of the request. The nested static classes mirror the
 * response JSON for the list and code requests.
 */
package com.zenvivik.ylb.presenter;

import android.text.TextUtils;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.bean.BaseBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFollowFundPresenter extends IBasePresenter {

    public IFollowFundPresenter(BaseViewImpl view) {
        super(view);
    }

    /**
     * sortType 0 means no sorting, and then neither sort key is sent; for example sortType 2 with
     * sortValue 1 adds sorttype "2" and sortvalue "1". The page values are always sent as strings.
     */
    public void getFollowFunds(int page, int pageSize, int sortType, int sortValue, int refreshType) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pagesize", "" + pageSize);
        if (sortType != 0) {
            params.put("sorttype", sortType + "");
            params.put("sortvalue", sortValue + "");
        }
        Request request = new JsonRequest<>(1, "https://api.example/mapi/user/fund/myCollectList",
                params, new RequestHandlerListener<FollowFundsListBean>(getContext()) {
            @Override
            public void onSuccess(String url, FollowFundsListBean result) {
                // Any non-null result reaches onGetSucess whatever its retcode, and refreshType is
                // handed back so the subclass can decide whether to replace or append rows.
                if (result != null) {
                    onGetSucess(result, refreshType);
                }
            }

            @Override
            public void onFailure(String url, int code, String error, Object result) {
                // The base handling runs first, then the onGetFailure hook.
                super.onFailure(url, code, error, result);
                onGetFailure();
            }
        }, FollowFundsListBean.class);
        send(request);
    }

    /**
     * Marked deprecated; asks only for page 1 and passes the code list to the hook, which may
     * receive null when the data has no list.
     */
    @Deprecated
    public void getFollowFundCodes() {
        Map<String, String> params = new HashMap<>();
        params.put("page", "1");
        Request request = new JsonRequest<>(1, "https://api.example/mapi/user/fund/myAllCollectFundList",
                params, new RequestHandlerListener<FollowFundCodeItemNetResult>(getContext()) {
            @Override
            public void onSuccess(String url, FollowFundCodeItemNetResult result) {
                // Both the result and its data must be present; otherwise nothing is reported.
                if (result != null && result.getData() != null) {
                    onGetFollowFundCodesSucess(result.getData().getList());
                }
            }

            @Override
            public void onFailure(String url, int code, String error, Object result) {
                super.onFailure(url, code, error, result);
                onGetFailure();
            }
        }, FollowFundCodeItemNetResult.class);
        send(request);
    }

    /**
     * The string is sent unchanged as fundcodes, so the caller must already have joined the codes
     * in the form the server expects.
     */
    public void deleteFollowFunds(String deleteFollowFunds) {
        Map<String, String> params = new HashMap<>();
        params.put("fundcodes", deleteFollowFunds);
        Request request = new JsonRequest<>(1, "https://api.example/mapi/user/fund/deleteMyCollect",
                params, new RequestHandlerListener<FollowFundsListBean>(getContext()) {
            @Override
            public void onSuccess(String url, FollowFundsListBean result) {
                // Runs for any parsed result, including a null or one with a non-zero retcode, so
                // this hook does not by itself confirm the delete.
                onDeleteSucess();
            }

            @Override
            public void onFailure(String url, int code, String error, Object result) {
                // Only the base failure handling runs; no hook tells the subclass the delete
                // failed.
                super.onFailure(url, code, error, result);
            }
        }, FollowFundsListBean.class);
        send(request);
    }

    /**
     * fundCodes is sent unchanged, presumably in the new display order; onSortSucess runs on any
     * parsed result without checking retcode.
     */
    public void sortFollowFunds(String fundCodes) {
        Map<String, String> params = new HashMap<>();
        params.put("fundcodes", fundCodes);
        Request request = new JsonRequest<>(1, "https://api.example/mapi/user/fund/sortMyCollect",
                params, new RequestHandlerListener<BaseBean>(getContext()) {
            @Override
            public void onSuccess(String url, BaseBean result) {
                onSortSucess();
            }

            // The dialog is shown on start and hidden on end, so it covers the whole request,
            // whether it succeeds or fails.
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                IFollowFundPresenter.this.showDialog(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                IFollowFundPresenter.this.hideDialog(request);
            }
        }, BaseBean.class);
        send(request);
    }

    /**
     * position is not sent; it is only handed back to onFollowFundSuccess so the caller can update
     * that row.
     */
    public void saveMyFollowFund(String fundcode, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("fundcode", fundcode);
        Request request = new JsonRequest<>(1, "https://api.example/mapi/user/fund/saveMyCollect",
                params, new RequestHandlerListener<BaseBean>(getContext()) {
            @Override
            public void onSuccess(String url, BaseBean result) {
                if (result != null) {
                    // Retcode 0 is success; any other code passes the server message on, and a
                    // null result uses a fixed "follow failed" message.
                    if (result.getRetcode() == 0) {
                        onFollowFundSuccess(fundcode, position);
                    } else {
                        onFollowFundFailure(result.getMsg());
                    }
                } else {
                    onFollowFundFailure("关注失败！");
                }
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
                IFollowFundPresenter.this.showDialog(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                IFollowFundPresenter.this.hideDialog(request);
            }
        }, BaseBean.class);
        send(request);
    }

    /**
     * A null or empty message shows nothing.
     */
    public void onFollowFundFailure(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    /**
     * These hooks are empty by default; subclasses override the ones they need.
     */
    public void onDeleteSucess() {
    }

    public void onGetFollowFundCodesSucess(List<String> list) {
    }

    public void onGetFailure() {
    }

    public void onFail() {
    }

    public void onGetSucess(FollowFundsListBean result, int refreshType) {
    }

    public void onFollowFundSuccess(String fundCode, int position) {
    }

    public void onSortSucess() {

    }

    /**
     * Response bean for the list request, also used to parse the delete reply; the payload sits
     * under data.
     */
    public static class FollowFundsListBean extends BaseBean {

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Paging values as reported by the server, next to the page's fund list.
             */
            private int pagesize;
            private int page;
            private int totalsize;
            private int totalpage;

            private List<FollowFund> list;

            public int getPagesize() {
                return pagesize;
            }

            public void setPagesize(int pagesize) {
                this.pagesize = pagesize;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getTotalsize() {
                return totalsize;
            }

            public void setTotalsize(int totalsize) {
                this.totalsize = totalsize;
            }

            public int getTotalpage() {
                return totalpage;
            }

            public void setTotalpage(int totalpage) {
                this.totalpage = totalpage;
            }

            public List<FollowFund> getList() {
                return list;
            }

            public void setList(List<FollowFund> list) {
                this.list = list;
            }

            /**
             * One followed fund in the list; rates and net values stay as strings exactly as
             * delivered, while flags and counts are ints.
             */
            public static class FollowFund {
                private int producttype;
                private String lastnetvalue;
                private String lastnetvalue_date;
                private int isremind;
                private String day7profitrate;
                private int fundtype;
                private int ishold;
                private String day_change_rate;
                private int days;
                private String fundcode;
                private String fundname;
                private String profitrate;
                private int collect_date;
                /**
                 * Unlike the other fields, which use plain get and set accessors, this flag is
                 * read through isChecked() and written through setChecked(boolean).
                 */
                private boolean isChecked;

                public boolean isChecked() {
                    return isChecked;
                }

                public void setChecked(boolean checked) {
                    isChecked = checked;
                }

                public int getProducttype() {
                    return producttype;
                }

                public void setProducttype(int producttype) {
                    this.producttype = producttype;
                }

                public String getDay_change_rate() {
                    return day_change_rate;
                }

                public void setDay_change_rate(String day_change_rate) {
                    this.day_change_rate = day_change_rate;
                }

                public String getProfitrate() {
                    return profitrate;
                }

                public void setProfitrate(String profitrate) {
                    this.profitrate = profitrate;
                }

                public String getDay7profitrate() {
                    return day7profitrate;
                }

                public void setDay7profitrate(String day7profitrate) {
                    this.day7profitrate = day7profitrate;
                }

                public int getFundtype() {
                    return fundtype;
                }

                public void setFundtype(int fundtype) {
                    this.fundtype = fundtype;
                }

                public String getFundcode() {
                    return fundcode;
                }

                public void setFundcode(String fundcode) {
                    this.fundcode = fundcode;
                }

                public int getCollect_date() {
                    return collect_date;
                }

                public void setCollect_date(int collect_date) {
                    this.collect_date = collect_date;
                }

                public int getIsremind() {
                    return isremind;
                }

                public void setIsremind(int isremind) {
                    this.isremind = isremind;
                }

                public int getDays() {
                    return days;
                }

                public void setDays(int days) {
                    this.days = days;
                }

                public String getLastnetvalue() {
                    return lastnetvalue;
                }

                public void setLastnetvalue(String lastnetvalue) {
                    this.lastnetvalue = lastnetvalue;
                }

                public int getIshold() {
                    return ishold;
                }

                public void setIshold(int ishold) {
                    this.ishold = ishold;
                }

                public String getLastnetvalue_date() {
                    return lastnetvalue_date;
                }

                public void setLastnetvalue_date(String lastnetvalue_date) {
                    this.lastnetvalue_date = lastnetvalue_date;
                }

                public String getFundname() {
                    return fundname;
                }

                public void setFundname(String fundname) {
                    this.fundname = fundname;
                }
            }
        }
    }


    /**
     * Response bean for the deprecated code request; data holds a plain list of fund code strings,
     * and TAG is a constant holding the class name.
     */
    public static class FollowFundCodeItemNetResult extends BaseNetResult {
        public static final String TAG = "FollowFundCodeItemNetResult";
        private FollowFundCodeData data;

        public FollowFundCodeData getData() {
            return data;
        }

        public void setData(FollowFundCodeData data) {
            this.data = data;
        }

        /**
         * Holds only the code list; onGetFollowFundCodesSucess receives it as is.
         */
        public static class FollowFundCodeData extends BaseNetBean {
            private List<String> list;

            public List<String> getList() {
                return list;
            }

            public void setList(List<String> list) {
                this.list = list;
            }
        }
    }
}
