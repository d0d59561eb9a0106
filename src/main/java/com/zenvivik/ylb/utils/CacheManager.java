/*
 * Caches objects as Gson JSON strings in SharedPreferences, one preference file per CacheMode or
 * per given file name. The CacheMode methods also stamp a save time and read back null once a day
 * has passed or when NetworkUtils reports no network, while the name-based overloads have no
 * expiry. Bad arguments, missing data or a Gson error yield null on read or skip the write without
 * notice.
 */
package com.zenvivik.ylb.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zenvivik.ylb.common.utils.NetworkUtils;

/**
 * Description: 缓存管理类
 */
public class CacheManager {

    public final static String MODULE_HOME_PAGE_PREFERENCE_NAME = "home_page_cache_data";

    private Object lock = new Object();

    private static final String TAG = "CacheManager";

    /**
     * 缓存模块定义
     */
    public static enum CacheMode {

        HOME_PAGE_PREFERENCE_NAME(MODULE_HOME_PAGE_PREFERENCE_NAME);

        private String modePreferenceName;

        private CacheMode(String preferenceName) {
            this.modePreferenceName = preferenceName;
        }

        public String getModePreferenceName() {
            return this.modePreferenceName;
        }
    }

    private final static int Min = 1000 * 60;

    private final static int SEC = 1000;

    //过期时间
    private static String CACHE_TIME_PREFIX = "cache_time_";

    /**
     * 24 hours in milliseconds, 86,400,000, used as the expiry window in getDataFromCache.
     */
    private static final long PASS_TIME = 24 * 60 * 60 * SEC;

    private final static long ONE_DAY = 24 * Min * 60;

    /**
     * 获取缓存接口，如果过期或者获取不到，则返回null.过期时间为一天
     */
    public static <T> T getDataFromCache(Context context, Class<T> resultType,
                                         CacheMode mode,
                                         String cacheKey) {

        // The network check comes first, so reads made offline return null even when fresh data is
        // stored.
        boolean avaiable = NetworkUtils.isNetworkAvaialble(context);
        if (!avaiable) {
            return null;
        }

        if (context == null || resultType == null || TextUtils.isEmpty(cacheKey)){
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(
                mode.getModePreferenceName(), Context.MODE_PRIVATE);
        String jsonStr = sp.getString(cacheKey, null);
        // There is one timestamp per mode, not per key: writing any key refreshes the age of every
        // key in that file. When none was ever written it reads 0, which is always older than a
        // day.
        long cacheTime = sp.getLong(CACHE_TIME_PREFIX + mode.getModePreferenceName(), 0);
        Log.e(TAG,"cacheTime->"+cacheTime);
        // Example: data saved at time t is still returned at t + 86,399,999 ms but becomes null at
        // t + 86,400,000 ms, because the test uses >=.
        if (System.currentTimeMillis() - cacheTime >= PASS_TIME) {
            //过期时间
            return null;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        Gson gson = new Gson();
        T result = null;
        try {
            // JSON whose shape does not match resultType throws here, and the exception is turned
            // into null.
            result = gson.fromJson(jsonStr, resultType);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * 把内容放入缓存,并记录缓存时间
     */
    public static <T> void setDataToCache(Context context,
                                          Object value,
                                          CacheMode mode,
                                          String cachekey) {
        if (value == null || mode == null ||
                TextUtils.isEmpty(cachekey)){
            return;
        }
        Gson gson = new Gson();
        String valueStr = null;
        try {
            // Serialization runs before the context check, so a null context still costs a toJson
            // call; a Gson failure drops the write.
            valueStr = gson.toJson(value);
        } catch (Exception e) {
            return;
        }

        if(null == context){
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(
                mode.getModePreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(cachekey, valueStr);
        //加入更新时间用于判断数据有效性
        editor.putLong(CACHE_TIME_PREFIX + mode.getModePreferenceName(), System.currentTimeMillis());
        // commit writes synchronously, so the value and timestamp are stored together before this
        // method returns.
        editor.commit();
    }

    /**
     * Same lookup without the network check or expiry; the caller names the preference file
     * directly.
     */
    public static <T> T getDataFromCache(Context context, Class<T> resultType,
                                         String modePreferenceName,
                                         String cacheKey) {
        if (context == null || resultType == null || TextUtils.isEmpty(cacheKey)){
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(
                modePreferenceName, Context.MODE_PRIVATE);
        String jsonStr = sp.getString(cacheKey, null);
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        Gson gson = new Gson();
        T result = null;
        try {
            result = gson.fromJson(jsonStr, resultType);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Writes only the JSON value and no timestamp; it pairs with the name-based getDataFromCache,
     * which does not check age.
     */
    public static <T> void setDataToCache(Context context,
                                          Object value,
                                          String modePreferenceName,
                                          String cachekey) {
        if (value == null || modePreferenceName == null ||
                TextUtils.isEmpty(cachekey)){
            return;
        }
        Gson gson = new Gson();
        String valueStr = null;
        try {
            valueStr = gson.toJson(value);
        } catch (Exception e) {
            return;
        }

        if(null == context){
            return;
        }

        SharedPreferences sp = context.getSharedPreferences(
                modePreferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(cachekey, valueStr);
        editor.commit();
    }

    public void clearCache(Context context) {

    }

    /**
     * Clears every key in the mode's file, including its timestamp, so the next mode-based read
     * returns null until a new write.
     */
    public void clearCache(Context context, CacheMode mode) {
        SharedPreferences sp = context.getSharedPreferences(
                mode.getModePreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

}
