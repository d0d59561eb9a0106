/*
 * Stores the push switch, a chat push switch and chat device tokens in a SharedPreferences file
 * named "PushMsgSetting" plus the current user's passport id, so each account keeps its own
 * values. The main switch is also cached in a static Boolean. isOpen reads the file only while
 * that cache is null. setPushMsg, openPushMsg and closePushMsg write the file, update the cache,
 * then start or stop MyPushController. Missing keys read as true for both switches and as an empty
 * string for tokens.
 */
package com.zenvivik.ylb.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.push.MyPushController;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 推送全局开关类
 */
public class PushMsgSetting {
	public static final String TAG="PushMsgSetting";

	public static final String IS_OPEN = "isOpen";
	/**
	 * Null means not yet read. The cache has no user in its key, so after the passport id changes
	 * it keeps the value it already holds until setIsOpen or one of the setters replaces it.
	 */
	private static Boolean isOpen = null;
	public static final String IS_OPEN_CHAT = "isOpenChat";
	public static final String CHAT_DEVICE_TOKEN = "chatDeviceToken";
	public static final String OLD_CHAT_DEVICE_TOKEN = "oldChatDeviceToken";

	/**
	 * 获取推送开关，首次调用时从设置中读取并缓存
	 */
	public static boolean isOpen(Context context) {
		if (isOpen == null)
			isOpen = isOpenPushMsg(context);
		return isOpen;
	}

	public static void setIsOpen(Boolean flag) {
		isOpen = flag;
	}

	/**
	 * 从设置中获取开关信息
	 */
	private static boolean isOpenPushMsg(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("PushMsgSetting" + UserInfo.getInstance().getPassportId(),
						Context.MODE_PRIVATE);
		// With no stored value the user counts as opted in, so a new account starts with push on.
		return sharedPreferences.getBoolean(IS_OPEN, true);

	}

	/**
	 * 启动/关闭推送
	 */
	public static synchronized void setPushMsg(Context context, boolean isOpen) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("PushMsgSetting" + UserInfo.getInstance().getPassportId(),
						Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(IS_OPEN, isOpen);
		// commit writes synchronously, so the flag is on disk before the cache is updated and push
		// is started or stopped.
		edit.commit();
		setIsOpen(isOpen);
		if (isOpen)
			MyPushController.getInstance().startPush(context);
		else
			// 关闭推送
			MyPushController.getInstance().stopPush();

	}

	/**
	 * 启动推送
	 */
	public static synchronized void openPushMsg(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("PushMsgSetting" + UserInfo.getInstance().getPassportId(),
						Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(IS_OPEN, true);
		edit.commit();
		setIsOpen(true);
		MyPushController.getInstance().startPush(context);
	}

	/**
	 * 关闭推送
	 */
	public static synchronized void closePushMsg(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("PushMsgSetting" + UserInfo.getInstance().getPassportId(),
						Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(IS_OPEN, false);
		edit.commit();
		setIsOpen(false);
		MyPushController.getInstance().stopPush();

	}
	/**
	 * Only stores the chat flag; it does not update the cache or call MyPushController.
	 */
	public static synchronized void openOrCloseChatPush(Context context, boolean isOpen) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("PushMsgSetting" + UserInfo.getInstance().getPassportId(),
						Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(IS_OPEN_CHAT, isOpen);
		edit.commit();
	}
	public static boolean getChatPush(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("PushMsgSetting" + UserInfo.getInstance().getPassportId(),
						Context.MODE_PRIVATE);
	return	sharedPreferences.getBoolean(IS_OPEN_CHAT,true);
	}

	/*
保存token
*/
	public static synchronized void saveDeviceToken(Context context, String token) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("PushMsgSetting" + UserInfo.getInstance().getPassportId(),
						Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		try {
			Log.d(TAG,"saveDeviceToken");
			// The token is stored URL-encoded as UTF-8, so getDeviceToken returns the encoded
			// form; if the encoding exception is thrown, nothing is written.
			token = URLEncoder.encode(token, "utf-8");
			Log.d(TAG,"saveDeviceToken: encoded");
			edit.putString(CHAT_DEVICE_TOKEN, token);
			edit.commit();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}
	/*
	获取token
	*/
	public static String getDeviceToken(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("PushMsgSetting" + UserInfo.getInstance().getPassportId(),
						Context.MODE_PRIVATE);
		return	sharedPreferences.getString(CHAT_DEVICE_TOKEN,"");
	}
	/*
	保存老token
	*/
	public static synchronized void saveOldDeviceToken(Context context, String token) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("PushMsgSetting" + UserInfo.getInstance().getPassportId(),
						Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
			// Stored exactly as given, without the URL encoding that saveDeviceToken applies.
			edit.putString(OLD_CHAT_DEVICE_TOKEN, token);
			edit.commit();

	}
	/*
    获取老token
    */
	public static String getOldDeviceToken(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("PushMsgSetting" + UserInfo.getInstance().getPassportId(),
						Context.MODE_PRIVATE);
		return	sharedPreferences.getString(OLD_CHAT_DEVICE_TOKEN,"");
	}
}
