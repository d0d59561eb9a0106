/*
 * Runs a search for a typed key and shows the matches with that key highlighted. setRequestParams
 * stores the key both in the shared params map and in the static
 * SearchResultViewHolder.searchContent. refreshPage then sends a POST only when the page is 1 or
 * lower and the key is non-empty; otherwise it just calls onRequestEnd. The listener maps network
 * start, end and failure to the onRequest* hooks and hands the parsed SearchResult to the
 * onRequestSuccess(int, SearchResult) overload. setRequestParams therefore has to run before
 * refreshPage, and every holder highlights whatever key was set last.
 */
package com.zenvivik.ylb.presenter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.BaseListViewItemClickListener;
import com.zenvivik.ylb.common.base.BaseViewHolder;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.ui.views.KeyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果
 */
public class ISearchResultPresenter extends IXListViewPresenter {


    /**
     * Request body. The "key" entry written by setRequestParams stays until a later empty key
     * removes it, and goes out with every request that is built.
     */
    Map<String, String> params = new HashMap<>();

    public ISearchResultPresenter(BaseViewImpl view) {
        super(view);
    }


    /**
     * synchronized, so two refreshes on the same presenter cannot interleave building and storing
     * mRequest. For example, page 1 with key "11" sends a request, while page 2, or any page with
     * no key, sends nothing and only calls onRequestEnd. That way the end hook still runs even
     * when no request goes out.
     */
    @Override
    public synchronized void refreshPage(String functionId, int page, int pageSize, int refreshType) {
        onRefreshPage();

        // 只在第一页且有搜索内容时发起请求
        if(page <= 1){
            if(!TextUtils.isEmpty(params.get("key"))){
                // mRequest is replaced by each refresh that actually sends.
                Request<SearchResult> request = getRefreshRequest(functionId, page, pageSize, refreshType);
                this.mRequest = request;

                send(request);
                return;
            }
        }
        onRequestEnd(refreshType);
    }

    /**
     * 取得刷新Request
     */
    @Override
    public Request<SearchResult> getRefreshRequest(String functionId, int page, int pageSize, final int refreshType) {
        // Only the stored key is sent; functionId, page and pageSize are never put in params, and
        // the reply is parsed as SearchResult.
        if (params == null) {
            params = new HashMap<>();
        }

        // 以POST方式请求
        JsonRequest<SearchResult> request = new JsonRequest<SearchResult>(1, "https://fund-api.example/api/fund/code", params,
                new RequestHandlerListener<SearchResult>(getContext()) {

                    // result has the static type SearchResult, so Java picks the
                    // onRequestSuccess(int, SearchResult) overload, not the List or
                    // FundItemNetResult ones. Override that overload to receive search results.
                    @Override
                    public void onSuccess(String url, SearchResult result) {
                        onRequestSuccess(refreshType, result);
                    }

                    @Override
                    public void onFailure(String url, int errorNo,
                                          String strMsg, Object object) {
                        onRequestFailure(refreshType);
                    }

                    @Override
                    public void onStart(Request<?> request) {
                        // super.onStart runs first, then onRequestStart; onEnd keeps the same
                        // order.
                        super.onStart(request);
                        onRequestStart(refreshType);
                    }

                    @Override
                    public void onEnd(Request<?> request) {
                        super.onEnd(request);
                        onRequestEnd(refreshType);
                    }
                }, SearchResult.class);
        return request;
    }

    /**
     * Only s is used; the other four parameters are ignored. Because searchContent is static, a
     * new key changes the highlight of every SearchResultViewHolder bound afterwards, whichever
     * presenter set it.
     */
    public void setRequestParams(String functionId, int page, int pageSize, int refreshType, String s) {
        if (params == null) {
            params = new HashMap<>();
        }
        // An empty s removes any earlier "key" from params and clears the highlight text, so
        // refreshPage sends no search.
        if (!TextUtils.isEmpty(s)) {
            params.put("key", s);
            SearchResultViewHolder.searchContent = s;
        } else {
            params.remove("key");
            SearchResultViewHolder.searchContent = "";
        }
    }

