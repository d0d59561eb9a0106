/*
 * A carousel section as data: a list of slides, each with an image, a link and an optional
 * topic-check address. Only the slide class is serializable, so a single slide can be serialized
 * on its own while the outer holder cannot.
 */
package com.zenvivik.ylb.module.lican.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * 轮播模块（banner_home、banner_licai、banner_fundindex 等配置项）：details 为轮播图列表。
 * 字段名即接口返回的 key。
 */
public class BannerBean {

    /**
     * Stays null when the section has no details; callers must check before iterating.
     */
    private List<BannerItem> details;

    public List<BannerItem> getDetails() {
        return details;
    }

    public void setDetails(List<BannerItem> details) {
        this.details = details;
    }

    /**
     * 一张轮播图：图片地址、点击跳转链接，以及可选的专题检查地址（有值时先经它再跳转 link）。
     */
    public static class BannerItem implements Serializable {
        /**
         * Image address for the slide.
         */
        private String image;
        private String link;
        /**
         * Left null by both constructors unless set through its setter.
         */
        private String checkTopicUrl;

        public BannerItem() {
        }

        /**
         * Builds a slide with no topic-check address, which stays null.
         */
        public BannerItem(String image, String link) {
            this.image = image;
            this.link = link;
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

        public String getCheckTopicUrl() {
            return checkTopicUrl;
        }

        public void setCheckTopicUrl(String checkTopicUrl) {
            this.checkTopicUrl = checkTopicUrl;
        }
    }
}
