// Stand-in for com.tencent.android.tpush.XGPushConfig (Tencent XG push SDK), which is not served.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static final String PREFS = "xg_push_standin";
    static final String KEY_TOKEN = "token";

    /** The device token of the last successful registration; "" when the device never registered. */
    public static String getToken(Context context) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_TOKEN, "");
    }
}
