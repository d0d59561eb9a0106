/*
 * Fetches one page of a fund's split records with a POST and shows each record as a list row.
 * setMyParams puts the fund code into the shared params map, which getRefreshRequest then extends
 * with page and pagesize, so the code must be set before a refresh for it to be sent. refreshPage
 * runs onRefreshPage, builds the request, keeps it in mRequest and sends it. The listener turns
 * the network callbacks into onRequestStart, onRequestSuccess or onRequestFailure, and
 * onRequestEnd, each carrying the refreshType captured when the request was built. Replies are
 * read into FdFenChaiItemNetResult, and FdFenChaiItemViewHolder writes one record's date and ratio
 * into a row.
 */
package com.zenvivik.ylb.module.fundDetail.fenhong;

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

public class IFdFenChaiMyPresenter extends IXListViewPresenter {

    public IFdFenChaiMyPresenter(BaseViewImpl mUi) {
        super(mUi);
    }

    /**
     * Invoked from the listener's onStart with the refreshType given to getRefreshRequest; empty
     * here, like the other request hooks below.
     */
    @Override
    public void onRequestStart(int refreshType) {

    }

    /**
     * Gets the list only after onSuccess has checked the reply; an empty list with retcode 0 still
     * arrives here. Empty in this class, so a loaded page is discarded unless a subclass overrides
     * it.
     */
    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> list) {

    }

    /**
     * Reached both for a network failure and for a reply that fails the check in onSuccess, such
     * as retcode 1 or a missing data list.
     */
    @Override
    public void onRequestFailure(int refreshType) {

    }

    /**
     * Runs from the listener's onEnd, after the base listener's own onEnd.
     */
    @Override
    public void onRequestEnd(int refreshType) {

    }

    /**
     * Runs first in refreshPage, before the request is built; empty here.
     */
    @Override
    public void onRefreshPage() {

    }


    /**
     * The param argument is passed on but getRefreshRequest never reads it; paging comes only from
     * page and pagesize, and the fund code from setMyParams.
     */
    @Override
    public void refreshPage(String param, int page, int pagesize, final int refreshType) {
        onRefreshPage();
        // Stored in the inherited mRequest field, replacing any earlier request reference, before
        // send is called.
        mRequest = getRefreshRequest(param, page, pagesize, refreshType);
        send(mRequest);
    }

    /**
     * Builds the request without sending it. The same params map is reused on every call, so page
     * and pagesize overwrite their previous values while fundcode stays as last set.
     */
    @Override
    public Request getRefreshRequest(String param, int page, int pagesize, final int refreshType) {
        // params starts as an empty map; this guard matters only if it was set to null, and then
        // the new map holds no fundcode.
        if(params == null) params = new HashMap<>();
        // Values go out as strings: page 3 and pagesize 20 become "3" and "20".
        params.put("page", page+"");
        params.put("pagesize", pagesize+"");
        // method 1 = POST
        Request request = new JsonRequest<>(1, "https://api.fundapp.example/mapi/app/fund/fundSplitList", params, new RequestHandlerListener<FdFenChaiItemNetResult>(getContext()) {
            // Treats the reply as a success only when it parsed, carries a data list and has
            // retcode 0; anything else goes to onRequestFailure.
            @Override
            public void onSuccess(String s, FdFenChaiItemNetResult fdBuyAndSaleDataNetResult) {

                if(fdBuyAndSaleDataNetResult != null && fdBuyAndSaleDataNetResult.getData() != null && fdBuyAndSaleDataNetResult.getRetcode() == 0) {
                    IFdFenChaiMyPresenter.this.onRequestSuccess(refreshType, fdBuyAndSaleDataNetResult.getData());
                } else {
                    IFdFenChaiMyPresenter.this.onRequestFailure(refreshType);
                }

            }

            // All failure details are dropped; only the captured refreshType reaches the
            // presenter.
            @Override
            public void onFailure(String s, int i, String s1, Object o) {
                IFdFenChaiMyPresenter.this.onRequestFailure(refreshType);
            }

            @Override
            public void onStart(Request request) {
                // Base listener behaviour runs before the presenter hook, here and in onEnd alike.
                super.onStart(request);
                IFdFenChaiMyPresenter.this.onRequestStart(refreshType);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                IFdFenChaiMyPresenter.this.onRequestEnd(refreshType);
            }
        }, FdFenChaiItemNetResult.class);

        // refreshPage sends the returned request; any other caller has to send it itself.
        return request;
    }


    /**
     * Body fields shared by every request this presenter builds: fundcode from setMyParams, page
     * and pagesize from getRefreshRequest.
     */
    Map<String, String> params = new HashMap<>();


    /**
     * Replaces any earlier fund code; each later getRefreshRequest sends whatever value is stored
     * here.
     */
    public void setMyParams(String fundcode){
        params.put("fundcode", fundcode);
    }

    /**
     * Type the reply is read into, as passed to JsonRequest. Besides the retcode from the base
     * class, this presenter reads only data; the paging counters are carried but not read here.
     */
    public static class FdFenChaiItemNetResult extends BaseNetResult {

        public static final String TAG = "FdFenChaiItemNetResult";

        private int page;
        private int pagesize;
        private int totalsize;
        private int totalpage;
        private int page1;

        private List<FdFenChaiItemNetData> data;

        public List<FdFenChaiItemNetData> getData() {
            return data;
        }

        public void setData(List<FdFenChaiItemNetData> data) {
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
         * One record; split_date and spporp are shown by FdFenChaiItemViewHolder, while sptype is
         * not read in this class.
         */
        public static class FdFenChaiItemNetData extends BaseNetBean{
            private String split_date;
            private String spporp;
            private int sptype;

            public String getSplit_date() {
                return split_date;
            }

            public void setSplit_date(String split_date) {
                this.split_date = split_date;
            }

            public String getSpporp() {
                return spporp;
            }

            public void setSpporp(String spporp) {
                this.spporp = spporp;
            }

            public int getSptype() {
                return sptype;
            }

            public void setSptype(int sptype) {
                this.sptype = sptype;
            }
        }
    }

    public static class FdFenChaiItemViewHolder extends BaseViewHolder{

        public static final int res_layout = R.layout.fd_fenchai_item_layout;

        @Bind(R.id.fd_fenchai_root)
        public View fd_fenchai_root;
        @Bind(R.id.fd_fenchai_date_tv)
        public TextView fd_fenchai_date_tv;
        @Bind(R.id.fd_fenchai_rate_tv)
        public TextView fd_fenchai_rate_tv;

        public FdFenChaiItemViewHolder(View itemView, Integer item_type) {
            super(itemView, item_type);
        }

        /**
         * A null listener leaves whatever listener the root already had; only the root view
         * receives it, not the text views.
         */
        @Override
        public void setClickListener(BaseListViewItemClickListener listener) {
            if(listener != null){
                fd_fenchai_root.setOnClickListener(listener);
            }
        }

        @Override
        public void setLongClickListener(BaseListViewItemLongClickListener listener) {
            if(listener != null){
                fd_fenchai_root.setOnLongClickListener(listener);
            }
        }

        /**
         * Beans of any other type are ignored and the row keeps its previous text. The ratio is
         * spporp formatted by MyUtil.getNumberNFormat with argument 2 and followed by ":1", so a
         * formatted value X shows as "X:1".
         */
        @Override
        public void bind(BaseBean bb) {
            if(bb instanceof FdFenChaiItemNetResult.FdFenChaiItemNetData){
                FdFenChaiItemNetResult.FdFenChaiItemNetData data = (FdFenChaiItemNetResult.FdFenChaiItemNetData) bb;
                fd_fenchai_date_tv.setText(data.getSplit_date());
                fd_fenchai_rate_tv.setText(MyUtil.getNumberNFormat(data.getSpporp(),2) + ":1");

            }
        }
    }
}
