/*
 * Presenter that pages through the latest news articles for one fund and binds each article into a
 * list row. setMyParams stores the fund code in a params map, getRefreshRequest adds page and
 * pagesize and wraps the map in a POST JsonRequest, and refreshPage calls onRefreshPage, keeps the
 * request in mRequest and sends it. The request listener reports start, end, success and failure
 * to the hooks with the caller's load type; those hooks have empty bodies here. Nested classes
 * hold the row view holder and the response shape, whose date arrives as a numeric string.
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
import com.zenvivik.ylb.common.utils.DateUtils;
import com.zenvivik.ylb.presenter.IXListViewPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFdNewsMyPresenter extends IXListViewPresenter {

    public IFdNewsMyPresenter(BaseViewImpl baseView) {
        super(baseView);
    }

    /**
     * onRefreshPage runs before the request is built, and the request is stored in mRequest before
     * it is sent.
     */
    @Override
    public void refreshPage(String action, int page, int pageSize, int loadType) {
         onRefreshPage();
        mRequest = getRefreshRequest(action, page, pageSize, loadType);
        send(mRequest);
    }

    /**
     * Holds the fund code across page loads; page and pagesize are replaced on each call to
     * getRefreshRequest.
     */
    Map<String, String> params = new HashMap<String, String>();

    public void setMyParams(String fundcode) {
        params.put("fundcode", fundcode);
    }


    /**
     * For page 3 and pageSize 10 the map carries "3" and "10" along with the stored fund code; the
     * request is built over this same map object.
     */
    @Override
    public Request getRefreshRequest(String action, final int page, int pageSize, final int refreshType) {
        if (params == null) {
            params = new HashMap<String, String>();
        }
        params.put("page", "" + page);
        params.put("pagesize", "" + pageSize);

        String url = "https://api.fundapp.example/mapi/cms/article/fundNewsList";

        // method 1 = POST
        return new JsonRequest<FdNewsItemNetResult>(1, url, params, new RequestHandlerListener<FdNewsItemNetResult>(getContext()) {
            @Override
            public void onSuccess(String requestTag, FdNewsItemNetResult o) {
                // Success needs a body, a non-null list and retcode 0; anything else, such as
                // retcode 1, goes to onRequestFailure. Nothing catches exceptions here, so one
                // thrown by onRequestSuccess leaves onSuccess.
                if (o != null && o.getData() != null && o.getRetcode() == 0) {
                    onRequestSuccess(refreshType, o.getData());
                } else {
                    onRequestFailure(refreshType);
                }
            }

            // Network and parse errors reach the same failure hook as a non-zero retcode.
            @Override
            public void onFailure(String requestTag, int errorNo, String strMsg, Object data) {
                onRequestFailure(refreshType);
            }

            // super runs before the hook here and in onEnd, keeping the base listener's handling
            // first.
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
        }, FdNewsItemNetResult.class);
    }

    /**
     * This and the hooks below have empty bodies; the request listener passes them the load type
     * unchanged.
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


    public static class FdNewsItemViewHolder extends BaseViewHolder {
        @Bind(R.id.fd_news_title_tv)
        public TextView fd_news_title_tv;

        @Bind(R.id.fd_news_source_tv)
        public TextView fd_news_source_tv;

        @Bind(R.id.fd_news_date_tv)
        public TextView fd_news_date_tv;

        @Bind(R.id.fd_news_layout)
        public View fd_news_layout;

        public final static int res_layout = R.layout.fd_news_item_layout;

        public FdNewsItemViewHolder(View cv, Integer position) {
            super(cv, position);
        }

        /**
         * Title and source are shown as sent. The date string is parsed as a long and passed to
         * DateUtils.getTimeAgoString with null; a non-numeric or null date throws, is caught, and
         * leaves the date view with whatever text it already had.
         */
        @Override
        public void bind(BaseBean data) {
            if(data instanceof FdNewsItemNetResult.FdNewsItemNetData){
                FdNewsItemNetResult.FdNewsItemNetData comData=(FdNewsItemNetResult.FdNewsItemNetData)data;

                fd_news_title_tv.setText(comData.getTitle());
                fd_news_source_tv.setText(comData.getSource());
                try {
                    fd_news_date_tv.setText("" + DateUtils.getTimeAgoString(Long.parseLong(comData.getDeclare_date()), null));
                }catch (Exception e){

                }
            }
        }

        /**
         * The listener goes on the row container; null keeps any existing listener, and the long
         * click method below behaves the same way.
         */
        @Override
        public void setClickListener(BaseListViewItemClickListener listener) {
            if (listener != null) {
                fd_news_layout.setOnClickListener(listener);
            }
        }

        @Override
        public void setLongClickListener(BaseListViewItemLongClickListener mLongClickListener) {
            if (mLongClickListener != null) {
                fd_news_layout.setOnLongClickListener(mLongClickListener);
            }
        }
    }


    // 返回基金最新资讯


    public static class FdNewsItemNetResult extends BaseNetResult {
        public final static String TAG = "FdNewsItemNetResult";


        /**
         * A null list is reported as failure, while an empty list is delivered as success.
         */
        private List<FdNewsItemNetData> data;

        private int page;

        private int pagesize;

        private int totalsize;

        private int totalpage;

        private int page1;

        public List<FdNewsItemNetData> getData() {
            return data;
        }

        public void setData(List<FdNewsItemNetData> data) {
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
         * One article as parsed from the response; bind reads title, source and declare_date, and
         * url is not read in this file.
         */
        public static class FdNewsItemNetData extends BaseNetBean {
            private String title;

            private String declare_date;

            private String source;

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

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
