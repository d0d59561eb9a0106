/*
 * Receives chat service connection events and incoming messages. setEaseUIProvider must run first
 * to store the application Context, because onMessage returns without doing anything while no
 * Context is stored. For each non-empty batch it sends a broadcast to refresh the unread count,
 * then, if the app process is not in the foreground, posts one notification that opens the
 * launcher activity. Connection changes are only logged, and the remaining callbacks are empty.
 */
package com.zenvivik.ylb.common.listener;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;

import java.util.List;

/**
 * 客服连接状态和新消息的监听。
 * 收到客服消息时发送 "REFRESHUNREAD" 广播刷新未读数；应用不在前台时另发一条通知，点击打开应用。
 */
public class KeFuConnMesListener implements ChatClient.ConnectionListener, ChatManager.MessageListener {
    public static final String TAG = "KeFuConnMesListener";
    public static final String ACTION_REFRESH_UNREAD = "REFRESHUNREAD";
    private static final String CHANNEL_ID = "kefu_message";
    /**
     * A single fixed id, so each new notification replaces the previous one instead of stacking.
     */
    private static final int NOTIFY_ID = 0x4b4546;

    /**
     * Static, so every listener instance shares the Context set by setEaseUIProvider.
     */
    private static Context sAppContext;

    /**
     * 记录应用 Context，收到消息时用它发广播和通知
     */
    public static void setEaseUIProvider(Context context) {
        if (context != null) {
            sAppContext = context.getApplicationContext();
        }
    }

    @Override
    public void onConnected() {
        Log.d(TAG, "kefu connected");
    }

    @Override
    public void onDisconnected(int errorcode) {
        Log.d(TAG, "kefu disconnected: " + errorcode);
    }

    /**
     * Example: a batch of three messages while in background sends one broadcast and one
     * notification reading "您有3条新消息".
     */
    @Override
    public void onMessage(List<Message> msgs) {
        Context context = sAppContext;
        if (context == null || msgs == null || msgs.isEmpty()) {
            return;
        }
        // Sent for every batch regardless of foreground state, so the unread count updates even
        // while a notification is also shown.
        context.sendBroadcast(new Intent(ACTION_REFRESH_UNREAD));
        if (!isAppInForeground(context)) {
            // Only the last message's text is used; it is shown only when the batch has a single
            // message.
            Message last = msgs.get(msgs.size() - 1);
            notifyNewMessage(context, msgs.size(), last.getText());
        }
    }

    @Override
    public void onCmdMessage(List<Message> msgs) {
    }

    @Override
    public void onMessageStatusUpdate() {
    }

    @Override
    public void onMessageSent() {
    }

    /**
     * Finds the process whose name equals the package name and checks its importance; a missing
     * process or service counts as not in the foreground.
     */
    private static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matches only the process named after the package, so code running in another process
            // name resolves to false.
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Builds and posts the notification; when the package has no launch intent, the notification
     * is still posted but tapping it opens nothing.
     */
    private static void notifyNewMessage(Context context, int count, String text) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Required from Android O on, where a notification without a registered channel is not
            // shown; creating an existing channel again is harmless.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "客服消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The icon comes from the application info, and the text is either the message count or
        // the single message's text.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle("客服消息")
                .setContentText(count > 1 ? "您有" + count + "条新消息" : text)
                .setAutoCancel(true);
        if (launch != null) {
            // API 23 and up get FLAG_IMMUTABLE; FLAG_UPDATE_CURRENT with request code 0 reuses and
            // refreshes the same pending intent every time.
            int flags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, flags | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        nm.notify(NOTIFY_ID, builder.build());
    }
}
