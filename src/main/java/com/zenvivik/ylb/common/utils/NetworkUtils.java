/*
 * Wraps NetUtils.isConnected, and the warning variant also shows a toast when there is no
 * connection.
 */
package com.zenvivik.ylb.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 网络是否可用；ShowWarn 版本在不可用时提示用户。
 */
public class NetworkUtils {

    public static boolean isNetworkAvaialble(Context context) {
        return NetUtils.isConnected(context);
    }

    public static boolean isNetworkAvaialbleShowWarn(Context context) {
        boolean available = isNetworkAvaialble(context);
        // A null context already makes isConnected return false; the null check here only prevents
        // creating a Toast without a context.
        if (!available && context != null) {
            Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
        return available;
    }
}
