/*
 * Presenter for a fund detail screen that pages through the funds belonging to a given fund's
 * company and separately fetches that company's header details. setMyParams puts the fund code
 * into a params map that both requests share; getRefreshRequest adds page and pagesize and wraps
 * the map in a POST JsonRequest whose listener reports start, end, success and failure to the
 * presenter hooks along with the load type. refreshPage calls onRefreshPage, builds that request,
 * keeps it in mRequest and sends it. The hooks have empty bodies here, so results reach the screen
 * only where a subclass overrides them. Nested classes hold the row view holder and the two
 * response shapes.
 */
package com.zenvivik.ylb.module.fundDetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseListViewItemLongClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.module.fundDetail.company.MyFundTypeUtil;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFdCompanyMyPresenter extends IXListViewPresenter {

    public IFdCompanyMyPresenter(BaseViewImpl baseView) {
        super(baseView);
    }

    /**
     * Order matters: the onRefreshPage hook runs before the request is built, and the request is
     * kept in mRequest before send so the superclass can refer to the one in flight.
     */
    @Override
    public void refreshPage(String action, int page, int pageSize, int loadType) {
         onRefreshPage();
        mRequest = getRefreshRequest(action, page, pageSize, loadType);
        send(mRequest);
    }

    /**
     * Shared by the list and header requests, so fundcode set once is sent with both; page and
     * pagesize are overwritten by whichever request is built last. setMyParams should run before
     * the first refreshPage or the list request goes out without a fund code.
     */
    Map<String, String> params = new HashMap<String, String>();

    /**
     * put replaces any earlier code, so calling this again switches both requests to the new fund.
     */
    public void setMyParams(String fundcode) {
        params.put("fundcode", fundcode);
    }


    /**
     * Writes the paging values into the shared map as strings, for example page 2 and pageSize 20
     * become "2" and "20", then builds the request over that same map object.
     */
    @Override
    public Request getRefreshRequest(String action, final int page, int pageSize, final int refreshType) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("page", "" + page);
        params.put("pagesize", "" + pageSize);

        String url = "https://api.fundapp.example/mapi/app/fund/companyFundList";

        // method 1 = POST
        return new JsonRequest<FdCompanyItemNetResult>(1, url, params, new RequestHandlerListener<FdCompanyItemNetResult>(getContext()) {
            @Override
            public void onSuccess(String requestTag, FdCompanyItemNetResult o) {
                // Any exception thrown while handling the result, including one from
                // onRequestSuccess, is caught and dropped, and no further hook is called for that
                // response.
                try {
                    // Success needs a parsed body, a non-null list and retcode 0; retcode 1 with a
                    // list still goes to onRequestFailure, while an empty list counts as success.
                    if (o != null && o.getData() != null && o.getRetcode() == 0) {
                        onRequestSuccess(refreshType, o.getData());
                    } else {
                        onRequestFailure(refreshType);
                    }
                } catch (Exception e) {

                }
            }

            // Network or parse errors take this path with the same load type as a retcode failure,
            // so the hook cannot tell them apart.
            @Override
            public void onFailure(String requestTag, int errorNo, String strMsg, Object data) {
                onRequestFailure(refreshType);
            }

            // super runs first so the base listener's own start handling precedes the presenter
            // hook; onEnd below keeps the same order.
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                onRequestStart(refreshType);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                onRequestEnd(refreshType);
            }
        }, FdCompanyItemNetResult.class);
    }


    /**
     * Fixes page 1 and pagesize 20 in the shared map, stores the fund code and sends at once; the
     * request is not kept in mRequest. Success requires only a non-null body and data, retcode is
     * not checked, and failure does nothing, so the header simply stays as it was.
     */
    public void sendGetFdCompanyHeadRequest(String fundcode) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("page", "1");
        params.put("pagesize", "20");
        params.put("fundcode", fundcode);

        String url = "https://api.fundapp.example/mapi/app/fund/fundCompany";

        // method 1 = POST
        send(new JsonRequest<FdCompanyNetData>(1, url, params, new RequestHandlerListener<FdCompanyNetData>(getContext()) {
            @Override
            public void onSuccess(String requestTag, FdCompanyNetData o) {

                if (o != null && o.getData() != null) {
                    onRequestCompanyInfoSuccess(o.getData());
                }
            }

            @Override
            public void onFailure(String requestTag, int errorNo, String strMsg, Object data) {

            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }
        }, FdCompanyNetData.class));

    }

    /**
     * Receives the parsed header object; the body is empty here, so displaying it is left to an
     * override.
     */
    public void onRequestCompanyInfoSuccess(FdCompanyNetData.FdCompanyData data) {

    }


    /**
     * This and the four hooks below have empty bodies; the list request calls them with the load
     * type it was built with.
     */
    @Override
    public void onRefreshPage() {

    }

    @Override
    public void onRequestStart(int loadType) {

    }

    @Override
    public void onRequestEnd(int loadType) {

    }

    @Override
    public void onRequestFailure(int loadType) {

    }

    @Override
    public void onRequestSuccess(int loadType, List<? extends BaseBean> data) {

    }


    public static class FdCompanyItemViewHolder extends BaseViewHolder {
        @Bind(R.id.fd_company_title_tv)
        public TextView fd_company_title_tv;

        @Bind(R.id.fd_company_type_tv)
        public TextView fd_company_type_tv;

        @Bind(R.id.fd_company_rate_tv)
        public TextView fd_company_rate_tv;

        @Bind(R.id.percent_tv)
        public TextView percent_tv;

        @Bind(R.id.fd_company_root_layout)
        public View fd_company_root_layout;

        public final static int res_layout = R.layout.fd_company_funditem_layout;

        public FdCompanyItemViewHolder(View cv, Integer position) {
            super(cv, position);
        }

        /**
         * Beans of any other type are ignored and the row keeps its previous text. The name and
         * fund type are shown directly; the type code is turned into a label by MyFundTypeUtil.
         */
        @Override
        public void bind(BaseBean data) {
            if (data instanceof FdCompanyItemNetResult.FdCompanyItemFListNetData) {
                FdCompanyItemNetResult.FdCompanyItemFListNetData comData = (FdCompanyItemNetResult.FdCompanyItemFListNetData) data;

                fd_company_title_tv.setText(comData.getFundname());
                fd_company_type_tv.setText(MyFundTypeUtil.getMyFundTypeName(comData.getFundtype()));

                // TextUtils.isEmpty is true for both null and "", so a missing rate shows "--"
                // with no percent sign.
                if (TextUtils.isEmpty(comData.getYearrate1())) {
                    percent_tv.setText("");
                    fd_company_rate_tv.setText("--");
                } else {
                    // A parsable rate such as "3.456" is passed as a double with 2 to
                    // MyUtil.getNumberNFormat, followed by a "%" sign. Both views are coloured
                    // from the raw string, not the parsed number.
                    try {
                        double temp = Double.parseDouble(comData.getYearrate1());
                        fd_company_rate_tv.setText(MyUtil.getNumberNFormat(temp,2));
                        percent_tv.setText("%");

                        MyUtil.setMyTextColorDependValueZn(getRoot().getContext(), fd_company_rate_tv, comData.getYearrate1());
                        MyUtil.setMyTextColorDependValueZn(getRoot().getContext(), percent_tv, comData.getYearrate1());
                    } catch (Exception e) {
                        percent_tv.setText("");
                        fd_company_rate_tv.setText("--");
                    }
                }
            }
        }

        /**
         * A null listener leaves any listener already set on the root layout in place; the long
         * click method below does the same.
         */
        @Override
        public void setClickListener(BaseListViewItemClickListener listener) {
            if (listener != null) {
                fd_company_root_layout.setOnClickListener(listener);
            }
        }

        @Override
        public void setLongClickListener(BaseListViewItemLongClickListener mLongClickListener) {
            if (mLongClickListener != null) {
                fd_company_root_layout.setOnLongClickListener(mLongClickListener);
            }
        }
    }


    // 基金公司头部信息解析类
    public static class FdCompanyNetData extends BaseNetResult {
        public final static String TAG = "FdCompanyNetData";

        /**
         * Null when the response carries no data object, in which case the header success hook is
         * skipped.
         */
        private FdCompanyData data;

        public FdCompanyData getData() {
            return data;
        }

        public void setData(FdCompanyData data) {
            this.data = data;
        }


        /**
         * All seven header values are kept as Strings and passed through unparsed, so any
         * formatting is up to the code that displays them.
         */
        public static class FdCompanyData extends BaseNetBean {

            private String fund_num;
            private String mana_name;
            private String build_date;
            private String fundasset;
            private String fundasset_rank;
            private String mana_num;
            private String mng_num;

            public String getFund_num() {
                return fund_num;
            }

            public void setFund_num(String fund_num) {
                this.fund_num = fund_num;
            }

            public String getMana_name() {
                return mana_name;
            }

            public void setMana_name(String mana_name) {
                this.mana_name = mana_name;
            }

            public String getBuild_date() {
                return build_date;
            }

            public void setBuild_date(String build_date) {
                this.build_date = build_date;
            }

            public String getFundasset() {
                return fundasset;
            }

            public void setFundasset(String fundasset) {
                this.fundasset = fundasset;
            }

            public String getFundasset_rank() {
                return fundasset_rank;
            }

            public void setFundasset_rank(String fundasset_rank) {
                this.fundasset_rank = fundasset_rank;
            }

            public String getMana_num() {
                return mana_num;
            }

            public void setMana_num(String mana_num) {
                this.mana_num = mana_num;
            }

            public String getMng_num() {
                return mng_num;
            }

            public void setMng_num(String mng_num) {
                this.mng_num = mng_num;
            }
        }
    }


    // 基金公司旗下基金列表

    public static class FdCompanyItemNetResult extends BaseNetResult {
        public final static String TAG = "FdCompanyItemNetResult";


        /**
         * A null list sends the list request down the failure path; an empty list is still
         * delivered as success.
         */
        private List<FdCompanyItemFListNetData> data;

        /**
         * The integer paging values are parsed with the list, but success handling passes on only
         * getData(), so they stay on this result object.
         */
        private int page;

        private int pagesize;

        private int totalsize;

        private int totalpage;

        private int page1;

        public List<FdCompanyItemFListNetData> getData() {
            return data;
        }

        public void setData(List<FdCompanyItemFListNetData> data) {
            this.data = data;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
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

        public int getPage1() {
            return page1;
        }

        public void setPage1(int page1) {
            this.page1 = page1;
        }


        /**
         * One fund in the company list; bind reads the name, type and yearrate1, and because the
         * rate arrives as a String, bind handles empty and unparsable values itself.
         */
        public static class FdCompanyItemFListNetData extends BaseNetBean {
            private String fundcode;

            private String fundname;

            private String fundtype;

            private String yearrate1;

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

            public String getFundtype() {
                return fundtype;
            }

            public void setFundtype(String fundtype) {
                this.fundtype = fundtype;
            }

            public String getYearrate1() {
                return yearrate1;
            }

            public void setYearrate1(String yearrate1) {
                this.yearrate1 = yearrate1;
            }
        }
    }
}
