// Stand-in for com.tencent.android.tpush.XGNotifaction (Tencent XG push SDK), which is not served.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** A notification the push service is about to show; doNotify shows it. */
public class XGNotifaction {
    private final Context context;
    private final int notifyId;
    private final Notification notification;
    private final String title;
    private final String content;
    private final String customContent;

    public XGNotifaction(Context context, int notifyId, Notification notification, String title, String content, String customContent) {
        this.context = context;
        this.notifyId = notifyId;
        this.notification = notification;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    public boolean doNotify() {
        if (context == null || notification == null) {
            return false;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return false;
        }
        nm.notify(notifyId, notification);
        return true;
    }
}
