/*
 * Loads, page by page, the list of a fund's manager periods and shows each row as a date range, a
 * manager name, days held and a return rate. A caller sets the fund code with setMyParams, then
 * refreshPage builds a JsonRequest through getRefreshRequest and sends it. The request's listener
 * passes the parsed FdNowMcItemNetResult to the start, end, success and failure hooks, tagged with
 * the caller's refreshtype. The params map is shared by every request this presenter builds.
 * FdNowMcItemViewHolder renders one FdNowMcItemNetData per row.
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
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.utils.MyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The hooks onRefreshPage and onRequestStart, End, Success and Failure do nothing in this class,
 * so any handling of the parsed list has to come from an override of them.
 */
public class IFdNowMcMyPresenter extends IXListViewPresenter {

    public IFdNowMcMyPresenter(BaseViewImpl iXListView) {
        super(iXListView);
    }

    @Override
    public void refreshPage(String keyword, int page, int pagesize, int refreshtype) {
        // onRefreshPage runs before the request is built, and the new request is kept in mRequest
        // before send, replacing the one held there before.
        onRefreshPage();
        mRequest = getRefreshRequest(keyword,page, pagesize, refreshtype);
        send(mRequest);
    }

    /**
     * The same map is reused for every page: page and pagesize are overwritten on each call while
     * fundcode stays until setMyParams replaces it, so a request built before setMyParams carries
     * no fundcode.
     */
    Map<String,String> params=new HashMap<String,String>();
    public void setMyParams(String fundcode){
        params.put("fundcode",fundcode);
    }

    @Override
    public Request getRefreshRequest(String keyword, int page, int pagesize, final int refreshtype) {
        if(params==null){
            params=new HashMap<String,String>();
        }
        // Numbers are sent as text: page 3 with pagesize 20 becomes "3" and "20".
        params.put("page",page+"");
        params.put("pagesize",pagesize+"");
        // method 1 = POST
        JsonRequest<FdNowMcItemNetResult> myJsonRequest=new JsonRequest<FdNowMcItemNetResult>(1, "https://fund-api.example/mapi/app/fund/fundMngChngList", params, new RequestHandlerListener<FdNowMcItemNetResult>(
                getContext()) {
            // refreshtype is captured as final, so each callback reports the type of the refresh
            // that sent this request even if another refresh starts later.
            @Override
            public void onStart(Request request) {
                super.onStart(request);
                onRequestStart(refreshtype);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                onRequestEnd(refreshtype);
            }

            // Unlike onStart and onEnd this does not call the superclass method; it only reports
            // the failure for this refreshtype.
            @Override
            public void onFailure(String tag, int errno, String strMsg, Object rawData) {
               onRequestFailure(refreshtype);
            }

            @Override
            public void onSuccess(String arg0, FdNowMcItemNetResult response) {
                // Any exception thrown from either hook is caught here and goes no further.
                try{
                    // A reply counts as a failure when it is null, has no data list, or has a
                    // retcode other than 0; retcode 0 with a list, even an empty one, reaches
                    // onRequestSuccess.
                    if(response==null||response.getData()==null||response.getRetcode()!=0){
                        onRequestFailure(refreshtype);
                    }else {
                        onRequestSuccess(refreshtype,response.getData());
                    }
                }catch (Exception e){

                }
            }
        },FdNowMcItemNetResult.class);
        return myJsonRequest;
    }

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
     * Reply body that JsonRequest parses into this class, named as its last argument: the rows in
     * data plus the paging counters sent by the server.
     */
    public static class FdNowMcItemNetResult extends BaseNetResult {

        public static final String TAG = "FdNowMcItemNetResult";

        private List<FdNowMcItemNetData> data;
        private int page;
        private int pagesize;
        private int totalsize;
        private int totalpage;

        private int page1;

        public List<FdNowMcItemNetData> getData() {
            return data;
        }

