/*
 * The same chat screen as BaseChatActivity, with only the title and the service-side avatar
 * replaced through its two overridable hooks.
 */
package com.zenvivik.ylb.module.chat;

import com.zenvivik.ylb.R;

/**
 * VIP 专属客服聊天页：标题和客服头像与普通客服不同，会话进入专属客服队列（由 KeFuChatSettings.openVipChat 指定）。
 */
public class VipChatActivity extends BaseChatActivity {

    @Override
    protected String getChatTitle() {
        return "专属客服";
    }

    @Override
    protected int getServiceAvatar() {
        return R.drawable.vip_chat_avatar_online;
    }
}
