/*
 * Posts one ongoing download-progress notification and later turns it into a tap-to-install
 * notification. The constructor creates the channel where channels exist and immediately posts the
 * notification at 0%. updateNotification reuses the same builder and NOTIFICATION_ID, so every
 * call replaces that single notification instead of adding a new one. When progress reaches 100,
 * the builder gets a PendingIntent that opens the package installer for mApkPath.
 */
package com.zenvivik.ylb.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;

import com.zenvivik.ylb.R;

import java.io.File;

/**
 * 安装包下载进度通知：下载中显示进度条，下载完成后点击通知安装 apkPath 处的安装包
 */
public class NotificationUtils {
    private static final String CHANNEL_ID = "download";
    private static final int NOTIFICATION_ID = 0x1d0;

    /**
     * Holds the application context, so keeping it in this object does not retain an Activity.
     */
    private final Context mContext;
    private final String mApkPath;
    private final NotificationManager mManager;
    private final NotificationCompat.Builder mBuilder;

    public NotificationUtils(Context context, String apkPath) {
        mContext = context.getApplicationContext();
        mApkPath = apkPath;
        mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. On those versions the builder's CHANNEL_ID
        // must name an existing channel, or the notification is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText("正在下载...")
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setProgress(100, 0, false);
        mManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /** progress 为 0~100 */
    public void updateNotification(float progress) {
        // Clamps the value and then truncates it: 57.9 becomes 57, -3 becomes 0 and 150 becomes
        // 100.
        int p = (int) Math.max(0, Math.min(100, progress));
        // Values below 100 update only the bar and the percentage text. At 100 the bar is removed
        // (max 0), the notification becomes dismissible and cancels itself on tap, and the install
        // intent is attached.
        if (p < 100) {
            mBuilder.setProgress(100, p, false).setContentText("正在下载 " + p + "%");
        } else {
            mBuilder.setProgress(0, 0, false)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setContentText("下载完成，点击安装")
                    .setContentIntent(PendingIntent.getActivity(mContext, 0, installIntent(),
                            PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
        }
        mManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private Intent installIntent() {
        File apk = new File(mApkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // The APK MIME type is what routes the intent to the system package installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