    /**
     * 模拟Request请求2
     */
    private void getTestRequestResult2(String functionId, int page, int pageSize, final int refreshType) {

        // Builds sample data without the network. initIndex is always 0, so 20
        // FundItemNetDataBeans with ids 0 to 19 are built. The hooks fire in the order start, end,
        // List success, failure, and the FundItemNetResult overload is not called here.
        onRequestStart(refreshType);

        // 模拟分页加载
        int initIndex = Integer.parseInt("0");
        if (refreshType == 1) {
            initIndex = 0;
        }
        IFundItemPresenter.FundItemNetResult result = new IFundItemPresenter.FundItemNetResult();
        IFundItemPresenter.FundItemNetResult.FundNetData data = new IFundItemPresenter.FundItemNetResult.FundNetData();
        result.setData(data);
        List<IFundItemPresenter.FundItemNetResult.FundItemNetDataBean> list = new ArrayList<>();
        for (int i = initIndex; i < initIndex + 20; i++) {
            IFundItemPresenter.FundItemNetResult.FundItemNetDataBean bean = new IFundItemPresenter.FundItemNetResult.FundItemNetDataBean();
            bean.setId("" + i);
            bean.setFundname(System.currentTimeMillis() + "稳盈宝365天");
            bean.setFundcode("111001");
            bean.setFundtype(1);
            bean.setFundtypedesc("类型");
            bean.setBenchmarkrates(11);
            bean.setMonthrate1(11);
            bean.setYearrate1(11);
            bean.setWeekrate1(1);
            bean.setQuartzrate1(11);
            bean.setCanbuy(true);
            bean.setChargerate(11);
            bean.setThisyearrate(11);
            list.add(bean);
        }

        result.getData().setList(list);

        onRequestEnd(refreshType);
        onRequestSuccess(refreshType, list);
        onRequestFailure(refreshType);
    }

    /**
     * The hooks and the result overloads below are empty, so results and state changes are dropped
     * unless they are overridden.
     */
    @Override
    public void onRefreshPage() {

    }

    @Override
    public void onRequestStart(int refreshFrom) {

    }

    @Override
    public void onRequestEnd(int refreshFrom) {

    }

    @Override
    public void onRequestFailure(int refreshFrom) {

    }

    @Override
    public void onRequestSuccess(int refreshFrom, List<? extends BaseBean> objects) {

    }

    /**
     * 成功返回数据
     * 可在子类里实现
     *
     * @param refreshFrom
     * @param result
     */
    public void onRequestSuccess(int refreshFrom, IFundItemPresenter.FundItemNetResult result) {

    }

    /**
     * 成功返回数据
     * 可在子类里实现
     *
     * @param refreshFrom
     * @param result
     */
    public void onRequestSuccess(int refreshFrom, SearchResult result) {

    }

    /**
     * 搜索结果Result
     */
    public static class SearchResult extends BaseNetResult {

        public static final String TAG = "HotSearchResult";

        /**
         * Parsed reply: getData().getCodeData() holds the matches and getSummary() the summary.
         */
        private SearchData data;

        public SearchData getData() {
            return data;
        }

        public void setData(SearchData data) {
            this.data = data;
        }

        public static class SearchData {

            private List<SearchDataBean> CodeData;

            private SummaryBean Summary;

            public List<SearchDataBean> getCodeData() {
                return CodeData;
            }

            public void setCodeData(List<SearchDataBean> CodeData) {
                this.CodeData = CodeData;
            }

            public SummaryBean getSummary() {
                return Summary;
            }

            public void setSummary(SummaryBean Summary) {
                this.Summary = Summary;
            }
        }

        /**
         * Summary values of the reply; in this code they are only stored and read back through the
         * getters.
         */
        public static class SummaryBean extends BaseBean {
            private String date;
            private int item;
            private int page;
            private int pgsz;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getItem() {
                return item;
            }

