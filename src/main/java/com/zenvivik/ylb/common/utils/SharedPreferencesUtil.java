/*
 * Wraps one private SharedPreferences file whose name is chosen at construction. Getters fall back
 * to the given default, or to null or 0 where none is given. Setters make one edit per call and
 * save it asynchronously with apply.
 */
package com.zenvivik.ylb.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名包装的 SharedPreferences 读写
 */
public class SharedPreferencesUtil {
    private final SharedPreferences sp;

    public SharedPreferencesUtil(Context context, String fileName) {
        // Uses the application context, so the wrapper does not tie the file to an Activity.
        sp = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return sp.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // Storing a null value removes the key, so a later getString(key) returns the default.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        // Returns 0 when the key is absent, so a stored 0 and a missing key look the same.
        return sp.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
