/*
 * Keeps a most-recent-first list of login accounts as one JSON array string in a private
 * SharedPreferences file. Every operation reads the whole array with load, builds a new array and
 * writes it back with store, so the stored string is the only state. saveUser puts the new entry
 * first and removes any older entry with the same mobile. deleteUser removes an entry by index,
 * and getResentUsers returns only the mobiles.
 */
package com.zenvivik.ylb.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近登录过的账号（手机号和头像），最近的在前，最多保存 MAX_COUNT 个
 */
public class ResentUserUtils {
    private static final String SP_NAME = "resent_users";
    private static final String KEY_USERS = "users";
    private static final int MAX_COUNT = 5;

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static JSONArray load(Context context) {
        String json = sp(context).getString(KEY_USERS, null);
        // A missing value and corrupt JSON both give an empty array. The next store then replaces
        // the corrupt value.
        if (!TextUtils.isEmpty(json)) {
            try {
                return new JSONArray(json);
            } catch (JSONException ignored) {
            }
        }
        return new JSONArray();
    }

    private static void store(Context context, JSONArray users) {
        // apply writes to disk asynchronously, but a load right afterwards already sees the new
        // array.
        sp(context).edit().putString(KEY_USERS, users.toString()).apply();
    }

    /** 保存账号到最前面，已有同一手机号的旧记录被替换 */
    public static void saveUser(Context context, String mobile, String headPic) {
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        JSONArray old = load(context);
        JSONArray users = new JSONArray();
        try {
            JSONObject user = new JSONObject();
            user.put("mobile", mobile);
            // A null headPic is stored as "".
            user.put("headPic", headPic == null ? "" : headPic);
            users.put(user);
            // Old entries are copied after the new one until MAX_COUNT is reached, skipping
            // non-objects and the same mobile. For example, [A,B,C,D,E] saving C gives
            // [C,A,B,D,E], and saving F gives [F,A,B,C,D], dropping E.
            for (int i = 0; i < old.length() && users.length() < MAX_COUNT; i++) {
                JSONObject o = old.optJSONObject(i);
                if (o != null && !mobile.equals(o.optString("mobile"))) {
                    users.put(o);
                }
            }
        } catch (JSONException e) {
            // If building the array fails, nothing is written and the stored list is unchanged.
            return;
        }
        store(context, users);
    }

    /** 按位置删除（位置与 getResentUsers 的顺序一致） */
    public static void deleteUser(Context context, int position) {
        // A negative or out-of-range position keeps every entry, though the array is still written
        // back.
        JSONArray old = load(context);
        JSONArray users = new JSONArray();
        for (int i = 0; i < old.length(); i++) {
            if (i != position) {
                users.put(old.opt(i));
            }
        }
        store(context, users);
    }

    /** 最近登录的手机号列表，没有时返回null */
    public static List<String> getResentUsers(Context context) {
        JSONArray users = load(context);
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < users.length(); i++) {
            JSONObject o = users.optJSONObject(i);
            if (o != null && !TextUtils.isEmpty(o.optString("mobile"))) {
                list.add(o.optString("mobile"));
            }
        }
        // Returns null rather than an empty list, so callers must null-check the result.
        return list.isEmpty() ? null : list;
    }
}
