/*
 * Posts status-bar notifications that use the custom view_notify_common layout, and cancels them
 * by id. Every notify overload funnels into doNotify, which copies a NotificationConfig onto a
 * Notification. Configs built by the short overloads keep their defaults: no sound, no vibration,
 * FLAG_AUTO_CANCEL and the launcher image. notifyAndAutoCancel also schedules a delayed cancel
 * through AsyncHandler for the config's notificationId.
 */
package com.zenvivik.ylb.common.utils.uiUtils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.utils.AsyncHandler;

public class NotificationUtils {
	/**
	 * 取消通知
	 */
	public static void cancelNotification(Context context, int notificationId) {
		((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
	}

	/**
	 * 更新通知，无声音、无振动、不自动消失
	 */
	public static void notify(Context appContext, int groupId, CharSequence ticker, CharSequence title, CharSequence message, PendingIntent pi, int notificationId) {
		notify(appContext, new NotificationConfig(groupId, ticker, title, message, pi, notificationId));
	}

	public static void notify(Context appContext, int groupId, CharSequence ticker, CharSequence title, CharSequence message, PendingIntent pi, int notificationId, int flag) {
		NotificationConfig cfg = new NotificationConfig(groupId, ticker, title, message, pi, notificationId);
		// Replaces the default FLAG_AUTO_CANCEL rather than adding to it, so include that flag in
		// flag if a click should still dismiss the notification.
		cfg.flags = flag;
		notify(appContext, cfg);
	}

	public static void notify(Context appContext, NotificationConfig config) {
		doNotify(appContext, config, false, 0);
	}

	public static void notifyAndAutoCancel(final Context appContext, final NotificationConfig config, long delayMillis) {
		doNotify(appContext, config, true, delayMillis);
	}

	private static void doNotify(final Context appContext, final NotificationConfig config, boolean autoCancel, long delayMillis) {
		//使用自定义布局
		RemoteViews contentView = new RemoteViews(appContext.getPackageName(), R.layout.view_notify_common);
		contentView.setImageViewResource(R.id.icon, config.bigImageResId);
		contentView.setTextViewText(R.id.title, config.title);
		// -1 means the layout's own color is kept. Opaque white (0xFFFFFFFF) is also -1 as an int,
		// so it takes the same path.
		if (config.titleColor != -1) {
			contentView.setTextColor(R.id.title, config.titleColor);
		}
		contentView.setTextViewText(R.id.message, config.message);
		if (config.messageColor != -1) {
			contentView.setTextColor(R.id.message, config.messageColor);
		}
		// When btnShow is false the button is set to GONE, so its space collapses. If btnShow is
		// true but btnIntent is null, the button is shown but has no click action.
		if (config.btnShow) {
			contentView.setViewVisibility(R.id.btn, View.VISIBLE);
			contentView.setTextViewText(R.id.btn, config.btnText);
			if (config.btnIntent != null) {
				contentView.setOnClickPendingIntent(R.id.btn, config.btnIntent);
			}
		} else {
			contentView.setViewVisibility(R.id.btn, View.GONE);
		}

		Notification notification = new Notification();
		notification.flags = config.flags;
		notification.icon = getGroupIconIdByGroupId(config.groupId, config.state);//这个图标在通知栏显示
		notification.tickerText = config.ticker;//通知在产生时在通知栏显示的内容
		notification.contentView = contentView;
		notification.contentIntent = config.pi;
		notification.when = 0;// 通知产生的时间，会在通知信息里显示
		notification.defaults = 0x0;
		// defaults is rebuilt from 0 here. When an option is off, the sound or vibrate field is
		// also set to null, so nothing plays or vibrates.
		if (config.sound) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		} else {
			notification.sound = null;
		}
		if (config.vibrate) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		} else {
			notification.vibrate = null;
		}
		((NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(config.notificationId, notification);

		// The cancel works by id alone. After delayMillis it removes whatever notification
		// currently holds that id, even one posted later with the same id.
		if (autoCancel) {
			AsyncHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					cancelNotification(appContext, config.notificationId);
				}
			}, delayMillis);
		}
	}

	public static void notifyAndAutoCancel(Context appContext, int groupId, CharSequence ticker, CharSequence title, CharSequence message, PendingIntent pi, int notificationId, long delayMillis) {
		doNotify(appContext, new NotificationConfig(groupId, ticker, title, message, pi, notificationId), true, delayMillis);
	}

	/**
	 * Mutable holder whose public fields callers may change after construction and before passing
	 * it to notify. Colors default to -1, state to 0, and the button to hidden.
	 */
	public static class NotificationConfig {
		public int groupId;
		public int state = 0; //状态
		public CharSequence ticker;
		public CharSequence title;
		public CharSequence message;

		public int titleColor = -1;
		public int messageColor = -1;

		public PendingIntent pi;
		public int notificationId;

		public int bigImageResId = R.drawable.ic_launcher;
		public int flags = Notification.FLAG_AUTO_CANCEL;
		public boolean sound = false;
		public boolean vibrate = false;
		public boolean btnShow = false;
		public CharSequence btnText;
		public PendingIntent btnIntent;

		public NotificationConfig(int groupId, CharSequence ticker, CharSequence title, CharSequence message, PendingIntent pi, int notificationId) {
			this.groupId = groupId;
			this.ticker = ticker;
			this.title = title;
			this.message = message;
			this.pi = pi;
			this.notificationId = notificationId;
		}
	}

	/**
	 * Every path returns R.drawable.ic_launcher. Group 1 with state 1 or 2 hits its own case but
	 * gets the same icon, as do all other pairs.
	 */
	public static int getGroupIconIdByGroupId(int groupId, int state) {
		switch (groupId) {
			case 0:
				return R.drawable.ic_launcher;
			case 1:
				switch (state) {
					case 1:
						return R.drawable.ic_launcher;
					case 2:
						return R.drawable.ic_launcher;
				}
				break;
		}
		return R.drawable.ic_launcher;
	}
}
