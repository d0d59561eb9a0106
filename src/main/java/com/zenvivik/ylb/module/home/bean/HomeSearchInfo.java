/*
 * Holds the search bar configuration response. The envelope fields come from BaseNetResult, and
 * data carries the hint title and the link. data and its fields stay null when the response leaves
 * them out, so callers check them before use.
 */
package com.zenvivik.ylb.module.home.bean;

import com.zenvivik.ylb.common.base.ui.BaseNetResult;

/**
 * 首页搜索栏配置：title 为搜索框提示文字，link 为不输入内容直接搜索时打开的页面。
 */
public class HomeSearchInfo extends BaseNetResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