        public void setData(List<FdNowMcItemNetData> data) {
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
         * One row of the list; dates, rates and the name are kept as the server's strings, and
         * only cp_term is numeric.
         */
        public static class FdNowMcItemNetData extends BaseNetBean {

            private String enddate;
            private String mng_name;
            private String startdate;
            private String cp_rate;
            private String sse_indx_chng_pct;
            private int cp_term;//cp_term	int	持有天数
            private String cp_year_rate;//cp_year_rate	String	年化收益率
            private String cp_rate_type;


            public String getEnddate() {
                return enddate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
            }

            public String getMng_name() {
                return mng_name;
            }

            public void setMng_name(String mng_name) {
                this.mng_name = mng_name;
            }

            public String getStartdate() {
                return startdate;
            }

            public void setStartdate(String startdate) {
                this.startdate = startdate;
            }

            public String getCp_rate() {
                return cp_rate;
            }

            public void setCp_rate(String cp_rate) {
                this.cp_rate = cp_rate;
            }

            public int getCp_term() {
                return cp_term;
            }

            public void setCp_term(int cp_term) {
                this.cp_term = cp_term;
            }

            public String getCp_year_rate() {
                return cp_year_rate;
            }

            public void setCp_year_rate(String cp_year_rate) {
                this.cp_year_rate = cp_year_rate;
            }

            public String getCp_rate_type() {
                return cp_rate_type;
            }

            public void setCp_rate_type(String cp_rate_type) {
                this.cp_rate_type = cp_rate_type;
            }

            public String getSse_indx_chng_pct() {
                return sse_indx_chng_pct;
            }

            public void setSse_indx_chng_pct(String sse_indx_chng_pct) {
                this.sse_indx_chng_pct = sse_indx_chng_pct;
            }
        }
    }

    public static class FdNowMcItemViewHolder extends BaseViewHolder {

        public static final int res_layout = R.layout.fd_nowmc_funditem_layout;
        @Bind(R.id.fd_nowmc_root_layout)
        public View fd_nowmc_root_layout;
        @Bind(R.id.fd_nowmc_name_tv)
        public TextView fd_nowmc_name_tv;
        @Bind(R.id.fd_nowmc_date_tv)
        public TextView fd_nowmc_date_tv;
        @Bind(R.id.fd_nowmc_rate_tv)
        public TextView fd_nowmc_rate_tv;
        @Bind(R.id.fd_nowmc_day_tv)
        public TextView fd_nowmc_day_tv;

        public FdNowMcItemViewHolder(View convertview, Integer layout) {
            super(convertview, layout);
        }

        @Override
        public void bind(BaseBean data) {
            // Any other BaseBean, or null, fails this check and leaves the row's text unchanged,
            // so a recycled row keeps what it showed before.
            if(data instanceof FdNowMcItemNetResult.FdNowMcItemNetData){
                FdNowMcItemNetResult.FdNowMcItemNetData netData= (FdNowMcItemNetResult.FdNowMcItemNetData) data;

                // An empty or null end date marks a period still open: start A alone gives "A至今",
                // while start A with end B gives "A至B".
                if(TextUtils.isEmpty(netData.getEnddate())) {
                    fd_nowmc_date_tv.setText(netData.getStartdate() + "至今");
                }else {
                    fd_nowmc_date_tv.setText(netData.getStartdate() + "至" + netData.getEnddate());
                }
                fd_nowmc_name_tv.setText(netData.getMng_name());
                // The int day count becomes text by concatenation, so 365 shows as "365".
                fd_nowmc_day_tv.setText(netData.getCp_term()+"");
                // The shown rate is cp_rate passed through MyUtil.getNumberNFormat with 2 as its
                // second argument, followed by a percent sign; the text colour is then chosen from
                // cp_year_rate, not from the cp_rate shown.
                fd_nowmc_rate_tv.setText(MyUtil.getNumberNFormat(netData.getCp_rate(),2)+"%");
                MyUtil.setMyTextColorDependValueFd(getRoot().getContext(), fd_nowmc_rate_tv,netData.getCp_year_rate());

            }
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener itemClickListener) {
            // A null listener leaves whatever click listener the root view already had in place.
            if(itemClickListener!=null){
                fd_nowmc_root_layout.setOnClickListener(itemClickListener);
            }
        }

        @Override
        public void setLongClickListener(BaseListViewItemLongClickListener longClickListener) {
            // A null listener leaves the root view's existing long-click listener in place.
            if(longClickListener!=null){
                fd_nowmc_root_layout.setOnLongClickListener(longClickListener);
            }
        }
    }
}
