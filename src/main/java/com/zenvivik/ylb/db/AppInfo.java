/*
 * Plain mutable holder pairing a display name with a Drawable icon; both start null and are set
 * through the setters without any checks.
 */
package com.zenvivik.ylb.db;

import android.graphics.drawable.Drawable;

/**
 * 分享面板中的一项：名称和图标。
 */
public class AppInfo {
    private String appName;
    private Drawable appIcon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
