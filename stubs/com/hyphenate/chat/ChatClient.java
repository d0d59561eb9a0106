// Stand-in for com.hyphenate.chat.ChatClient (Hyphenate kefu SDK), which is not served.
// There is no chat server behind it: init succeeds, login fails the way a client without a
// connection does, so isLoggedInBefore stays false (a test may make the server answer: setTestServerReachable).
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatClient {

    public interface ConnectionListener {
        void onConnected();

        void onDisconnected(int errorcode);
    }

    public static class Options {
        private String appkey;
        private String tenantId;
        private String miPushAppId;
        private String miPushAppKey;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }

        public Options setMipushConfig(String appId, String appKey) {
            this.miPushAppId = appId;
            this.miPushAppKey = appKey;
            return this;
        }

        public String getAppkey() {
            return appkey;
        }
    }

    /** Error code the SDK gives when the server cannot be reached. */
    public static final int ERROR_SERVER_NOT_REACHABLE = 300;

    private static final ChatClient INSTANCE = new ChatClient();

    private final ChatManager chatManager = new ChatManager();
    private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    private Options options;
    private String currentUserName;

    private static boolean testServerReachable;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    /**
     * For tests: true lets later logins succeed and messages go out (a chat server answering);
     * false restores the normal behaviour and forgets the logged-in user.
     */
    public static void setTestServerReachable(boolean reachable) {
        testServerReachable = reachable;
        if (!reachable) {
            INSTANCE.currentUserName = null;
        }
    }

    static boolean isTestServerReachable() {
        return testServerReachable;
    }

    /** Keeps the options; fails when no app key is given. */
    public synchronized boolean init(Context context, Options options) {
        if (context == null || options == null || options.getAppkey() == null || options.getAppkey().length() == 0) {
            return false;
        }
        this.options = options;
        return true;
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public ChatManager getChat() {
        return chatManager;
    }

    public boolean isLoggedInBefore() {
        return currentUserName != null;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public void login(String userName, String password, Callback callback) {
        if (callback == null) {
            return;
        }
        if (options == null) {
            callback.onError(ERROR_SERVER_NOT_REACHABLE, "ChatClient is not initialized");
            return;
        }
        // Login never contacts a server here and calls back at once on the caller's thread, while
        // the SDK logs in over the network and answers on its own thread.
        if (testServerReachable && userName != null && userName.length() > 0 && password != null && password.length() > 0) {
            currentUserName = userName;
            for (ConnectionListener l : connectionListeners) {
                l.onConnected();
            }
            callback.onSuccess();
            return;
        }
        callback.onError(ERROR_SERVER_NOT_REACHABLE, "chat server not reachable");
        for (ConnectionListener l : connectionListeners) {
            l.onDisconnected(ERROR_SERVER_NOT_REACHABLE);
        }
    }
}
