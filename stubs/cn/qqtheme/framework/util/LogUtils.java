// Stand-in for cn.qqtheme.framework.util.LogUtils (AndroidPicker), which is not served.
package cn.qqtheme.framework.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AndroidPicker";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
