/*
 * Plain data holder for the home article block, with no logic. It carries a title, a list of
 * header images each paired with a link, and a list of article rows with title, source, publish
 * time, an optional image and a link. Fields are filled through the setters, and each stays null
 * or zero when its key is absent.
 */
package com.zenvivik.ylb.module.home.bean;

import java.util.List;

/**
 * 首页资讯模块（article_home）：标题、头部大图（banner）和文章列表（list）。
 * 字段名即接口返回的 key。
 */
public class ArticleHomeBean {

    private String title;
    /**
     * Null when the banner key is missing, and may also be an empty list, so check both before
     * taking an item.
     */
    private List<BannerBean> banner;
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * 资讯头图：图片和点击打开的链接。
     */
    public static class BannerBean {
        private String image;
        private String link;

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

    /**
     * 一条资讯。makedate 为发布时间（秒或毫秒），image 为空时显示纯文字行。
     */
    public static class ListBean {
        private String title;
        private String infosource;
        /**
         * Kept as a raw long with no unit conversion here. It stays 0 when the key is missing.
         */
        private long makedate;
        private String image;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInfosource() {
            return infosource;
        }

        public void setInfosource(String infosource) {
            this.infosource = infosource;
        }

        public long getMakedate() {
            return makedate;
        }

        public void setMakedate(long makedate) {
            this.makedate = makedate;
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
