// Stand-in for com.hyphenate.chat.ChatManager (Hyphenate kefu SDK), which is not served.
// There is no chat server behind it: sending answers as a client that is not connected would.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {

    public interface MessageListener {
        void onMessage(List<Message> msgs);

        void onCmdMessage(List<Message> msgs);

        void onMessageStatusUpdate();

        void onMessageSent();
    }

    /** Error code the SDK gives when the client is not connected to the server. */
    public static final int ERROR_NOT_CONNECTED = 2;

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();

    ChatManager() {
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public void sendMessage(Message message, Callback callback) {
        if (callback == null) {
            return;
        }
        if (!ChatClient.getInstance().isLoggedInBefore()) {
            callback.onError(ERROR_NOT_CONNECTED, "not logged in");
        } else if (ChatClient.isTestServerReachable()) {
            callback.onSuccess();
        } else {
            callback.onError(ERROR_NOT_CONNECTED, "not connected to the chat server");
        }
    }
}
