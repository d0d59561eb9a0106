/*
 * Single callback: true asks the page to show the unread indicator and false to hide it.
 */
package com.zenvivik.ylb.ui.listener;

/**
 * 页面接收“是否有未读消息”的通知，用来显示或隐藏消息红点。
 */
public interface OnMessageListener {

    void showMessageTips(boolean isUnread);
}
