/*
 * Enum holding fixed message channel settings; each constant has an id, a display name, an
 * importance level and a vibration flag, all set once by the constructor and read through getters.
 */
package com.zenvivik.ylb.common.utils;

public enum MsgChannelType {
    /**
     * 渠道类型
     */
    PUSH("push", "推送", 3, false),
    DOWNLOAD("download", "下载", 3, false),
    MEDIA("media", "多媒体", 3, false),
    ;

    private String channelId;
    private String channelName;
    /**
     * Every constant passes 3 here.
     */
    private int importance;
    private boolean vibration;


    MsgChannelType(String channelId, String channelName, int importance, boolean vibration) {
        this.channelId = channelId;
        this.channelName = channelName;
        this.importance = importance;
        this.vibration = vibration;
    }

    public String getChannelId() {
        return channelId;
    }


    public String getChannelName() {
        return channelName;
    }

    public int getImportance() {
        return importance;
    }

    /**
     * Every current constant sets this to false.
     */
    public boolean getVibration() {
        return vibration;
    }
}
