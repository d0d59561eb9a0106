// Stand-in for com.tencent.android.tpush.XGPushManager (Tencent XG push SDK), which is not served.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * There is no push service on the device behind this stand-in: registering fails the way the SDK
 * reports an unreachable service, and no token is stored.
 */
public class XGPushManager {
    /** Error code for a push service that cannot be reached. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 10004;

    private static XGPushNotifactionCallback notifactionCallback;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    private static String testToken;

    /**
     * For tests: a device token that later registrations succeed with (a push service answering);
     * null restores the normal behaviour.
     */
    public static void setTestDeviceToken(String token) {
        testToken = token;
    }

    /**
     * The account is never used here, while the SDK binds the device to that account when it
     * registers.
     */
    public static void registerPush(Context context, String account, XGIOperateCallback callback) {
        if (testToken != null && context != null) {
            context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit().putString(XGPushConfig.KEY_TOKEN, testToken).apply();
            if (callback != null) {
                callback.onSuccess(testToken, 0);
            }
            return;
        }
        if (callback != null) {
            callback.onFail(context, ERROR_SERVICE_UNAVAILABLE, "push service not available");
        }
    }

    /** Stops delivery to this device; the device keeps its token (the SDK's getToken still gives it). */
    public static void unregisterPush(Context context) {
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    public static XGPushNotifactionCallback getNotifactionCallback() {
        return notifactionCallback;
    }
}
