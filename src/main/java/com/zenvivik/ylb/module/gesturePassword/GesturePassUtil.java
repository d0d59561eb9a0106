/*
 * Decides whether to put the gesture lock in front of an activity, and keeps each account's
 * gesture string in the default shared preferences. lauchVerifyGesture runs a chain of guards. It
 * then shows or reuses a GestureVerifyFragment when a gesture is stored, and schedules a
 * fingerprint check 50 ms later. A success from that check closes the fragment through the static
 * mGestureVerifyFragment. getGesturePass and saveGesturePass key every read and write by the
 * current passport id, so the lock follows whichever account UserInfo reports. The remaining
 * helpers ask ActivityManager whether the app or its task is in front.
 */
package com.zenvivik.ylb.module.gesturePassword;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.zenvivik.ylb.MyApplication;
import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.fingerprint.FingerPrintMyUtil;
import com.zenvivik.ylb.module.fingerprint.FingerPrintOperateUtil;
import com.zenvivik.ylb.ui.activity.SplashActivity;

import java.util.List;

public class GesturePassUtil {

    public static final String GESTURE_PASS = "gesture_pass";
    /**
     * Last gesture fragment shown or reused by lauchVerifyGesture; the delayed fingerprint
     * callback dismisses whichever instance is stored here when it succeeds.
     */
    static GestureVerifyFragment mGestureVerifyFragment;
    /**
     * One-shot skip: when true, the next lauchVerifyGesture call clears it and returns false
     * without showing anything.
     */
    public static boolean isGetPicture=false;
    public static volatile boolean isShowEditDialog;
    /**
     * Set true by GestureVerifyFragment.onResume and false in its onDismiss and onDestroyView;
     * lauchVerifyGesture refuses to show a second lock while it is true.
     */
    public static volatile boolean isShowVerifyDialog;
    /**
     * Reassigned on every save or read, so it only holds the default preferences of the last
     * context passed in.
     */
    private static SharedPreferences preference;
    /**
     * 如果在间隔5分钟内的弹出手势密码页，为无效弹出
     */
    public static final long INTERVAL_SHOW_TIME= 5*60*1000;


