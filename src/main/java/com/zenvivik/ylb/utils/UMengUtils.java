/*
 * Wraps the MobclickAgent analytics calls and a simple image share. Each page is named by the
 * class of the context passed in. The activity methods report both the page and the session resume
 * or pause, while the fragment methods report the page alone. onPageStart and onPageEnd use the
 * same naming, so calls made with the same context match up.
 */
package com.zenvivik.ylb.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.zenvivik.ylb.module.share.ui.ShareDialogFragment;

import java.io.File;

/**
 * 友盟统计工具类
 */
public class UMengUtils {

    private static ShareDialogFragment mShareDialogFragment;
    private static FragmentActivity mActivity;

    /**
     * 用于Activity onResume时统计
     * @param context
     */
    public static void onResumeToActivity(Context context){
        // The page start comes before onResume here, and the pause method ends the page before
        // calling onPause.
        MobclickAgent.onPageStart(context.getClass().getName());
        MobclickAgent.onResume(context);
    }

    /**
     * 用于Activity onPause时统计
     * @param context
     */
    public static void onPauseToActivity(Context context){
        MobclickAgent.onPageEnd(context.getClass().getName());
        MobclickAgent.onPause(context);
    }

    /**
     * 用于Fragment onResume/setUserVisibleHint时统计
     * @param context
     */
    public static void onResumeToFragment(Context context){
        MobclickAgent.onPageStart(context.getClass().getName());
    }

    /**
     * 用于Fragment onPause/setUserVisibleHint时统计
     * @param context
     */
    public static void onPauseToFragment(Context context){
        MobclickAgent.onPageEnd(context.getClass().getName());
    }

    /**
     * 用户登录帐号
     * @param account
     */
    public static void onLogin(String account){
        MobclickAgent.onProfileSignIn(account);
    }

    /**
     * 用户注销登录
     */
    public static void onLogout(){
        MobclickAgent.onProfileSignOff();
    }

    public static void shareImg(FragmentActivity activity, File imgFile){

        try {
            UMImage mm = new UMImage(activity, imgFile);
            // Shares the image with the fixed text "hello" through ShareAction; any exception is
            // swallowed, so a failed share leaves no trace.
            new ShareAction(activity).withText("hello").withMedia(mm).share();

        }catch (Exception e){
        }

    }
}
