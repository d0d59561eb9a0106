/*
 * Loads one fund's manager history page by page and shows it as a flat list of rows. setMyParams
 * stores the fund code in a map kept for the presenter's life, and refreshPage then builds a JSON
 * request from that map plus the paging values and sends it. The response holds a list of
 * managers, each with a list of terms. For page 1, onSuccess turns this into one row per term,
 * marks each manager's first term to show a header, and copies the manager's details onto every
 * row. FdNowMItemViewHolder draws a row and, when it is marked, the manager header above it, while
 * start, end, success and failure each pass refreshType to this presenter's onRequest methods.
 */
package com.zenvivik.ylb.module.fundDetail.fundManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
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
import com.zenvivik.ylb.module.img.imgloader.ImageLoaderOptions;
import com.zenvivik.ylb.presenter.IXListViewPresenter;
import com.zenvivik.ylb.ui.views.ExpandableTextView;
import com.zenvivik.ylb.utils.MyUtil;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFdNowMListMyPresenter extends IXListViewPresenter {


    public IFdNowMListMyPresenter(BaseViewImpl view) {
        super(view);
    }

    /**
     * These request parameters are shared by every call: the fundcode set by setMyParams stays in
     * place, while page and pagesize are overwritten on each refresh.
     */
    Map<String,String> params = new HashMap<>();
    @Override
    public void refreshPage(String keyword, int pageNum, int pageSize, int refreshType) {
        // The hook runs before the request exists; the new request then replaces whatever mRequest
        // held before it is sent.
        onRefreshPage();
        mRequest = getRefreshRequest(keyword, pageNum, pageSize, refreshType);
        send(mRequest);
    }

    /**
     * Must be called before refreshPage, because the map is sent as it stands; calling it again
     * with another code replaces the old value under the same key.
     */
    public void setMyParams(String fundcode){
        params.put("fundcode",fundcode);
    }

    @Override
    public Request getRefreshRequest(String keyword, final int pageNum, int pageSize, final int refreshType) {
        // If params is null, a new empty map is used, so the request then carries only page and
        // pagesize.
        if(params == null){
            params = new HashMap<>();
        }
        // Paging values are sent as strings, so pageNum 1 and pageSize 20 become "1" and "20".
        params.put("page",pageNum+"");
        params.put("pagesize",pageSize+"");
        Request request = null;
        // pageNum and refreshType are final because the anonymous listener below reads them when
        // the response arrives.
        request = new JsonRequest<>(1, "https://api.example/mapi/app/fund/fundMng", params, new RequestHandlerListener<FdNowMItemNetResult>(getContext()) {

            @Override
            public void onSuccess(String tag, FdNowMItemNetResult response) {
                try {
                    // A null body, a null manager list or any nonzero retcode is reported as a
                    // failure for this refreshType, and no rows reach the list.
                    if (response == null  || response.getData() == null || response.getRetcode() != 0) {
                        IFdNowMListMyPresenter.this.onRequestFailure(refreshType);
                        return;
                    }
                    List<FdNowMItemNetResult.FdNowMItemFListNetData> fListRs = new ArrayList<>();
                    // Rows are built only for page 1; for any later page fListRs stays empty, and
                    // that empty list is still passed to onRequestSuccess.
                    if(pageNum == 1) {
                        // flatten every manager's terms; the first term of each manager shows the manager header
                        for (int i = 0; i < response.getData().size(); i++) {
                            FdNowMItemNetResult.FdNowMItemNetData netData = response.getData().get(i);
                            // A null termlist throws here and lands in the catch below as a
                            // failure; a manager with an empty termlist adds no rows, so its
                            // header is never shown.
                            for(int j = 0; j<netData.getTermlist().size();j++){
                                FdNowMItemNetResult.FdNowMItemFListNetData flnetdata = netData.getTermlist().get(j);
                                // Each row gets its own new info object, so rows of the same
                                // manager share no instance. Example: manager A with 3 terms and
                                // manager B with 2 give 5 rows, with rows 0 and 3 showing a
                                // header.
                                flnetdata.setFdNowMItemInfoNetData(new FdNowMItemNetResult.FdNowMItemInfoNetData());
                                if(j == 0)
                                    flnetdata.setShowHead(true);
                                else
                                    flnetdata.setShowHead(false);
                                // The manager fields are copied one by one, but termlist is not,
                                // so a row holds no reference to the manager's other terms.
                                flnetdata.getFdNowMItemInfoNetData().setName(netData.getName());
                                flnetdata.getFdNowMItemInfoNetData().setGender(netData.getGender());
                                flnetdata.getFdNowMItemInfoNetData().setHeader_pic(netData.getHeader_pic());
                                flnetdata.getFdNowMItemInfoNetData().setDegree(netData.getDegree());
                                flnetdata.getFdNowMItemInfoNetData().setResume(netData.getResume());
                                flnetdata.getFdNowMItemInfoNetData().setStartdate(netData.getStartdate());
                                flnetdata.getFdNowMItemInfoNetData().setEndate(netData.getEndate());
                                flnetdata.getFdNowMItemInfoNetData().setCp_rate(netData.getCp_rate());
                                flnetdata.getFdNowMItemInfoNetData().setFnd_num(netData.getFnd_num());
                                fListRs.add(flnetdata);
                            }
                        }
                    }
                    // Rows keep the server's order of managers, and within each manager the order
                    // of its terms.
                    IFdNowMListMyPresenter.this.onRequestSuccess(refreshType,fListRs);
                } catch (Exception e) {
                    // Any runtime error while walking the response, such as a null element, is
                    // turned into a failure instead of reaching the caller.
                    IFdNowMListMyPresenter.this.onRequestFailure(refreshType);
                }
            }
            @Override
            public void onFailure(String tag, int statusCode, String statusDescription, Object errorObj) {
                // Network or parse failures end the same way as a bad retcode in onSuccess.
                IFdNowMListMyPresenter.this.onRequestFailure(refreshType);
            }

            @Override
            public void onStart(Request request) {
                // The listener's own start handling runs first, then this presenter's hook for the
                // same refreshType.
                super.onStart(request);
                IFdNowMListMyPresenter.this.onRequestStart(refreshType);
            }

            @Override
            public void onEnd(Request request) {
                // End follows the same order: base handling first, then onRequestEnd.
                super.onEnd(request);
                IFdNowMListMyPresenter.this.onRequestEnd(refreshType);
            }
        }, FdNowMItemNetResult.class);
        return request;
    }

    /**
     * onRefreshPage and the four onRequest hooks below have empty bodies in this class, so
     * callbacks that reach them have no further effect here.
     */
    @Override
    public void onRefreshPage() {

    }

    @Override
    public void onRequestEnd(int refreshType) {

    }

    @Override
    public void onRequestFailure(int refreshType) {

    }

    @Override
    public void onRequestStart(int refreshType) {

    }

    /**
     * datas is the flattened term list from onSuccess, and it is empty for pages after the first.
     */
    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> datas) {

    }


    /**
     * Response body of the manager request; besides the retcode checked in onSuccess, data holds
     * one entry per manager.
     */
    public static class FdNowMItemNetResult extends BaseNetResult {
        public static final String TAG = FdNowMItemNetResult.class.getSimpleName();
        public List<FdNowMItemNetData> getData() {
            return data;
        }
        public void setData(List<FdNowMItemNetData> data) {
            this.data = data;
        }

        private List<FdNowMItemNetData> data;

        /**
         * Per-row copy of a manager's details, filled in onSuccess. Unlike a term's rate, cp_rate
         * is kept here as a String, and the holder formats it with two decimals plus a percent
         * sign.
         */
        public static class FdNowMItemInfoNetData extends BaseNetBean{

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

            private String name;
            private String gender;
            private String header_pic;
            private String degree;
            private String resume;
            private String startdate;
            private String endate;
            private String cp_rate;
            private int fnd_num;
        }

        /**
         * One term of one manager, and the unit shown as a list row; onSuccess sets isShowHead and
         * the info object for every row it builds.
         */
        public static class FdNowMItemFListNetData extends BaseNetBean{
            public int getAgent() {
                return agent;
            }

            public void setAgent(int agent) {
                this.agent = agent;
            }

            /**
             * When agent is 1, the holder colors title and date with main_txt_new; any other value
             * selects main_sub_txt_new.
             */
            private int agent;

            public boolean isShowHead() {
                return isShowHead;
            }

            public void setShowHead(boolean showHead) {
                isShowHead = showHead;
            }

            public FdNowMItemInfoNetData getFdNowMItemInfoNetData() {
                return fdNowMItemInfoNetData;
            }

            public void setFdNowMItemInfoNetData(FdNowMItemInfoNetData fdNowMItemInfoNetData) {
                this.fdNowMItemInfoNetData = fdNowMItemInfoNetData;
            }

            /**
             * Null until onSuccess assigns it; the holder reads it only when isShowHead is true.
             */
            private FdNowMItemInfoNetData fdNowMItemInfoNetData;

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

            private String fundcode;
            private String fundname;
            private String startdate;
            private String enddate;
            /**
             * A term's rate as a plain number, which the holder divides by 100 before percent
             * formatting.
             */
            private double cp_rate;
            private double cp_year_rate;
            private double cp_rate_type;
            private String sse_indx_chng_pct;
            /**
             * Defaults to false, so a row that never passed through onSuccess shows no header.
             */
            private boolean isShowHead = false;
        }

        /**
         * One manager as sent by the server: the manager's details plus, in termlist, the terms
         * that become list rows.
         */
        public static class FdNowMItemNetData extends BaseNetBean{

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

            private String name;
            private String gender;
            private String header_pic;
            private String degree;
            private String resume;
            private String startdate;
            private String endate;
            private String cp_rate;
            private int fnd_num;
            /**
             * Must be non-null for page 1 parsing; a null termlist makes the whole response a
             * failure.
             */
            private List<FdNowMItemFListNetData> termlist;
        }
    }

    public static class FdNowMItemViewHolder extends BaseViewHolder {
        /**
         * The row layout from which this holder's fields are bound.
         */
        public static final int res_layout = R.layout.fd_nowm_list_funditem_layout;
        DisplayImageOptions myOptions;
        {
            // Runs for each holder before the constructor body, giving every holder its own
            // options built from the default head drawable.
            myOptions = ImageLoaderOptions.getCommonOptions(R.drawable.jd_jl_touxiang);
        }

        public FdNowMItemViewHolder(View root, Integer itemType) {
            super(root,itemType);
        }
        @Bind(R.id.fd_nowm_list_content_root)
        public View fd_nowm_list_content_root;
        @Bind(R.id.fd_nowm_title_tv)
        public TextView fd_nowm_title_tv;
        @Bind(R.id.fd_nowm_date_tv)
        public TextView fd_nowm_date_tv;
        @Bind(R.id.fd_nowm_rate_tv)
        public TextView fd_nowm_rate_tv;
        @Bind(R.id.fd_nowm_list_head_root)
        public View fd_nowm_list_head_root;
        @Bind(R.id.fd_nowM_head_h_iv)
        public ImageView fd_nowM_head_h_iv;
        @Bind(R.id.fd_nowM_head_name_tv)
        public TextView fd_nowM_head_name_tv;
        @Bind(R.id.fd_nowM_head_date_tv)
        public TextView fd_nowM_head_date_tv;
        @Bind(R.id.fd_nowM_head_rate_tv)
        public TextView fd_nowM_head_rate_tv;
        @Bind(R.id.fd_nowM_head_i_etv)
        public ExpandableTextView fd_nowM_head_i_etv;
        @Bind(R.id.fd_nowM_head_z_tv)
        public TextView fd_nowM_head_z_tv;
        @Override
        public void setClickListener(BaseListViewItemClickListener listener) {
            // Only the content area gets the listener; a null listener is ignored, which leaves
            // any earlier listener in place.
            if(listener != null)
                fd_nowm_list_content_root.setOnClickListener(listener);
        }

        @Override
        public void setLongClickListener(BaseListViewItemLongClickListener listener) {
            if(listener != null)
                fd_nowm_list_content_root.setOnLongClickListener(listener);
        }

        @Override
        public void bind(BaseBean data) {
            // Any other bean type leaves the row untouched.
            if (data instanceof FdNowMItemNetResult.FdNowMItemFListNetData) {
                FdNowMItemNetResult.FdNowMItemFListNetData listData = (FdNowMItemNetResult.FdNowMItemFListNetData) data;


                fd_nowm_title_tv.setText(listData.getFundname());
                // An empty or null end date means an open term, shown as the start date with an
                // open-ended suffix; otherwise the start and end dates are joined.
                if(TextUtils.isEmpty(listData.getEnddate())) {
                    fd_nowm_date_tv.setText(listData.getStartdate()+"至今");
                }else{
                    fd_nowm_date_tv.setText(listData.getStartdate()+"至"+listData.getEnddate());
                }
                // Example: a cp_rate of 12.5 is passed to the formatter as 0.125.
                fd_nowm_rate_tv.setText(MyUtil.getMyPercent2Format(listData.getCp_rate()/100.0));
                // The color set here depends on the value; the agent block further down overrides
                // it only when the rate is exactly 0.0.
                MyUtil.setMyTextColorDependValueFd(getRoot().getContext(),fd_nowm_rate_tv,listData.getCp_rate());


                if(listData.isShowHead()){
                    // Visibility is set in both branches because the holder is reused for
                    // different rows; leaving it out of one branch would let a row keep the state
                    // of an earlier one.
                    fd_nowm_list_head_root.setVisibility(View.VISIBLE);

                    // Resetting to the default head image first means a manager without header_pic
                    // does not show the picture left by an earlier bind; the loader replaces it
                    // when a URL is present.
                    fd_nowM_head_h_iv.setImageResource(R.drawable.jd_jl_touxiang);
                    if(!TextUtils.isEmpty(listData.getFdNowMItemInfoNetData().getHeader_pic()))
                        imageLoader.displayImage(listData.getFdNowMItemInfoNetData().getHeader_pic(), fd_nowM_head_h_iv, myOptions);
                    fd_nowM_head_name_tv.setText(listData.getFdNowMItemInfoNetData().getName());
                    // The header date is the manager's start date plus the same open-ended suffix
                    // in every case.
                    fd_nowM_head_date_tv.setText(listData.getFdNowMItemInfoNetData().getStartdate()+"至今");
                    // The header rate is the String cp_rate formatted to two decimals with a
                    // percent sign added, without the division by 100 used for term rows.
                    fd_nowM_head_rate_tv.setText(MyUtil.getNumberNFormat(listData.getFdNowMItemInfoNetData().getCp_rate(),2)+"%");
                    MyUtil.setMyTextColorDependValueFd(getRoot().getContext(),fd_nowM_head_rate_tv,listData.getFdNowMItemInfoNetData().getCp_rate());
                    fd_nowM_head_i_etv.setText(listData.getFdNowMItemInfoNetData().getResume());
                    // fnd_num is shown in parentheses, so 7 becomes "(7)".
                    fd_nowM_head_z_tv.setText("(" + listData.getFdNowMItemInfoNetData().getFnd_num() + ")");
                }else{
                    fd_nowm_list_head_root.setVisibility(View.GONE);
                }



                // Title and date colors follow agent; the rate color is replaced only when cp_rate
                // is exactly 0.0, so for any other value the value-based color set above stays.
                if(listData.getAgent() == 1){
                    fd_nowm_title_tv.setTextColor(getRoot().getResources().getColor(R.color.main_txt_new));
                    fd_nowm_date_tv.setTextColor(getRoot().getResources().getColor(R.color.main_txt_new));
                    if(listData.getCp_rate() == 0.0)
                        fd_nowm_rate_tv.setTextColor(getRoot().getResources().getColor(R.color.main_txt_new));
                }else{
                    fd_nowm_title_tv.setTextColor(getRoot().getResources().getColor(R.color.main_sub_txt_new));
                    fd_nowm_date_tv.setTextColor(getRoot().getResources().getColor(R.color.main_sub_txt_new));
                    if(listData.getCp_rate() == 0.0)
                        fd_nowm_rate_tv.setTextColor(getRoot().getResources().getColor(R.color.main_sub_txt_new));
                }
            }
        }
    }
}
