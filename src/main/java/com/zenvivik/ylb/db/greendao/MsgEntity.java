/*
 * Row object for one stored message: a nullable id plus text fields, two timestamps and a read
 * flag, read and written through getters and setters, with a full constructor for building it from
 * a stored row. Every field is a boxed or reference type, so any of them can come back null and
 * callers must check before unboxing.
 */
package com.zenvivik.ylb.db.greendao;

import java.io.Serializable;

/**
 * 消息（推送消息与公告）本地存储，对应表 MSG_ENTITY。
 * Serializable so a message can be handed to MsgDetailFragment in a Bundle.
 */
public class MsgEntity implements Serializable {

    /**
     * A null id lets SQLite assign the row id on insert; the DAO writes it back.
     */
    private Long id;
    private String uid;
    private String title;
    private String content;
    private String customContent;
    /**
     * Boxed Long, so a missing time stays null; unboxing it into a long without a check throws
     * NullPointerException.
     */
    private Long sendTime;
    private Long acceptTime;
    private String type;
    /**
     * Boolean rather than boolean, so the flag can be null as well as true or false; handle null
     * explicitly before using it in a condition.
     */
    private Boolean isRead;

    /**
     * Leaves every field null; fill it through the setters before storing it.
     */
    public MsgEntity() {
    }

    /**
     * Argument order must match the column order that MsgEntityDao.readEntity passes in.
     */
    public MsgEntity(Long id, String uid, String title, String content, String customContent,
                     Long sendTime, Long acceptTime, String type, Boolean isRead) {
        this.id = id;
        this.uid = uid;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.sendTime = sendTime;
        this.acceptTime = acceptTime;
        this.type = type;
        this.isRead = isRead;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public Long getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(Long acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }
}
