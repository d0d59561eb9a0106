/*
 * Response for the news tab setup: return code, message and a data object nesting the tab section,
 * whose details are a list of NewsMenuInfo channels. Every level starts out null, so callers must
 * check each one before building tabs.
 */
package com.zenvivik.ylb.module.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯导航配置（functionId=tabs_article）。
 */
public class TabNewsInfo implements Serializable {

    /**
     * Null until set; check it before reading tabs_article.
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
         * The underscored name matches the response key.
         */
        private TabsArticleBean tabs_article;

        public TabsArticleBean getTabs_article() {
            return tabs_article;
        }

        public void setTabs_article(TabsArticleBean tabs_article) {
            this.tabs_article = tabs_article;
        }

        public static class TabsArticleBean implements Serializable {
            private String title;
            /**
             * Each entry is a channel that drives one tab; may be null.
             */
            private List<NewsMenuInfo> details;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<NewsMenuInfo> getDetails() {
                return details;
            }

            public void setDetails(List<NewsMenuInfo> details) {
                this.details = details;
            }
        }
    }
}
