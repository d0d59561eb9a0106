/*
 * Builds and posts push notifications through the system NotificationManager, and provides helpers
 * to cancel them and to build the intent that opens MainActivity. sendCustomPushMsg is the entry
 * point for custom push messages: it derives the tap intent from the message target and posts with
 * a time-based id. Each posted notification carries a dismiss broadcast tagged with its id.
 */
package com.zenvivik.ylb.module.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.MsgChannelType;
import com.zenvivik.ylb.ui.activity.MainActivity;

public class MyNotificationUtil {


    /**
     * Posts nothing unless context, title and content are all non-empty. notificationId identifies
     * the notification, so posting again with the same id replaces it, and it is also the request
     * code of the dismiss broadcast. When oncelerts is true, no sound or vibration is set.
     */
    public static void showNormalNotification( Context context, String title, String content,
                                                    Intent intent, int notificationId, boolean oncelerts) {

        if (context != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.setBigContentTitle(title);
            bigStyle.bigText(content);
            // The builder is bound to the PUSH channel id. On Android 8 and later that channel
            // must already exist for the notification to show.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context,MsgChannelType.PUSH.getChannelId());

            mBuilder.setContentTitle(title);
            mBuilder.setContentText(content);
            mBuilder.setTicker(title);
            mBuilder.setStyle(bigStyle);
            mBuilder.setSmallIcon(R.drawable.mipush_notification);

            // The same drawable is used for both the small and the large icon.
            Bitmap largeBM = BitmapFactory.decodeResource(context.getResources(), R.drawable.mipush_notification);
            mBuilder.setLargeIcon(largeBM);

            //设置通知的提醒方式： 震动
            if (!oncelerts) {
                //设置通知的提醒方式： 自定义通知的声音、默认音乐
                if (TextUtils.isEmpty("")) {
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    mBuilder.setSound(defaultSoundUri);
                } else {
                    Uri soundUri = Uri.parse("");
                    mBuilder.setSound(soundUri);
                }

                // Pattern in milliseconds: no delay, vibrate 250, pause 250, vibrate 250.
                long[] vibrate = new long[]{0, 250, 250, 250};
                mBuilder.setVibrate(vibrate);
            }
            mBuilder.setWhen(System.currentTimeMillis());
            //设置这个标志当用户单击面板就可以让通知将自动取消
            if (intent != null) {
                // Every content intent uses request code 0, so notifications whose intents match
                // (same component and data) share one PendingIntent. FLAG_UPDATE_CURRENT makes the
                // newest extras apply to all of them.
                PendingIntent fullIntent = PendingIntent.getActivity(context, 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(fullIntent);
            }
            mBuilder.setAutoCancel(true);
            // Broadcast sent when the user dismisses the notification, carrying its id. The
            // notification id is the request code, so each notification keeps its own extras.
            Intent deleteIntent = new Intent("com.zenvivik.ylb.action.NOTIFICATION");
            deleteIntent.putExtra("notificationId", notificationId);
            PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, notificationId, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setDeleteIntent(deletePendingIntent);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = mBuilder.build();
            notificationManager.notify(notificationId, notification);
        }
    }


    /**
     * Cancels every notification this app has posted, not only push ones.
     */
    public static void clearAll(Context context) {
        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        systemService.cancelAll();
    }


    /**
     * notificationId must be the id passed to showNormalNotification.
     */
    public static void clearNotification(Context context, int notificationId) {
        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        systemService.cancel(notificationId);
    }

    public static void sendCustomPushMsg(Context context, MyPushController.PushCustomMsg customMsg) {
        // The message subtitle becomes the title and its title the body, so a message without a
        // subtitle posts nothing. The id is the current time cast to int, keeping the low 32 bits,
        // so posts made in different milliseconds get different ids and do not replace each other.
        showNormalNotification(context, customMsg.getSubtitle(), customMsg.getTitle(), getCustomPushMsgIntent(context, customMsg), (int) System.currentTimeMillis(), false);
    }

    /**
     * Uses the message target as the intent data when the message, its dataId and the target are
     * all present. Otherwise it opens MainActivity with no target.
     */
    public static Intent getCustomPushMsgIntent( Context context, MyPushController.PushCustomMsg customMsg){
        if (customMsg != null && customMsg.getDataId() != null && !TextUtils.isEmpty(customMsg.getDataId().getTarget()))
            return getOpenMainAppIntent(context,Uri.parse(customMsg.getDataId().getTarget()));
         else return getOpenMainAppIntent(context, null);//不传值跳转到首页
    }

    /**
     * NEW_TASK is needed to start an activity from a non-activity context. A null target gets the
     * fixed URI below, so the intent always carries data.
     */
    public static Intent getOpenMainAppIntent(Context context, Uri target) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (target != null) intent.setData(target);
        else intent.setData(Uri.parse("ignore://tmp"));
        return intent;
    }


}
