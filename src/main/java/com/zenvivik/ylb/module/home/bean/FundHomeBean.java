/*
 * Plain holder for the fund first-purchase home block: a title and a list of entries that carry
 * only a link. The nested DataBean has no members, and nothing else in this class refers to it.
 */
package com.zenvivik.ylb.module.home.bean;

import java.util.List;

/**
 * 首页“基金首购”配置（fundHome_home）：标题和入口，入口的 link 为点击打开的页面。
 * 字段名即接口返回的 key。
 */
public class FundHomeBean {

    private String title;
    private List<DetailsBean> details;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /** common.bean.FundBean 的 data */
    public static class DataBean {
    }

    public static class DetailsBean {
        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
