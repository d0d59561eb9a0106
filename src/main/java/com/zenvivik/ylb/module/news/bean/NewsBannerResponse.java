/*
 * Response for the news banner: a message, a return code and a data object that nests the banner
 * section, which holds a title and a list of slides. Every level is a plain holder that starts out
 * null, so a reader must check data, then banner_article, then details before reading a slide. The
 * underscore names in the getters mirror the nested key.
 */
package com.zenvivik.ylb.module.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表顶部 banner 配置（functionId=banner_article）。
 */
public class NewsBannerResponse implements Serializable {

    /**
     * Null until set; check it before reading banner_article.
     */
    private DataBean data;
    private String msg;
    /**
     * Defaults to 0 when never set; its meaning is decided by the caller.
     */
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

    /**
     * Wraps the one named banner section.
     */
    public static class DataBean implements Serializable {
        /**
         * The underscored field name matches the response key, so renaming it would change what
         * gets mapped.
         */
        private BannerArticleBean banner_article;

        public BannerArticleBean getBanner_article() {
            return banner_article;
        }

        public void setBanner_article(BannerArticleBean banner_article) {
            this.banner_article = banner_article;
        }

        /**
         * Title and slides of the banner section; details may be null.
         */
        public static class BannerArticleBean implements Serializable {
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

            /**
             * One slide: its caption, image address and the link opened on tap.
             */
            public static class DetailsBean implements Serializable {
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
