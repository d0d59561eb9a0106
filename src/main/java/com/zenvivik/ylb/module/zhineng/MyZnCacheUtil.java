/*
 * Caches one ZnZhuanItemNetResult as a JSON string under a single key in a private
 * SharedPreferences file. Both save overloads write that same key, one taking ready-made JSON and
 * the other serializing through MyGsonUtil, so each save replaces the last. The getter parses the
 * string back with a new Gson. All three methods are static synchronized, so saves and reads on
 * different threads run one at a time.
 */
package com.zenvivik.ylb.module.zhineng;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenvivik.ylb.presenter.IZnZhuanPresenter;
import com.zenvivik.ylb.utils.MyGsonUtil;

public class MyZnCacheUtil {


    /**
     * Used as the name of the SharedPreferences file, not as a log tag.
     */
    private static String TAG = "MyZnCacheUtil";

    private static String ZnZhuanItemNetResultTAG = "ZnZhuanItemNetResultTAG";

    /**
     * The string is stored as given. If it is not JSON of this result type, the getter's parse
     * fails and it returns null.
     */
    public synchronized static void saveZnZhuanItemNetResult(Context context, String sharedValue) {
        try {
            SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ZnZhuanItemNetResultTAG, sharedValue);
            // commit writes synchronously, so a read made right after this returns the new value.
            editor.commit();
        } catch (Exception e) {
        }
    }

    public synchronized static void saveZnZhuanItemNetResult(Context context, IZnZhuanPresenter.ZnZhuanItemNetResult result) {
        try {
            String sharedValue = MyGsonUtil.getInstance().toJson(result);
            SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(ZnZhuanItemNetResultTAG, sharedValue);
            editor.commit();
        } catch (Exception e) {
        }
    }

    public synchronized static IZnZhuanPresenter.ZnZhuanItemNetResult getZnZhuanItemNetResult(Context context) {
        try {
            try {
                SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
                // A missing key yields the empty default, which leads to the null return below.
                String jsonString = preferences.getString(ZnZhuanItemNetResultTAG, "");

                if (!TextUtils.isEmpty(jsonString)) {
                    Gson gson = new Gson();

                    IZnZhuanPresenter.ZnZhuanItemNetResult znZhuanItemNetResult = gson.fromJson(jsonString, IZnZhuanPresenter.ZnZhuanItemNetResult.class);
                    return znZhuanItemNetResult;
                }
                return null;
            } catch (Exception e) {
                // A parse error is only printed to standard output, and the caller receives null
                // just as if nothing had been cached.
                System.out.print(e.getMessage() + "11111111111111111111111111111111111111111111111111");
            }
            return null;
        } catch (Throwable e) {
            return null;
        }
    }

}
