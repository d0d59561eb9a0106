/*
 * One instance is created at class load and returned to every caller.
 */
package com.zenvivik.ylb.utils;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson（线程安全）。
 */
public class MyGsonUtil {

    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
