/*
 * Loads a paged list of notices for one fund by POST and binds each notice into a list row with an
 * optional year header. setMyParams puts the fund code and notice type into the shared params map.
 * refreshPage then adds page and pagesize to that same map, builds the request and sends it, so
 * setMyParams has to run first for those filters to go out. Replies reach onRequestStart,
 * onRequestSuccess or onRequestFailure, and onRequestEnd, all empty in this class.
 * FdNoticeItemNetResult is the reply shape, and FdNoticeItemViewHolder renders one
 * FdNoticeItemNetData per row.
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFdNoticeMyPresenter extends IXListViewPresenter {
    public IFdNoticeMyPresenter(BaseViewImpl impl) {
        super(impl);
    }

    /**
     * Request parameters kept across calls: values put by setMyParams stay until replaced, while
     * page and pagesize are overwritten on every getRefreshRequest.
     */
    Map<String, String> params = new HashMap<>();

    @Override
    public void refreshPage(String manager, int input, int inputpageSize, int refreshType) {
        // The onRefreshPage hook runs before the request is built; the new request is then kept in
        // mRequest and handed to send.
        onRefreshPage();
        mRequest = getRefreshRequest(manager, input, inputpageSize, refreshType);
        send(mRequest);
    }

    @Override
    public void onRefreshPage() {

    }

    public void setMyParams(String fundcode, int vType) {
        this.params.put("fundcode", fundcode);
        this.params.put("notice_type", String.valueOf(vType));
    }

    @Override
    public Request getRefreshRequest(String manager, int input, int inputpageSize, final int refreshType) {
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        // Paging values are written into the shared map right before the request is created, so
        // this request carries the latest page and pagesize plus whatever fund filters setMyParams
        // left in the map.
        this.params.put("page", "" + input);
        this.params.put("pagesize", "" + inputpageSize);
        // method 1 = POST
        return new JsonRequest<FdNoticeItemNetResult>(1, "https://yyrich.jrj.com.cn/mapi/app/fund/fundNoticeList", params, new RequestHandlerListener<FdNoticeItemNetResult>(getContext()) {
            @Override
            public void onSuccess(String url, FdNoticeItemNetResult result) {
                // A reply counts as success only when it parsed, has a non-null data list and
                // retcode is 0, and an empty list still passes. Every other outcome, including a
                // nonzero retcode, is reported as a failure with the same refreshType.
                if (result != null && result.getData() != null && result.getRetcode() == 0) {
                    onRequestSuccess(refreshType, result.getData());
                } else {
                    onRequestFailure(refreshType);
                }
            }

            @Override
            public void onFailure(String url, int errorNo, String strMsg, Object errorResult) {
                onRequestFailure(refreshType);
            }

            @Override
            public void onStart(Request request) {
                // super runs first, so the base listener's own start and end handling happens
                // before the refreshType-specific hooks.
                super.onStart(request);
                onRequestStart(refreshType);
            }

            @Override
            public void onEnd(Request request) {
                super.onEnd(request);
                onRequestEnd(refreshType);
            }
        }, FdNoticeItemNetResult.class);
    }

    /**
     * These four hooks do nothing in this class; the refreshType given to refreshPage reaches each
     * of them unchanged.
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
     * Reply body: paging counters plus the list of notices; retcode comes from BaseNetResult and
     * is checked before data is used.
     */
    public static class FdNoticeItemNetResult extends BaseNetResult {
        public static final String TAG = "FdNoticeItemNetResult";

        private int page;
        private int pagesize;
        private int totalsize;
        private int totalpage;
        private int page1;

        private List<FdNoticeItemNetData> data;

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

        public List<FdNoticeItemNetData> getData() {
            return data;
        }

        public void setData(List<FdNoticeItemNetData> data) {
            this.data = data;
        }


        public static class FdNoticeItemNetData extends BaseNetBean {
            private String title;
            /**
             * Split by the view holder on dashes into a year and the remaining two parts.
             */
            private String declare_date;
            private String disc_type;
            private String url;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDeclare_date() {
                return declare_date;
            }

            public void setDeclare_date(String declare_date) {
                this.declare_date = declare_date;
            }

            public String getDisc_type() {
                return disc_type;
            }

            public void setDisc_type(String disc_type) {
                this.disc_type = disc_type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Row for one notice: fd_notice_item_layout takes the click listeners, and bind fills the year
     * header, the fd_notice_year_zhan view, the date and the title from the item and its
     * predecessor.
     */
    public static class FdNoticeItemViewHolder extends BaseViewHolder {
        public static final int res_layout = R.layout.fd_notice_item_layout;
        @Bind(R.id.fd_notice_item_layout)
        public View fd_notice_item_layout;
        @Bind(R.id.fd_notice_year_root)
        public View fd_notice_year_root;
        @Bind(R.id.fd_notice_year_tv)
        public TextView fd_notice_year_tv;
        @Bind(R.id.fd_notice_year_zhan)
        public View fd_notice_year_zhan;
        @Bind(R.id.fd_notice_date_tv)
        public TextView fd_notice_date_tv;
        @Bind(R.id.fd_notice_title_tv)
        public TextView fd_notice_title_tv;

        public FdNoticeItemViewHolder(View rootView, Integer position) {
            super(rootView, position);
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener clickListener) {
            // A null listener leaves any listener already on the row in place instead of clearing
            // it.
            if (clickListener != null) {
                fd_notice_item_layout.setOnClickListener(clickListener);
            }
        }

        @Override
        public void setLongClickListener(BaseListViewItemLongClickListener longClickListener) {
            if (longClickListener != null) {
                fd_notice_item_layout.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void bind(BaseBean baseBean) {
            // Other bean types are ignored, and the row keeps whatever text it showed before.
            if (baseBean instanceof FdNoticeItemNetResult.FdNoticeItemNetData) {
                FdNoticeItemNetResult.FdNoticeItemNetData bean = ((FdNoticeItemNetResult.FdNoticeItemNetData) baseBean);
                String year = "";
                String date = "";
                String declare_date = bean.getDeclare_date();
                // A value such as A-B-C yields year A and date B-C. A value with any other number
                // of dash parts, or an empty or null one, leaves both texts empty.
                if (!TextUtils.isEmpty(declare_date)) {
                    String[] split = declare_date.split("-");
                    if (split != null && split.length == 3) {
                        year = split[0];
                        date = split[1] + "-" + split[2];
                    }
                }

                // show the year header only when the year differs from the previous item
                if (position == 0) {
                    fd_notice_year_root.setVisibility(View.VISIBLE);
                    fd_notice_year_zhan.setVisibility(View.GONE);
                } else {
                    // Rows after the first always show fd_notice_year_zhan; the first row hides it
                    // and always shows the year header.
                    fd_notice_year_zhan.setVisibility(View.VISIBLE);
                    try {
                        // The previous item is read from getData at position - 1 and cast to the
                        // notice type. Any exception here, such as from an out-of-range index, a
                        // different bean type or a null date, lands in the catch, which hides the
                        // header.
                        String date_str = ((FdNoticeItemNetResult.FdNoticeItemNetData) getData().get(position - 1)).getDeclare_date();
                        // This is a substring test on the whole previous date, so an empty year
                        // always matches and hides the header. The year text appearing anywhere in
                        // that date also hides it.
                        if (date_str.contains(year)) {
                            fd_notice_year_root.setVisibility(View.GONE);
                        } else {
                            fd_notice_year_root.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        fd_notice_year_root.setVisibility(View.GONE);
                    }
                }


                // Texts are set on every matching bind, so a recycled row never keeps an earlier
                // item's year, date or title.
                fd_notice_year_tv.setText(year);
                fd_notice_date_tv.setText(date);
                fd_notice_title_tv.setText(bean.getTitle());
            }
        }
    }
}
