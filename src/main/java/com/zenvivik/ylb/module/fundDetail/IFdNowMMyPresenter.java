/*
 * Fetches records for one fund code by POST and shows entries of their termlist as list rows. Two
 * paths share one params map. refreshPage builds a request from the caller's page and pagesize and
 * reports through the refreshType hooks, while sendGetNowMInfoRequest always asks for the first
 * page of 20 and hands the data list to onRequestNowMInfoSuccess. Each record, FdNowMItemNetData,
 * carries a termlist of FdNowMItemFListNetData, and FdNowMItemViewHolder renders one of those per
 * row with its name, start date and cp_rate. All result hooks are empty here.
 */
package com.zenvivik.ylb.module.fundDetail;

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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFdNowMMyPresenter extends IXListViewPresenter {
    public IFdNowMMyPresenter(BaseViewImpl impl) {
        super(impl);
    }

    /**
     * Shared by both request paths, so the fund code, page and pagesize written by one stay in the
     * map for the next request built by the other.
     */
    Map<String, String> params = new HashMap<>();

    @Override
    public void refreshPage(String manager, int input, int inputpageSize, int refreshType) {
        onRefreshPage();
        // The built request is kept in the inherited mRequest field before send, unlike
        // sendGetNowMInfoRequest, which uses a local of the same name.
        mRequest = getRefreshRequest(manager, input, inputpageSize, refreshType);
        send(mRequest);
    }

    @Override
    public void onRefreshPage() {

    }

    /**
     * Only sets fundcode; page and pagesize are supplied later by getRefreshRequest or
     * sendGetNowMInfoRequest.
     */
    public void setMyParams(String fndCode) {
        params.put("fundcode", fndCode);
    }

    @Override
    public Request getRefreshRequest(String manager, int input, int inputpageSize, final int refreshType) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Page values are stored as decimal text right before the request is built. For input 2
        // and inputpageSize 10, the map holds page 2 and pagesize 10 next to the fund code.
        params.put("page", "" + input);
        params.put("pagesize", "" + inputpageSize);
        // method 1 = POST
        return new JsonRequest<FdNowMItemNetResult>(1, "https://yyrich.jrj.com.cn/mapi/app/fund/fundMng", params, new RequestHandlerListener<FdNowMItemNetResult>(getContext()) {
            @Override
            public void onSuccess(String url, FdNowMItemNetResult result) {
                // A valid reply is passed on through onRequestSuccess; anything else goes to
                // onRequestFailure.
                try {
                    if (result == null || result.getData() == null || result.getRetcode() != 0) {
                        onRequestFailure(refreshType);
                    } else {
                        onRequestSuccess(refreshType, result.getData());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, int errorNo, String strMsg, Object errorResult) {
                onRequestFailure(refreshType);
            }

            @Override
            public void onStart(Request request) {
                // Base listener handling runs first, then the refreshType-specific hook.
                super.onStart(request);
                onRequestStart(refreshType);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                onRequestEnd(refreshType);
            }
        }, FdNowMItemNetResult.class);
    }

    /**
     * These hooks receive the refreshType that refreshPage was given and do nothing in this class.
     */
    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> result) {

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
     * Requests page 1 with 20 items for fndCode, overwriting those three keys in the shared map,
     * so a later refreshPage without a new fund code still uses this one. Unlike refreshPage, it
     * never calls onRequestStart or onRequestEnd.
     */
    public void sendGetNowMInfoRequest(String fndCode) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("page", "1");
        params.put("pagesize", "20");
        params.put("fundcode", fndCode);
        // This mRequest is a local variable, so this path does not update the presenter's mRequest
        // field.
        JsonRequest<FdNowMItemNetResult> mRequest = new JsonRequest<FdNowMItemNetResult>(1, "https://yyrich.jrj.com.cn/mapi/app/fund/fundMng", params, new RequestHandlerListener<FdNowMItemNetResult>(getContext()) {
            @Override
            public void onSuccess(String url, FdNowMItemNetResult result) {
                try {
                    // Success needs a parsed reply, a non-null data list and retcode 0, and the
                    // list then goes to onRequestNowMInfoSuccess. Any other outcome, like a
                    // transport failure, calls onRequestFailure with refreshType 1, whatever
                    // refresh the caller had in mind.
                    if (result != null && result.getData() != null && result.getRetcode() == 0) {
                        onRequestNowMInfoSuccess(result.getData());
                    } else {
                        onRequestFailure(1);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String url, int errorNo, String strMsg, Object errorResult) {
                onRequestFailure(1);
            }

            @Override
            public void onStart(Request request) {
                super.onStart(request);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
            }
        }, FdNowMItemNetResult.class);
        send(mRequest);
    }

    /**
     * Empty here; receives the full data list of records on a successful sendGetNowMInfoRequest.
     */
    public void onRequestNowMInfoSuccess(List<FdNowMItemNetResult.FdNowMItemNetData> result) {

    }

    /**
     * Reply body for both paths; retcode, read through getRetcode, comes from BaseNetResult.
     */
    public static class FdNowMItemNetResult extends BaseNetResult {

        public static final String TAG = "FdNowMItemNetResult";

        private List<FdNowMItemNetData> data;

        public List<FdNowMItemNetData> getData() {
            return data;
        }

        public void setData(List<FdNowMItemNetData> data) {
            this.data = data;
        }

        /**
         * One record of the reply; its own cp_rate is text, while each termlist entry carries
         * cp_rate as a double.
         */
        public static class FdNowMItemNetData extends BaseNetBean {
            private String name;
            private String gender;
            private String header_pic;
            private String degree;
            private String resume;
            private String startdate;
            private String endate;
            private String cp_rate;
            private int fnd_num;

            private List<FdNowMItemFListNetData> termlist;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getHeader_pic() {
                return header_pic;
            }

            public void setHeader_pic(String header_pic) {
                this.header_pic = header_pic;
            }

            public String getDegree() {
                return degree;
            }

            public void setDegree(String degree) {
                this.degree = degree;
            }

            public String getResume() {
                return resume;
            }

            public void setResume(String resume) {
                this.resume = resume;
            }

            public String getStartdate() {
                return startdate;
            }

            public void setStartdate(String startdate) {
                this.startdate = startdate;
            }

            public String getEndate() {
                return endate;
            }

            public void setEndate(String endate) {
                this.endate = endate;
            }

            public String getCp_rate() {
                return cp_rate;
            }

            public void setCp_rate(String cp_rate) {
                this.cp_rate = cp_rate;
            }

            public int getFnd_num() {
                return fnd_num;
            }

            public void setFnd_num(int fnd_num) {
                this.fnd_num = fnd_num;
            }

            public List<FdNowMItemFListNetData> getTermlist() {
                return termlist;
            }

            public void setTermlist(List<FdNowMItemFListNetData> termlist) {
                this.termlist = termlist;
            }

        }

        /**
         * One termlist entry; the row holder reads fundname, startdate and cp_rate from it.
         */
        public static class FdNowMItemFListNetData extends BaseNetBean {
            private String fundcode;
            private String fundname;
            private String startdate;
            private String enddate;
            private double cp_rate;
            private double cp_year_rate;
            private double cp_rate_type;
            private String sse_indx_chng_pct;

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

            public double getCp_rate() {
                return cp_rate;
            }

            public void setCp_rate(double cp_rate) {
                this.cp_rate = cp_rate;
            }

            public double getCp_year_rate() {
                return cp_year_rate;
            }

            public void setCp_year_rate(double cp_year_rate) {
                this.cp_year_rate = cp_year_rate;
            }

            public double getCp_rate_type() {
                return cp_rate_type;
            }

            public void setCp_rate_type(double cp_rate_type) {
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

    /**
     * Row for one termlist entry. Clicks and long clicks attach to fd_nowm_root1_layout, and a
     * null listener leaves any existing one in place.
     */
    public static class FdNowMItemViewHolder extends BaseViewHolder {
        public static final int res_layout = R.layout.fd_nowm_funditem_layout;
        @Bind(R.id.fd_nowm_root1_layout)
        public View fd_nowm_root1_layout;
        @Bind(R.id.fd_nowm_title_tv)
        public TextView fd_nowm_title_tv;
        @Bind(R.id.fd_nowm_date_tv)
        public TextView fd_nowm_date_tv;
        @Bind(R.id.fd_nowm_rate_tv)
        public TextView fd_nowm_rate_tv;

        public FdNowMItemViewHolder(View rootView, Integer position) {
            super(rootView, position);
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener clickListener) {
            if (clickListener != null) {
                fd_nowm_root1_layout.setOnClickListener(clickListener);
            }
        }

        @Override
        public void setLongClickListener(BaseListViewItemLongClickListener longClickListener) {
            if (longClickListener != null) {
                fd_nowm_root1_layout.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void bind(BaseBean baseBean) {
            // Only FdNowMItemFListNetData is shown; a top-level FdNowMItemNetData or any other
            // bean leaves the row unchanged.
            if (baseBean instanceof FdNowMItemNetResult.FdNowMItemFListNetData) {
                FdNowMItemNetResult.FdNowMItemFListNetData bean = (FdNowMItemNetResult.FdNowMItemFListNetData) baseBean;
                fd_nowm_title_tv.setText(bean.getFundname());
                fd_nowm_date_tv.setText(bean.getStartdate());
                // The double is appended with Java's default formatting, so 12.5 shows as 12.5%
                // and 3 shows as 3.0%.
                fd_nowm_rate_tv.setText(bean.getCp_rate() + "%");
            }
        }
    }
}
