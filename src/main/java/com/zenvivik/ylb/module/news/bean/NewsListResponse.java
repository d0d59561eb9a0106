/*
 * Response for the article list: return code, message and a data object wrapping a list of article
 * rows. Each row carries server fields plus three client-only fields that the UI uses to pick a
 * row layout and to show placeholders. Those three fields are transient, so Java serialization
 * also drops them: a row that is serialized and read back has viewType 0, isDefault false and
 * resId 0.
 */
package com.zenvivik.ylb.module.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯列表（/api/cms/article/list）。
 */
public class NewsListResponse implements Serializable {

    /**
     * Null when not set; check it before reading the list.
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

    public static class DataBean implements Serializable {
        /**
         * Null when absent; callers must check before iterating or appending.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One article row. title, image, link, infosource and makedate come from the server;
         * viewType, isDefault and resId are set on the client (transient, so gson leaves them
         * alone): viewType 0 plain text, 1 text with a thumbnail, 2 banner; isDefault marks a
         * placeholder row shown before data arrives, with resId as its placeholder image.
         */
        public static class ListBean implements Serializable {
            /**
             * Headline text of the row.
             */
            private String title;
            private String image;
            /**
             * Target opened when the row is tapped.
             */
            private String link;
            /**
             * 来源
             */
            private String infosource;
            /**
             * 发布时间，秒或毫秒
             */
            private long makedate;

            /**
             * Starts at 0, the plain-text layout, unless the client sets it.
             */
            private transient int viewType;
            /**
             * Accessed through isDefault and setDefault rather than getIsDefault.
             */
            private transient boolean isDefault;
            /**
             * Only meaningful when isDefault is true.
             */
            private transient int resId;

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

            public int getViewType() {
                return viewType;
            }

            public void setViewType(int viewType) {
                this.viewType = viewType;
            }

            /**
             * Always false on rows built from parsed data, since nothing sets it there.
             */
            public boolean isDefault() {
                return isDefault;
            }

            public void setDefault(boolean isDefault) {
                this.isDefault = isDefault;
            }

            /**
             * Returns 0 when no placeholder image was set.
             */
            public int getResId() {
                return resId;
            }

            public void setResId(int resId) {
                this.resId = resId;
            }
        }
    }
}
