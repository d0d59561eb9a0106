/*
 * Holds app-wide constants and hands out a shared default SharedPreferences instance, cached in a
 * static field the first time a non-null Context asks for it.
 */
package com.zenvivik.ylb.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 项目应用
 */
public class Setting {
    public static final String PACKAGE_NAME = "com.zenvivik.ylb";
    public static final String DB_NAME = "ylb_db";
    /**
     * Resolves to "/data/data/com.zenvivik.ylb/databases/".
     */
    public static final String DB_PATH = "/data/data/" + PACKAGE_NAME + "/databases/";

    /***默认设置**/
    private static SharedPreferences defaultPreference;

    /**通知Id**/
    public static final String NotificationId = "notificationId";
    public static final int NOTIFICATION_ID_SYSTEM_MSG = 0; // 系统通知
    public static final int NOTIFICATION_ID_QT_MSG = 1;
    public static final int NOTIFICATION_ID_GRABED_QT_MSG = 2;


    /**
     * 40*1024 = 40960.
     */
    public static final int expected_Length_upload_image_mobile = 40*1024;

    /**设置对象**/
    public static SharedPreferences getDefaultPreference(Context context) {
        // A null context returns null, even after the instance is cached; later calls reuse the
        // first instance whatever context they pass.
        if (context == null) return null;
        if (defaultPreference == null) {
            defaultPreference = PreferenceManager
                    .getDefaultSharedPreferences(context);
        }
        return defaultPreference;
    }
    public static SharedPreferences.Editor getDefaultPreferenceEditor(Context context) {
        // Each call returns a new Editor, so the caller must commit or apply it to persist
        // changes.
        if (context == null) return null;
        return getDefaultPreference(context).edit();
    }

}
