/*
 * Divides pixels by the display's scaledDensity; for example, 30 px at a scale of 3 gives 10 sp.
 */
package com.zenvivik.ylb.common.utils;

import android.content.Context;

public class CommonUtils {
    /** px 转 sp（按系统字体缩放） */
    public static float px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return pxValue / fontScale;
    }
}
