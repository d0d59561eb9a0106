/*
 * Holds one news item as serializable text values: a title, an image address and a link, with no
 * logic.
 */
package com.zenvivik.ylb.common.bean;

import java.io.Serializable;

/**
 * 一条资讯（首页理财攻略、基金快讯等）：标题、配图（可为空）和点击打开的链接。
 */
public class NewsBean implements Serializable {

    private String title;
    private String image;
    /**
     * Passed through unchanged; opening it is left to the caller.
     */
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
