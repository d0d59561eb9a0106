/*
 * Each check compares a build constant: the manufacturer name ignoring case, or a substring of the
 * lowercased display string.
 */
package com.zenvivik.ylb.utils;

import android.os.Build;

/**
 * 判断手机系统（状态栏字体颜色的设置方式因系统而异）
 */
public class RomUtils {

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
