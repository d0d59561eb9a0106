/*
 * Stores fingerprint settings in SharedPreferences files named from TAG plus the current account's
 * passport id, so each account keeps its own on/off flag and last-dismissed prompt time. The
 * first-launch flag lives in a file named from TAG plus the app version name, so it resets with
 * each new version. Writes use commit, which saves synchronously.
 */
package com.zenvivik.ylb.module.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.utils.MyUtil;

/**
 * @description: 指纹开启设置
 */
public class FingerPrintSetting {
    public static final String TAG = "FingerPrintSetting";
    public static final String IS_OPEN = "isOpen";
    /** SP Key */
    public static final String FingerSettingTishiTime = "FingerSettingTishiTime";

    public static boolean isOpenFingerPrint(Context context) {
        boolean isOpen = false;
        // The file name follows the logged-in account; for an account that never set it, the flag
        // reads false.
        SharedPreferences preferences = context.getSharedPreferences(TAG + UserInfo.getInstance().getPassportId(), Context.MODE_PRIVATE);
        isOpen = preferences.getBoolean(IS_OPEN, false);
        return isOpen;
    }

    /** 设置账号的指纹设置 */
    public static synchronized void setFingerPrint(Context context, boolean isOpen) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG + UserInfo.getInstance().getPassportId(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_OPEN, isOpen);
        // commit writes to disk before returning, unlike apply.
        editor.commit();
    }

    /** 设置账号的指纹开启 */
    public static synchronized void openFingerPrint(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG + UserInfo.getInstance().getPassportId(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_OPEN, true);
        editor.commit();
    }

    /** 设置账号关闭指纹开启 */
    public static synchronized void closeFingerPrint(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG + UserInfo.getInstance().getPassportId(), Context.MODE_PRIVATE).edit();
        editor.putBoolean(IS_OPEN, false);
        editor.commit();
    }

    private static final String IsFirstLaunch = "IsFirstLaunch";
    /**      * 设置App第一次启动      */
    public static synchronized void setAppFirstLaunch(Context context, boolean isFirstLaunch) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG + MyUtil.getVersionName(context), Context.MODE_PRIVATE).edit();
        editor.putBoolean(IsFirstLaunch, isFirstLaunch);
        editor.commit();
    }

    /**      * app是否第一次启动      */
    public static synchronized boolean isAppFirstLaunch(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(TAG + MyUtil.getVersionName(context), Context.MODE_PRIVATE);
        // Defaults to true, so a version that has never stored the flag counts as a first launch.
        return preferences.getBoolean(IsFirstLaunch, true);
    }

    /**
     * 开启指纹界面提示 是否显示 的提示
     * @param context
     * @return
     */
    public static boolean isShowFingerSettingTishi(Context context){
        SharedPreferences preferences = context.getSharedPreferences(TAG + UserInfo.getInstance().getPassportId(), Context.MODE_PRIVATE);
        // With no stored time, the default 0 makes the interval the whole current epoch time, so
        // the prompt shows.
        long myFingerSettingTishiTime = preferences.getLong(FingerSettingTishiTime, 0);
        long TIME_INTERVAL = System.currentTimeMillis() - myFingerSettingTishiTime;
        // One day in milliseconds, 1000 * 60 * 60 * 24 = 86,400,000. Dismissed 23 hours ago gives
        // 82,800,000, so the method returns false; 25 hours gives true.
        final long CALCULATE_TIME = 1000 * 60 * 60 * 24;
        // The check is strictly greater, so at exactly one day the prompt stays hidden.
        if(TIME_INTERVAL > CALCULATE_TIME){
            return true;
        }
        return false;
    }

    /** 开启指纹界面提示 是否显示记录 */
    public static synchronized void setFingerSettingTishiTime(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG + UserInfo.getInstance().getPassportId(), Context.MODE_PRIVATE).edit();
        // Stores the current time, which isShowFingerSettingTishi compares against.
        editor.putLong(FingerSettingTishiTime, System.currentTimeMillis());
        editor.commit();
    }
}
