/*
 * Converts dp and sp sizes to whole pixels and reads the screen width, each call reading the
 * context's current display metrics.
 */
package com.zenvivik.ylb.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算工具
 */
public class DensityUtil {
    /** dp 转 px（四舍五入） */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /** sp 转 px（四舍五入） */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /** 屏幕宽度（px） */
    public static int getWinWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
