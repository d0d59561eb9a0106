/*
 * Stores and reads one fund information hash string in the private preference file named after
 * TAG, under key fund_info_hash; reading before any save returns an empty string.
 */
package com.zenvivik.ylb.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppInfoWithOutUserUtils {
    private static final String TAG = "AppInfoWithOutUserUtils";

    /**
     * 保存基金数据信息的hash
     */
    public static void saveFundInfoHash(Context context, String hash){
        SharedPreferences.Editor editor = context.getSharedPreferences(TAG, Context.MODE_PRIVATE).edit();
        editor.putString("fund_info_hash", hash);
        editor.commit();
    }

    public static String getFundInfoHash(Context context){
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String hash = sp.getString("fund_info_hash", "");
        return hash;
    }
}
