// Stand-in for com.hyphenate.chat.Message (Hyphenate kefu SDK), which is not served:
// a text message between the visitor and a service account.
package com.hyphenate.chat;

public class Message {
    public enum Direct {SEND, RECEIVE}

    private final String from;
    private final String to;
    private final String text;
    private final Direct direct;

    private Message(String from, String to, String text, Direct direct) {
        this.from = from;
        this.to = to;
        this.text = text;
        this.direct = direct;
    }

    public static Message createTxtSendMessage(String content, String toChatUsername) {
        return new Message(ChatClient.getInstance().getCurrentUserName(), toChatUsername, content, Direct.SEND);
    }

    public String from() {
        return from;
    }

    public String getText() {
        return text;
    }

    public Direct direct() {
        return direct;
    }
}
