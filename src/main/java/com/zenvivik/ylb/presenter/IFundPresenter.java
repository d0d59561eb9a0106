/*
 * Loads the fund home page with two independent requests. The first is one app-config request that
 * fetches all page modules at once. The second is a news-config request for the fund news module.
 * requestFundData sends both without waiting, so their replies can arrive in either order and the
 * page must handle each one on its own. A bad page-config reply goes to a failure hook, while a
 * bad news reply is dropped.
 */
package com.zenvivik.ylb.presenter;

import com.google.gson.annotations.SerializedName;
import com.zenvivik.ylb.common.base.interfaces.BaseViewImpl;
import com.zenvivik.ylb.common.bean.FundPageBean;
import com.zenvivik.ylb.common.bean.NewsBean;
import com.zenvivik.ylb.common.net.volley.JsonRequest;
import com.zenvivik.ylb.common.net.volley.RequestHandlerListener;
import com.zenvivik.ylb.setting.NetSetting;
import com.zenvivik.ylb.setting.NetYonyouSetting;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基金首页 P层：基金页配置（轮播、导航、投资热点、主题、热销基金）和资讯模块配置。
 * The on* hooks are empty; the view overrides the ones it needs.
 */
public class IFundPresenter extends IBasePresenter {

    /**
     * 基金页配置所需的全部 functionId，一次请求取回
     */
    private static final String FUND_PAGE_FUNCTION_IDS =
            NetYonyouSetting.ACTION_FUND_REQUEST_TYPE.FUND_BANNER + ","
                    + NetYonyouSetting.ACTION_FUND_REQUEST_TYPE.FUND_MENU + ","
                    + NetYonyouSetting.ACTION_FUND_REQUEST_TYPE.FUND_FUNDINDEX + ","
                    + NetYonyouSetting.ACTION_FUND_REQUEST_TYPE.FUND_HOT + ","
                    + NetYonyouSetting.ACTION_FUND_REQUEST_TYPE.FUND_TOPIC;

    /**
     * 基金页的资讯模块（基金快讯）
     */
    private static final String FUND_NEWS_FUNCTION_ID = "article@fund";

    public IFundPresenter(BaseViewImpl view) {
        super(view);
    }

    /**
     * 请求基金页数据，同时刷新基金快讯模块。
     */
    public void requestFundData() {
        Map<String, String> params = new HashMap<>();
        // All the functionIds go as one comma-separated string, so a single FundPageBean carries
        // every module.
        params.put("functionId", FUND_PAGE_FUNCTION_IDS);
        send(new JsonRequest<>(1, NetYonyouSetting.ACTION_ROUTE.APP_CONFIG, params, new RequestHandlerListener<FundPageBean>(getContext()) {
            @Override
            public void onSuccess(String requestId, FundPageBean response) {
                // Only a complete answer reaches the view; anything else counts as a failure so
                // the view can stop its refresh animation.
                if (response != null && response.getRetcode() == 0 && response.getData() != null) {
                    onGetFundHomeSuccess(response);
                } else {
                    // A null reply sends an empty message rather than null. A nonzero code or
                    // missing data passes the reply's msg, which can still be null.
                    onGetFundHomeFailure(response == null ? "" : response.getMsg());
                }
            }

            @Override
            public void onFailure(String requestId, int errorCode, String errorMsg, Object jsonString) {
                super.onFailure(requestId, errorCode, errorMsg, jsonString);
                // After the base handling has run, the listener's errorMsg is passed on.
                onGetFundHomeFailure(errorMsg);
            }
        }, FundPageBean.class));

        // This is sent right after the page request, not after its reply, so the news module
        // refreshes even when the page config fails.
        requestNewsData(FUND_NEWS_FUNCTION_ID);
    }

    /**
     * 请求资讯模块配置
     *
     * @param functionId 如 "article@home"（首页理财攻略）、"banner@articles"（资讯头图）、"article@fund"（基金快讯）
     */
    public void requestNewsData(String functionId) {
        Map<String, String> params = new HashMap<>();
        params.put("functionId", functionId);
        // Only onSuccess is overridden, so a network failure goes through the base listener alone
        // and calls no hook.
        send(new JsonRequest<>(1, NetSetting.NEWS_CONFIG, params, new RequestHandlerListener<ConfigBean>(getContext()) {
            @Override
            public void onSuccess(String requestId, ConfigBean response) {
                // A failed or empty answer is dropped, so the news module keeps what it shows.
                if (response != null && response.getRetcode() == 0 && response.getData() != null) {
                    onGetNewsSuccess(response);
                }
            }
        }, ConfigBean.class));
    }

    /**
     * When this runs, data is non-null, its retcode is 0 and its payload is present.
     */
    public void onGetFundHomeSuccess(FundPageBean data) {

    }

    /**
     * msg is empty for a null reply and may be null otherwise.
     */
    public void onGetFundHomeFailure(String msg) {

    }

    /**
     * configBean.getData() is non-null here, but any of its parts can still be null.
     */
    public void onGetNewsSuccess(ConfigBean configBean) {

    }

    /**
     * 资讯模块配置。Each part holds a title, the article list and the head banner articles; a part
     * is only present when its functionId was requested.
     */
    public static class ConfigBean implements Serializable {

        /**
         * ConfigBean keeps its own retcode and msg fields instead of inheriting them, and the
         * success check in requestNewsData reads these fields.
         */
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
            /**
             * The server may also name a part by its functionId.
             */
            @SerializedName(value = "articleHome", alternate = {"article@home"})
            private ArticleBean articleHome;
            @SerializedName(value = "bannerArticle", alternate = {"banner@articles"})
            private ArticleBean bannerArticle;
            @SerializedName(value = "articleFund", alternate = {"article@fund"})
            private ArticleBean articleFund;

            public ArticleBean getArticleHome() {
                return articleHome;
            }

            public void setArticleHome(ArticleBean articleHome) {
                this.articleHome = articleHome;
            }

            public ArticleBean getBannerArticle() {
                return bannerArticle;
            }

            public void setBannerArticle(ArticleBean bannerArticle) {
                this.bannerArticle = bannerArticle;
            }

            public ArticleBean getArticleFund() {
                return articleFund;
            }

            public void setArticleFund(ArticleBean articleFund) {
                this.articleFund = articleFund;
            }
        }

        public static class ArticleBean implements Serializable {
            private String title;
            /**
             * list and banner are each null when the reply leaves out the key, so check them
             * before iterating.
             */
            private List<NewsBean> list;
            private List<NewsBean> banner;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<NewsBean> getList() {
                return list;
            }

            public void setList(List<NewsBean> list) {
                this.list = list;
            }

            public List<NewsBean> getBanner() {
                return banner;
            }

            public void setBanner(List<NewsBean> banner) {
                this.banner = banner;
            }
        }
    }
}
