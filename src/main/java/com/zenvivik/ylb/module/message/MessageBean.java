/*
 * One entry in the message list, holding its id, title, content, picture address, target address
 * and creation time. Only get and set are defined here; anything inherited comes from BaseBean.
 */
package com.zenvivik.ylb.module.message;

import com.zenvivik.ylb.common.base.ui.BaseBean;

/**
 * 消息（公告/活动/系统通知）列表中的一条。
 * id is the paging cursor sent back to the list request; ctime may be in seconds or milliseconds.
 */
public class MessageBean extends BaseBean {

    /**
     * Defaults to 0 until set.
     */
    private long id;
    private String title;
    private String content;
    /**
     * 配图地址，为空时不显示图片
     */
    private String picpath;
    /**
     * 点击跳转地址（公告不跳转）
     */
    private String url;
    /**
     * Defaults to 0 until set, and it carries no unit of its own, so callers must work out seconds
     * or milliseconds before formatting.
     */
    private long ctime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