            public void setItem(int item) {
                this.item = item;
            }

            public int getPage() {
                return page;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public int getPgsz() {
                return pgsz;
            }

            public void setPgsz(int pgsz) {
                this.pgsz = pgsz;
            }
        }

        /**
         * 搜索结果项
         */
        public static class SearchDataBean extends BaseNetBean {

            public static final String TAG = "SearchResult.SearchDataBean";

            /**
             * Fields of one match; bind reads only code and name.
             */
            private String code;
            private String mrkt;
            private String name;
            private String shrt;
            private String stat;
            private String stid;
            private String type;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMrkt() {
                return mrkt;
            }

            public void setMrkt(String mrkt) {
                this.mrkt = mrkt;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShrt() {
                return shrt;
            }

            public void setShrt(String shrt) {
                this.shrt = shrt;
            }

            public String getStat() {
                return stat;
            }

            public void setStat(String stat) {
                this.stat = stat;
            }

            public String getStid() {
                return stid;
            }

            public void setStid(String stid) {
                this.stid = stid;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    /************ UI 相关 ***************************************************************************************/

    public static class SearchResultViewHolder extends BaseViewHolder {

        public SearchResultViewHolder(View view, Integer viewType) {
            super(view, viewType);
        }

        /**
         * Shared by every holder instance: setRequestParams writes it and bind reads it, and an
         * empty string turns highlighting off.
         */
        public static String searchContent = "";

        public static final int res_layout = R.layout.list_item_search_result_layout;

        /**
         * These fields are filled by the generated ViewBinder from these ids.
         */
        @Bind(R.id.search_result_content_layout)
        public View search_result_content_layout;
        @Bind(R.id.search_result_content_tv)
        public KeyTextView search_result_content_tv;
        @Bind(R.id.search_add_gz_iv)
        public ImageView search_add_gz_iv;
        @Bind(R.id.search_ok_gz_tv)
        public TextView search_ok_gz_tv;

        /**
         * Builds the row text as code, two tabs, then name, from either bean type; for example,
         * code "111001" and name "ABC" give "111001\t\tABC". When a key is set, the text goes to
         * KeyTextView.setSpecifiedTextsColor along with searchContent and the colour #ec3f3b.
         */
        @Override
        public void bind(BaseBean object) {
            String content;
            if (object instanceof IFundItemPresenter.FundItemNetResult.FundItemNetDataBean) {
                IFundItemPresenter.FundItemNetResult.FundItemNetDataBean dataBean = (IFundItemPresenter.FundItemNetResult.FundItemNetDataBean) object;
                content = dataBean.getFundcode() + "\t\t" + dataBean.getFundname();
                String saveCode = dataBean.getFundcode();
            } else if (object instanceof SearchResult.SearchDataBean) {
                SearchResult.SearchDataBean dataBean = (SearchResult.SearchDataBean) object;
                content = dataBean.getCode() + "\t\t" + dataBean.getName();
                String saveCode = dataBean.getCode();
            } else {
                // Any other bean leaves the row's text and visibility as they were.
                return;
            }
            // 高亮显示搜索到的内容
            if (TextUtils.isEmpty(searchContent)) {
                search_result_content_tv.setText(content);
            } else {
                search_result_content_tv.setSpecifiedTextsColor(content, searchContent, Color.parseColor("#ec3f3b"));
            }

            // 隐藏关注相关控件
            search_add_gz_iv.setVisibility(View.GONE);
            // This runs for both handled bean types, so no bound row shows the follow controls.
            search_ok_gz_tv.setVisibility(View.GONE);
        }

        @Override
        public void setClickListener(BaseListViewItemClickListener clickListener) {
            // The listener goes on the text and on the follow image; a null listener keeps any
            // listeners set earlier.
            if (clickListener != null) {
                search_result_content_tv.setOnClickListener(clickListener);
                search_add_gz_iv.setOnClickListener(clickListener);
            }
        }
    }
}
