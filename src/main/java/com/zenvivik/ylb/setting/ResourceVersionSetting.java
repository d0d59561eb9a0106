/*
 * Keeps the guide-screen resource version in a private SharedPreferences file named by TAG.
 * setGuideTabVersion stores the current GuideTabVersion constant, and getGuideTabVersion reads it
 * back or returns -1 when nothing was stored.
 */
package com.zenvivik.ylb.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 *  资源版本记录，如向导界面的资源版本。
 */
public class ResourceVersionSetting {

    public final static String TAG = "ResourceVersionSetting";

    //向导界面应用资源版本
    public final static String GuideTabVersionTag = "GuideTabVersionTag";
    /**
     * The value setGuideTabVersion writes; for example, after a call the getter returns 3.
     */
    public final static int GuideTabVersion = 3;

    //指引资源版本
    public final static int HomeFragmentZhiyinVersion = 1;
    public final static int HomeMeZhiyinVersion = 1;


    public static synchronized void setGuideTabVersion(Context ctx) {
        SharedPreferences pre = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putInt(GuideTabVersionTag, GuideTabVersion);
        // commit writes synchronously; synchronized on both methods keeps set and get from
        // interleaving within this process.
        editor.commit();
    }
    
    public static synchronized int  getGuideTabVersion(Context ctx) {
    	SharedPreferences pre = ctx.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    	return pre.getInt(GuideTabVersionTag, -1);
    }
}
