/*
 * Reads pixel sizes from the current display metrics of the given context's resources;
 * getScreenWid only forwards to getScreenWidth.
 */
package com.zenvivik.ylb.utils;

import android.content.Context;

public class ScreenUtil {
    /** 屏幕宽度（px） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWid(Context context) {
        return getScreenWidth(context);
    }

    /** 屏幕高度（px） */
    public static int getScreenHei(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 状态栏高度（px），取不到时按25dp计算 */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        // The fallback rounds 25dp to the nearest pixel: at density 2.75 it computes 68.75 + 0.5
        // and casts to 69.
        return (int) (25 * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
