/*
 * Requests one page of news of a given type and always answers through onGetNewsSuccess exactly
 * once. It passes the answer when it is usable and null when it is not or the request failed.
 * loadType is only passed through, so the subclass can tell which kind of load the answer belongs
 * to.
 */
package com.zenvivik.ylb.presenter;

import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.setting.NetSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 财经资讯列表 P层，分页请求某一类资讯。
 */
public class INewsPresent extends IBasePresenter {

    public INewsPresent(BaseViewImpl view) {
        super(view);
    }

    /**
     * @param page     页码，从 1 开始
     * @param pageSize 每页条数
     * @param loadType 1 下拉刷新，2 加载更多；原样回传给 onGetNewsSuccess
     * @param typeId   资讯类型（1 首页理财攻略，2 基金快讯）
     */
    public void sendNewsRequest(int page, int pageSize, final int loadType, int typeId) {
        // The numbers are sent as decimal text without any range check, so 0 or negative values
        // reach the server as they are.
        Map<String, String> params = new HashMap<>();
        params.put("type", typeId + "");
        params.put("page", page + "");
        params.put("size", pageSize + "");
        send(new JsonRequest<>(1, NetSetting.NEWS_CENTER, params, new RequestHandlerListener<NewsListBean>(getContext()) {
            @Override
            public void onSuccess(String requestId, NewsListBean response) {
                // Each of the three problems (no answer, a retcode other than 0, no data) is
                // reported exactly like a failed request.
                if (response == null || response.getRetcode() != 0 || response.getData() == null) {
                    // null tells the view the page could not be loaded
                    onGetNewsSuccess(loadType, null);
                    return;
                }
                // An answer without a list is an empty page, not an error.
                if (response.getData().getList() == null) {
                    // A null list is replaced by an empty one, so whenever the result is not null
                    // the subclass can read getData().getList() without a null check; for example,
                    // an answer of {data:{}} arrives as a list of size 0.
                    response.getData().setList(new ArrayList<NewsListBean.DataBean.ListBean>());
                }
                onGetNewsSuccess(loadType, response);
            }

            @Override
            public void onFailure(String requestId, int errorCode, String errorMsg, Object jsonString) {
                // The base failure handling still runs, and then the view is called with null, so
                // a pending refresh or load-more still gets exactly one answer.
                super.onFailure(requestId, errorCode, errorMsg, jsonString);
                onGetNewsSuccess(loadType, null);
            }
        }, NewsListBean.class));
    }

    /**
     * @param pageType   请求时的 loadType
     * @param resultBean 请求结果，失败时为 null
     */
    public void onGetNewsSuccess(int pageType, NewsListBean resultBean) {

    }

    /**
     * retcode 0 is the only value accepted as success above; msg is carried but never read by this
     * presenter.
     */
    public static class NewsListBean implements Serializable {

        private DataBean data;
        private String msg;
        private int retcode;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getRetcode() {
            return retcode;
        }

        public void setRetcode(int retcode) {
            this.retcode = retcode;
        }

        public static class DataBean implements Serializable {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean implements Serializable {
                private String title;
                private String image;
                private String link;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }
            }
        }
    }
}
