/*
 * Holds the parsed activity-entry response. The envelope fields come from BaseNetResult, and the
 * payload nests data, then activity_asset, then a details list of title and link items.
 */
package com.zenvivik.ylb.module.home.bean;

import com.zenvivik.ylb.common.base.ui.BaseNetResult;

import java.util.List;

/**
 * “我的”页面活动入口配置（functionId=activity_asset）：取第一条的标题和链接。
 * 字段名即接口返回的 key。
 */
public class ActiviyAssetResult extends BaseNetResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Any level of data, activity_asset or details may be null when the key is absent, so
         * reading the first item needs a check at each step and on the list size.
         */
        private ActivityAsset activity_asset;

        public ActivityAsset getActivity_asset() {
            return activity_asset;
        }

        public void setActivity_asset(ActivityAsset activity_asset) {
            this.activity_asset = activity_asset;
        }
    }

    public static class ActivityAsset {
        private List<Item> details;

        public List<Item> getDetails() {
            return details;
        }

        public void setDetails(List<Item> details) {
            this.details = details;
        }
    }

    public static class Item {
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
