/*
 * Loads the hot-search list for a paged list screen and shows each row. refreshPage calls
 * onRefreshPage, builds a POST request from the shared params map, keeps it in mRequest and sends
 * it. The listener turns the network start, end, success and failure callbacks into the onRequest*
 * hooks, each tagged with the caller's refreshType. The reply is parsed as
 * IFundItemPresenter.FundItemNetResult, which is also the only bean type HotSearchViewHolder
 * writes text for. The two private builders produce sample lists locally and report them through
 * the same hooks.
 */
package com.zenvivik.ylb.presenter;

import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索
 */
public class ISearchHotPresenter extends IXListViewPresenter{


    /**
     * Request body kept across calls. Each refresh overwrites "page" and "pagesize", so any other
     * entry put here goes out with every later request.
     */
    Map<String, String> params = new HashMap<>();

    public ISearchHotPresenter(BaseViewImpl view) {
        super(view);
    }

    /**
     * onRefreshPage runs before the request is built. Results arrive later through the listener
     * hooks, not as a return value.
     */
    @Override
    public void refreshPage(String functionId, int page, int pageSize, int refreshType) {
        onRefreshPage();

        Request<IFundItemPresenter.FundItemNetResult> request = getRefreshRequest(functionId, page, pageSize, refreshType);
        this.mRequest = request;

        send(request);
    }

    /**
     * 取得刷新Request
     */
    @Override
    public Request<IFundItemPresenter.FundItemNetResult> getRefreshRequest(String functionId, int page, int pageSize, final int refreshType) {
        // Recreates the map if it was cleared, then writes the paging values as decimal strings;
        // for example, page 2 and pageSize 20 become "2" and "20".
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("page", page + "");
        params.put("pagesize", pageSize + "");

        // 以POST方式请求
        JsonRequest<IFundItemPresenter.FundItemNetResult> request = new JsonRequest<IFundItemPresenter.FundItemNetResult>(1, "https://fund-api.example/mapi/yqb/fund/hotSearch", params,
                new RequestHandlerListener<IFundItemPresenter.FundItemNetResult>(getContext()) {

                    // Passes result.getData().getList() to onRequestSuccess with the refreshType
                    // the refresh started with, so the hook can tell which refresh produced the
                    // list.
                    @Override
                    public void onSuccess(String url, IFundItemPresenter.FundItemNetResult result) {
                        onRequestSuccess(refreshType, result.getData().getList());
                    }

                    @Override
                    public void onFailure(String url, int errorNo,
                                          String strMsg, Object object) {
                        onRequestFailure(refreshType);
                    }

                    // super.onStart runs before onRequestStart, so the base listener's start
                    // handling comes first; onEnd below keeps the same order.
                    @Override
                    public void onStart(Request<?> request) {
                        super.onStart(request);
                        onRequestStart(refreshType);
                    }

                    @Override
                    public void onEnd(Request<?> request) {
                        super.onEnd(request);
                        onRequestEnd(refreshType);
                    }
                }, IFundItemPresenter.FundItemNetResult.class);
        return request;
    }

    /**
     * 模拟Request请求
     */
    private void getTestRequestResult(String functionId, int page, int pageSize, final int refreshType) {

        // Builds a sample HotSearchResult without the network. The start index is page * pageSize,
        // reset to 0 when refreshType is 1, and beans are made for indices below 4. For example,
        // page 1, pageSize 2 and refreshType 0 give ids 2 and 3, refreshType 1 gives ids 0 to 3,
        // and page 2 with pageSize 2 gives an empty list. The hooks then fire in the order start,
        // end, success, failure.
        onRequestStart(refreshType);

        // 模拟分页加载
        int initIndex = page * pageSize;
        if (refreshType == 1) {
            initIndex = 0;
        }
        HotSearchResult result = new HotSearchResult();
        HotSearchResult.HotSearchData data = new HotSearchResult.HotSearchData();
        result.setData(data);
        List<HotSearchResult.HotSearchDataBean> list = new ArrayList<>();
        for (int i = initIndex; i < 4; i++) {
            HotSearchResult.HotSearchDataBean bean = new HotSearchResult.HotSearchDataBean();
            bean.setId("" + i);
            bean.setName(System.currentTimeMillis() + "稳盈宝365天");
            list.add(bean);
        }

        result.getData().setList(list);

        onRequestEnd(refreshType);
        onRequestSuccess(refreshType, list);
        onRequestFailure(refreshType);
    }

    /**
     * 模拟Request请求2
     */
    private void getTestRequestResult2(String functionId, int page, int pageSize, final int refreshType) {

        // Sample FundItemNetResult: initIndex is 0 whatever refreshType is, so the loop makes 20
        // beans with ids 0 to 19 and the same fixed fund fields. The hooks fire in the order
        // start, end, success, failure.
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
     * The hooks are empty here, so the listener's callbacks have no effect unless a subclass or
     * anonymous instance overrides them.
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
     * 热搜Result
     */
    public static class HotSearchResult extends BaseNetResult {

        public static final String TAG = "HotSearchResult";

        private HotSearchData data;

        public HotSearchData getData() {
            return data;
        }

        public void setData(HotSearchData data) {
            this.data = data;
        }

        /**
         * 数据
         */
        public static class HotSearchData {

            private List<HotSearchDataBean> list;

            public List<HotSearchDataBean> getList() {
                return list;
            }

            public void setList(List<HotSearchDataBean> list) {
                this.list = list;
            }
        }

        /**
         * 热搜
         */
        public static class HotSearchDataBean extends BaseNetBean {

            public static final String TAG = "HotSearchResult.HotSearchDataBean";

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }


    /************ UI 相关 ***************************************************************************************/

    public static class HotSearchViewHolder extends BaseViewHolder {

        public HotSearchViewHolder(View view, Integer viewType) {
            super(view, viewType);
        }

        public static final int res_layout = R.layout.list_item_hot_search_layout;

        @Bind(R.id.search_hot_content_layout)
        public View search_hot_content_layout;
        @Bind(R.id.search_hot_content_tv)
        public TextView search_hot_content_tv;

        /**
         * Only an IFundItemPresenter.FundItemNetResult.FundItemNetDataBean sets the text, using
         * its fund name. A HotSearchDataBean or any other bean leaves whatever text the view
         * already held.
         */
        @Override
        public void bind(BaseBean object) {

            if (object instanceof IFundItemPresenter.FundItemNetResult.FundItemNetDataBean) {
                IFundItemPresenter.FundItemNetResult.FundItemNetDataBean dataBean = (IFundItemPresenter.FundItemNetResult.FundItemNetDataBean) object;
                search_hot_content_tv.setText(dataBean.getFundname());

            }
        }

        /**
         * Only the text view gets the listener; a null listener keeps any listener set earlier.
         */
        @Override
        public void setClickListener(BaseListViewItemClickListener clickListener) {
            if (clickListener != null) {
                search_hot_content_tv.setOnClickListener(clickListener);
            }
        }
    }
}
