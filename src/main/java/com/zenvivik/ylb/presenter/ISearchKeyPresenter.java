/*
 * Fetches the configured hot-search keywords with a POST that carries the caller's functionId and
 * reports them as plain strings. refreshPage calls onRefreshPage, builds the request, stores it in
 * mRequest and sends it. The listener forwards start, end and failure to the matching hooks and
 * forwards success to onRequestMySuccess. Every hook here is empty, so a subclass or anonymous
 * instance has to override onRequestMySuccess to receive the keywords.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.base.ui.BaseBean;
import com.zenvivik.ylb.common.base.ui.BaseNetResult;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.Request;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门关键词Presenter
 */
public class ISearchKeyPresenter extends IXListViewPresenter{


    /**
     * Request body reused across calls. Only "functionId" is written, so each refresh replaces the
     * previous value.
     */
    Map<String, String> params = new HashMap<>();

    public ISearchKeyPresenter(BaseViewImpl view) {
        super(view);
    }

    @Override
    public void refreshPage(String functionId, int page, int pageSize, int refreshType) {
        onRefreshPage();

        Request<HotSearchKeyResult> request = getRefreshRequest(functionId, page, pageSize, refreshType);
        this.mRequest = request;

        send(request);
    }

    /**
     * 取得刷新Request
     */
    @Override
    public Request<HotSearchKeyResult> getRefreshRequest(String functionId, int page, int pageSize, final int refreshType) {
        if (params == null) {
            params = new HashMap<>();
        }

        // page and pageSize are not sent; functionId alone selects the configuration that comes
        // back.
        params.put("functionId", functionId);

        // 以POST方式请求
        JsonRequest<HotSearchKeyResult> request = new JsonRequest<HotSearchKeyResult>(1, "https://fund-api.example/api/cms/app/config", params,
                new RequestHandlerListener<HotSearchKeyResult>(getContext()) {

                    // Walks result, then data, then hot_search and stops at the first null; in
                    // that case no success hook runs at all. The keywords list itself is passed on
                    // as it is, null included.
                    @Override
                    public void onSuccess(String url, HotSearchKeyResult result) {
                        if(result != null && result.getData() != null){
                            HotSearchKeyResult.DataInfo.HotSearch hotSearch = result.getData().getHot_search();
                            if(hotSearch!=null) {
                                // The keywords are Strings, not BaseBean, so they go to
                                // onRequestMySuccess instead of onRequestSuccess(int, List<?
                                // extends BaseBean>).
                                onRequestMySuccess(refreshType, hotSearch.getKeywords());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String url, int errorNo,
                                          String strMsg, Object object) {
                        onRequestFailure(refreshType);
                    }

                    // super.onStart runs before onRequestStart; onEnd keeps the same order.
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
                }, HotSearchKeyResult.class);
        return request;
    }

    @Override
    public void onRefreshPage() {

    }

    @Override
    public void onRequestStart(int refreshType) {

    }

    @Override
    public void onRequestEnd(int refreshType) {

    }

    @Override
    public void onRequestFailure(int refreshType) {

    }

    @Override
    public void onRequestSuccess(int refreshType, List<? extends BaseBean> objects) {

    }

    /**
     * 成功返回数据
     * 可在子类里实现
     *
     * @param refreshFrom
     * @param objects
     */
    public void onRequestMySuccess(int refreshFrom, List<String> objects) {

    }

    /**
     * 热搜词Result
     */
    public static class HotSearchKeyResult extends BaseNetResult {

        /**
         * Mirrors the reply path data.hot_search.keywords that onSuccess reads.
         */
        private DataInfo data;

        public DataInfo getData() {
            return data;
        }

        public void setData(DataInfo data) {
            this.data = data;
        }

        public static class DataInfo{

            private HotSearch hot_search;

            public HotSearch getHot_search() {
                return hot_search;
            }

            public void setHot_search(HotSearch hot_search) {
                this.hot_search = hot_search;
            }

            public static class HotSearch{

                private List<String> keywords;

                public List<String> getKeywords() {
                    return keywords;
                }

                public void setKeywords(List<String> keywords) {
                    this.keywords = keywords;
                }

                /**
                 * Prints only the keywords list, for example HotSearch{keywords=[a, b]}.
                 */
                @Override
                public String toString() {
                    return "HotSearch{" +
                            "keywords=" + keywords +
                            '}';
                }
            }
        }
    }
}
