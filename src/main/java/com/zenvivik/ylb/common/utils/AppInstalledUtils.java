/*
 * Asks the PackageManager for the package's ApplicationInfo and treats a successful lookup as
 * installed.
 */
package com.zenvivik.ylb.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 检查其他应用是否已安装
 */
public class AppInstalledUtils {

    /**
     * @param packageName 应用包名
     * @return 该包名的应用已安装时为 true
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null context or an empty name returns false without asking.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
