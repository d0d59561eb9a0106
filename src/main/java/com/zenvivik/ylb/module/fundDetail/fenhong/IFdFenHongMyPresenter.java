/*
 * Fetches one page of a fund's dividend records with a POST and shows each as a row with two dates
 * and an amount. setMyParams stores the fund code in the shared params map, and getRefreshRequest
 * adds page and pagesize to that same map before building the request, so the code must be set
 * first to be sent. refreshPage calls onRefreshPage, builds the request, keeps it in mRequest and
 * sends it. The listener routes the network callbacks to onRequestStart, onRequestSuccess or
 * onRequestFailure, and onRequestEnd with the refreshType fixed at build time. Replies are read
 * into FdFenHongItemNetResult, and FdFenHongItemViewHolder fills one row per record.
 */
package com.zenvivik.ylb.module.fundDetail.fenhong;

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
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFdFenHongMyPresenter extends IXListViewPresenter {

    public IFdFenHongMyPresenter(BaseViewImpl mUi) {
        super(mUi);
    }

    /**
     * Called from the listener's onStart with the refreshType captured when the request was built;
     * this and the hooks below do nothing in this class.
     */
    @Override
    public void onRequestStart(int refreshType) {

    }

    /**
     * Receives data only when the reply parsed, its list is non-null and retcode is 0; left empty,
     * so results go nowhere unless overridden.
     */
    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> list) {

    }

    /**
     * Shared by transport failures and replies rejected in onSuccess, for example a non-zero
     * retcode even when data is present.
     */
    @Override
    public void onRequestFailure(int refreshType) {

    }

    /**
     * Called after the base listener's onEnd has run.
     */
    @Override
    public void onRequestEnd(int refreshType) {

    }

    /**
     * Runs at the start of refreshPage, ahead of building the request; empty here.
     */
    @Override
    public void onRefreshPage() {

    }


    /**
     * param is forwarded but never read by getRefreshRequest, so it does not affect the request.
     */
    @Override
    public void refreshPage(String param, int page, int pagesize, int refreshType) {
        onRefreshPage();
        // The new request replaces the inherited mRequest reference before it is sent.
        mRequest = getRefreshRequest(param, page, pagesize, refreshType);
        send(mRequest);
    }

    /**
     * Returns an unsent request. Because params is reused, each call overwrites page and pagesize
     * and keeps the fundcode from the last setMyParams.
     */
    @Override
    public Request getRefreshRequest(String param, int page, int pagesize, final int refreshType) {
        // Only takes effect if params was set to null; the fresh map then lacks fundcode.
        if(params == null) params = new HashMap<>();
        // Numbers are sent as strings, e.g. page 1 and pagesize 10 become "1" and "10".
        params.put("page", page+"");
        params.put("pagesize", pagesize+"");

        // method 1 = POST
        Request request = new JsonRequest<>(1, "https://api.fundapp.example/mapi/app/fund/fundDivList", params, new RequestHandlerListener<FdFenHongItemNetResult>(getContext()) {
            // Only a parsed reply with a non-null data list and retcode 0 counts as success; an
            // empty list still passes.
            @Override
            public void onSuccess(String s, FdFenHongItemNetResult fdBuyAndSaleDataNetResult) {

                if(fdBuyAndSaleDataNetResult != null && fdBuyAndSaleDataNetResult.getData() != null && fdBuyAndSaleDataNetResult.getRetcode() == 0) {
                    IFdFenHongMyPresenter.this.onRequestSuccess(refreshType, fdBuyAndSaleDataNetResult.getData());
                } else {
                    IFdFenHongMyPresenter.this.onRequestFailure(refreshType);
                }

            }

            // The error arguments are ignored; only refreshType is passed on.
            @Override
            public void onFailure(String s, int i, String s1, Object o) {
                IFdFenHongMyPresenter.this.onRequestFailure(refreshType);
            }

            @Override
            public void onStart(Request request) {
                // The base listener's onStart runs before the presenter hook, matching the order
                // in onEnd.
                super.onStart(request);
                IFdFenHongMyPresenter.this.onRequestStart(refreshType);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                IFdFenHongMyPresenter.this.onRequestEnd(refreshType);
            }
        }, FdFenHongItemNetResult.class);

        // Sent by refreshPage; other callers must send it themselves.
        return request;
    }


    /**
     * Holds the body fields for every request this presenter builds and is mutated in place by
     * setMyParams and getRefreshRequest.
     */
    Map<String, String> params = new HashMap<>();


    /**
     * Overwrites any previous fund code; read by each later getRefreshRequest.
     */
    public void setMyParams(String fundcode){
        params.put("fundcode", fundcode);
    }

    /**
     * Reply type handed to JsonRequest. This presenter reads only data and the inherited retcode;
     * the paging counters are filled but unused here.
     */
    public static class FdFenHongItemNetResult extends BaseNetResult {

        public static final String TAG = "FdFenHongItemNetResult";

        private int page;
        private int pagesize;
        private int totalsize;
        private int totalpage;
        private int page1;

        private List<FdFenHongItemNetData> data;

        public List<FdFenHongItemNetData> getData() {
            return data;
        }

        public void setData(List<FdFenHongItemNetData> data) {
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
         * One record: record_date, pay_date and div are shown by the holder, while div_cls is not
         * read in this class.
         */
        public static class FdFenHongItemNetData extends BaseNetBean{
            private String record_date;
            private String pay_date;
            private String div;
            private int div_cls;

            public String getRecord_date() {
                return record_date;
            }

            public void setRecord_date(String record_date) {
                this.record_date = record_date;
            }

            public String getPay_date() {
                return pay_date;
            }

            public void setPay_date(String pay_date) {
                this.pay_date = pay_date;
            }

            public String getDiv() {
                return div;
            }

            public void setDiv(String div) {
                this.div = div;
            }

            public int getDiv_cls() {
                return div_cls;
            }

            public void setDiv_cls(int div_cls) {
                this.div_cls = div_cls;
            }
        }
    }

    /**
     * Row for one record, inflated from res_layout, with views filled by the matching ViewBinder.
     */
    public static class FdFenHongItemViewHolder extends BaseViewHolder{

        public static final int res_layout = R.layout.fd_fenhong_item_layout;

        @Bind(R.id.fd_fenhong_root)
        public View fd_fenhong_root;
        @Bind(R.id.fd_fenhong_dengji_tv)
        public TextView fd_fenhong_dengji_tv;
        @Bind(R.id.fd_fenhong_fafang_tv)
        public TextView fd_fenhong_fafang_tv;
        @Bind(R.id.fd_fenhong_shouyi_tv)
        public TextView fd_fenhong_shouyi_tv;

        public FdFenHongItemViewHolder(View itemView, Integer item_type) {
            super(itemView, item_type);
        }

        /**
         * Ignores a null listener, so the root keeps any listener it already had; only the root
         * view gets the listener.
         */
        @Override
        public void setClickListener(BaseListViewItemClickListener listener) {
            if(listener != null){
                fd_fenhong_root.setOnClickListener(listener);
            }
        }

        @Override
        public void setLongClickListener(BaseListViewItemLongClickListener listener) {
            if(listener != null){
                fd_fenhong_root.setOnLongClickListener(listener);
            }
        }

        /**
         * Any other bean type is ignored, leaving the row's earlier text in place.
         */
        @Override
        public void bind(BaseBean bb) {
            if(bb instanceof FdFenHongItemNetResult.FdFenHongItemNetData){
                FdFenHongItemNetResult.FdFenHongItemNetData data = (FdFenHongItemNetResult.FdFenHongItemNetData) bb;
                fd_fenhong_dengji_tv.setText(data.getRecord_date());
                fd_fenhong_fafang_tv.setText(data.getPay_date());
                // A null or empty div shows "--" instead of a number.
                if(TextUtils.isEmpty(data.getDiv())) fd_fenhong_shouyi_tv.setText("--");
                else {
                    // A div that does not parse, such as "abc", throws NumberFormatException,
                    // which is swallowed, so the amount view keeps its previous text.
                    try{
                        // div arrives as a string and is divided by 10 before display: "12.5"
                        // becomes 1.25, which is then formatted by MyUtil.getNumberNFormat with
                        // argument 4.
                        double div = Double.parseDouble(data.getDiv())/10;
                        fd_fenhong_shouyi_tv.setText(MyUtil.getNumberNFormat(div, 4));
                    }catch(Exception e){

                    }
                }
            }
        }
    }
}
