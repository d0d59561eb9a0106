/*
 * Sets up the Android status bar so that activity content draws beneath it and its icons suit the
 * background. hideTitleBar is the main entry point: it first lets the window lay out under the
 * status bar, then, on API 21 and above, may switch the icon color through changeStatusBarMode and
 * make the bar transparent. changeStatusBarMode tries the MIUI and Flyme reflection hooks first
 * and falls back to the standard light-status-bar flag on API 23 and above. Every method changes
 * flags on the activity's Window or decor view, so call order matters: later calls add to or clear
 * flags that earlier calls left.
 */
package com.zenvivik.ylb.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class JRJStatusBarUtils {

    private static final String TAG = "JRJStatusBarUtils";

    /**
     * 是否 能改变状态栏颜色
     */
    public static boolean isHideTitleBar() {
        // True from API 21, the first level with Window.setStatusBarColor. Below it,
        // setTranslucentStatus has only the translucent flag to work with.
        return Build.VERSION.SDK_INT >= 21;
    }


    /**
     * 隐藏 状态栏
     *
     * @param activity
     */
    public static void hideTitleBar(Activity activity, boolean isLightMode) {
        if (activity == null) {
            return;
        }

        // Runs first so the layout flags are already set when changeStatusBarMode toggles its
        // single bit and keeps all other decor flags.
        setTranslucentStatus(activity);
        // 5.0以上
        // （1）可用 改标题栏的颜色
        // （2）如果是 暗黑的标题，则还需要 将字体改成白色
        if (Build.VERSION.SDK_INT >= 21) {
            // isLightMode is passed as the bDarkMode argument, so true asks for dark status bar
            // icons. When isLightMode is false, the short-circuit skips changeStatusBarMode
            // entirely. When it is true, the bar turns transparent only if the icon change
            // succeeded; otherwise the window keeps its current status bar color.
            boolean isNeedChangeTitleText = !isLightMode || changeStatusBarMode(activity, isLightMode);
            setStatusBarColor(activity, isNeedChangeTitleText);
        }

    }


    public static void fitNotch(Window window) {
    }

    /**
     * 透明状态栏
     *
     * @param activity
     */
    public static void setTranslucentStatus(Activity activity) {

        // On API 21 and above, the translucent flags are cleared and LAYOUT_STABLE plus
        // LAYOUT_FULLSCREEN let content extend under a bar whose color can still be set. On API 19
        // and 20, FLAG_TRANSLUCENT_STATUS is the only option. Below API 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置标题栏颜色
     *
     * @param activity
     */
    public static void setStatusBarColor(Activity activity, boolean gonext) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && gonext) {
            Window window = activity.getWindow();
            // Window.setStatusBarColor has an effect only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 改变状态栏显示模式
     *
     * @param activity    窗口
     * @param bDarkMode   是否深色
     */
    public static boolean changeStatusBarMode(Activity activity, boolean bDarkMode) {

        // Stays false unless a vendor hook or the API 23 fallback applied the mode, so below API
        // 21 the result is always false.
        boolean result = false;
        // 5.0以上 且 改变文字
        if (Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.isMIUI()) {
                result = setMIUIStatusBarTextMode(activity, bDarkMode);
            } else if (RomUtils.isFlyme()) {
                result = setFlymeStatusBarTextMode(activity, bDarkMode);
            }

            // Also reached on MIUI or Flyme devices whose reflection hook failed, so those devices
            // still get the standard flag on API 23 and above.
            if (!result && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = activity.getWindow();
                int oldSystemUiFlags = activity.getWindow()
                        .getDecorView()
                        .getSystemUiVisibility();
                int newSystemUiFlags = oldSystemUiFlags;
                // OR sets the light-status-bar bit and AND-NOT clears it, touching no other bit,
                // so LAYOUT_FULLSCREEN and LAYOUT_STABLE from setTranslucentStatus survive.
                newSystemUiFlags = bDarkMode ? (newSystemUiFlags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                        : (newSystemUiFlags & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)); // 黑色文字

                window.getDecorView().setSystemUiVisibility(newSystemUiFlags);

                result = true;
            }
        }

        return result;
    }

    /**
     * 设置Flyme风格
     *
     * @param activity    界面对象
     * @param bDarkMode   是否深色模式
     * @return 修改结果
     */
    public static boolean setFlymeStatusBarTextMode(Activity activity, boolean bDarkMode) {
        // Returns false when the window is null or any reflective step throws, for example when
        // the named fields do not exist on this device's LayoutParams.
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit is read as a static value (null receiver), while meizuFlags is read
                // from and written to this window's own LayoutParams. The change shows only after
                // setAttributes hands the object back.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (bDarkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 设置MIUI风格
     *
     * @param activity    界面对象
     * @param bDarkMode   是否深色模式
     * @return 修改结果
     */
    public static boolean setMIUIStatusBarTextMode(Activity activity, boolean bDarkMode) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // Looked up on the window's runtime class, so on a window without setExtraFlags
                // this throws and the method returns false.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (bDarkMode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                // Set as soon as the vendor call succeeds, so changeStatusBarMode skips its own
                // API 23 fallback even though the block below may also set the standard flag.
                result = true;

                if (Build.VERSION.SDK_INT >= 23) {
                    int systemUiFlags = activity.getWindow().getDecorView().getSystemUiVisibility();
                    if (bDarkMode) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiFlags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiFlags | 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

}
