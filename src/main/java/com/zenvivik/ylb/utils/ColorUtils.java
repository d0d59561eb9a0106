/*
 * Tries Color.parseColor on the trimmed string and turns either exception it throws for bad input
 * into false; null is false as well.
 */
package com.zenvivik.ylb.utils;

import android.graphics.Color;

public class ColorUtils {
    /** 是否是 Color.parseColor 能解析的颜色，如 "#38383F"、"#FF38383F"、"red" */
    public static boolean isColor(String color) {
        if (color == null) {
            return false;
        }
        try {
            Color.parseColor(color.trim());
            return true;
        } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
            return false;
        }
    }
}
