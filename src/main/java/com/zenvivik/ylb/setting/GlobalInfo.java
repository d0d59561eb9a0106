/*
 * Static fields shared across the app: screen density, screen width and height (both starting at
 * -1), and one string constant.
 */
package com.zenvivik.ylb.setting;

/**
 * 全局变量
 */
public class GlobalInfo {

    public static float mDensity;
    public static int mScreenWidth = -1;
    public static int mScreenHeight = -1;

    public static final String Fundcode = "Fundcode";

}