    /***
     *
     * @param isFinish  如果点击返回按钮，是否退出
     * @return  是否启动了弹出页动作
     */
    public static boolean lauchVerifyGesture(final FragmentActivity mActivity, GestureVerifyFragment.GesturePassVerifyListener listener, int goType, boolean isFinish, boolean isReGetToken) {
        // Each guard below returns false before any UI is touched, so false always means no dialog
        // was shown and no fingerprint thread was started.
        if (mActivity==null)return false;
        if (!UserInfo.getInstance().isLogin())return false;
        // With isReGetToken, the lock is skipped on the splash screen, and also unless exactly one
        // activity of the app counts as foreground.
        if (isReGetToken) {
            if (mActivity instanceof SplashActivity)return false;
            if (MyApplication.getAppForegroundActivityCount()!=1)return false;
        }
            // Example: if getHoutaiTime() was 200000 ms ago, then 200000 <= 300000, so a call with
            // isFinish false shows nothing; a call with isFinish true ignores the interval.
            if(!isFinish&&System.currentTimeMillis()- MyApplication.getInstance().getHoutaiTime()<=INTERVAL_SHOW_TIME)  return false;//间隔时间5分钟不弹窗
        if(isGetPicture){
            isGetPicture=false;
            return false;
        }
        if (isShowVerifyDialog||FingerPrintMyUtil.isShowingVerifyDialog) return false;

        // Nothing to verify with: there is no stored gesture (null or "") and no usable
        // fingerprint.
        if (TextUtils.isEmpty(getGesturePass(mActivity))&&!FingerPrintMyUtil.canUseVerifyFingerDialog(mActivity))  return false;
        if (!TextUtils.isEmpty(getGesturePass(mActivity))) {
            // Reuses an attached fragment under the same tag instead of adding a duplicate. It is
            // shown again only if hidden; otherwise it is just rewired with the new listener and
            // goType.
            android.support.v4.app.Fragment fragment=mActivity.getSupportFragmentManager().findFragmentByTag(GestureVerifyFragment.TAG);
            if (fragment!=null&&fragment instanceof GestureVerifyFragment){
                mGestureVerifyFragment=(GestureVerifyFragment)fragment;
                mGestureVerifyFragment.setGesturePassVerifyListener(listener);
                mGestureVerifyFragment.setGoType(goType);
                // isFinish becomes the dialog's cancelable flag, so back closes it only when
                // isFinish is true.
                mGestureVerifyFragment.setCancelable(isFinish);
                if (fragment.isHidden())mGestureVerifyFragment.show(mActivity.getSupportFragmentManager(), GestureVerifyFragment.TAG);
            }else {
                mGestureVerifyFragment = new GestureVerifyFragment();
                mGestureVerifyFragment.setCancelable(isFinish);
                mGestureVerifyFragment.setGesturePassVerifyListener(listener);
                mGestureVerifyFragment.setGoType(goType);
                mGestureVerifyFragment.show(mActivity.getSupportFragmentManager(), GestureVerifyFragment.TAG);
            }
        }
        // Without a stored gesture, fingerprint is the only way in, so its dialog is opened at
        // once.
        if(TextUtils.isEmpty(getGesturePass(mActivity))) FingerPrintMyUtil.showVerifyFingerDialog(mActivity);
        // 稍作延迟后在主线程弹出指纹验证
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(50);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (FingerPrintMyUtil.canUseVerifyFingerDialog(mActivity)&&!FingerPrintMyUtil.isShowingVerifyDialog) {
                                FingerPrintOperateUtil.showVerifyFingerDialog(mActivity, new FingerPrintMyUtil.FingerMyCallback() {
                                    @Override
                                    public void onFingerFailed() {

                                    }

                                    @Override
                                    public void onFingerCanceled() {

                                    }

                                    @Override
                                    public void onFingerAuthenticatedSuccess() {
                                        // Null when no gesture fragment has been created yet; in
                                        // that case a fingerprint success closes nothing here.
                                        if (mGestureVerifyFragment != null) {
                                            mGestureVerifyFragment.dismissAsVerified();
                                        }
                                    }

                                    @Override
                                    public void needCloseVerifyFingerPage() {

                                    }
                                });
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return true;
    }

    public static void lauchEditGesture(FragmentActivity activity, boolean isResetGesture, boolean isCanCanceled, boolean isFirstLoginSetPsw) {
        if (activity==null)return;
        // If a back-stack entry named GestureEditFragment exists, popBackStackImmediate with flag
        // 0 pops everything above it and returns true, and no second editor is created.
        if (activity.getSupportFragmentManager().popBackStackImmediate("GestureEditFragment", 0)) {
            return;
        }
        GestureEditFragment  fragment = new GestureEditFragment();
        // Always cancelable; isCanCanceled goes to setVerifyPsw instead.
        fragment.setCancelable(true);
        fragment.setResetPsw(isResetGesture);
        fragment.setVerifyPsw(isCanCanceled);
        fragment.setFirstLoginSetPsw(isFirstLoginSetPsw);
        fragment.show(activity.getSupportFragmentManager(), "GestureEditFragment");
    }

    /**
     * 按当前用户保存手势密码
     * @param pass
     */
    public static void saveGesturePass(Context context,String pass){
        if (context==null)return;
        preference = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor= preference.edit();
        // The key is GESTURE_PASS plus the passport id, so each account keeps its own gesture.
        // Saving "" makes lauchVerifyGesture treat the account as having none. commit() writes
        // synchronously before returning.
        editor.putString(GESTURE_PASS+ UserInfo.getInstance().getPassportId(), pass);
        editor.commit();
    }

    public static String getGesturePass(Context context) {
        if (context==null)return null;
        preference = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null for a null context, or for an account that never saved a gesture.
        return  preference.getString(GESTURE_PASS+ UserInfo.getInstance().getPassportId(), null);
    }

    /**
     * 方法描述：判断本应用进程是否处于后台
     * Context上下文
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // Only the entry whose process name equals the package name counts; if none matches, the
        // method returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {/*
             BACKGROUND=400 EMPTY=500 FOREGROUND=100
             GONE=1000 PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
             */
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    Log.i("后台", appProcess.processName);
                    return true;
                } else {
                    Log.i("前台", appProcess.processName);
                    return false;
                }
            }
        }
        return false;
    }

    public static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) asks for the front task only; true means its top activity belongs to
        // another package.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    public static ComponentName getTastBaseActivity(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            // Despite the local name, this returns the base activity of the front task, or null
            // when no task comes back.
            ComponentName topActivity = tasks.get(0).baseActivity;
            return topActivity;
        }
        return null;
    }
}
