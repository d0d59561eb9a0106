/*
 * One news channel: a label for the tab plus two codes, chnum and cls, that are sent with the list
 * request for that channel.
 */
package com.zenvivik.ylb.module.news.bean;

import java.io.Serializable;

/**
 * 资讯导航的一个频道：name 为标签文字，chnum/cls 为请求资讯列表的频道号与分类号。
 */
public class NewsMenuInfo implements Serializable {

    /**
     * Kept as text and passed along as given.
     */
    private String chnum;
    private String name;
    private String cls;

    public String getChnum() {
        return chnum;
    }

    public void setChnum(String chnum) {
        this.chnum = chnum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }
}
