/*
 * Base application that installs MultiDex in attachBaseContext, which runs before onCreate, then
 * in onCreate initializes DeviceStatus and keeps a static reference to itself.
 */
package com.zenvivik.ylb.common.global;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

public class JRJAppApplication extends MultiDexApplication {
    private static JRJAppApplication mJRJAppApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceStatus.getInstance(this);
        mJRJAppApplication = this;
    }

    /**
     * 安装MultiDex
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
