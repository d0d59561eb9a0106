/*
 * Decides when to offer or show fingerprint dialogs, based on whether the device has fingerprint
 * hardware with enrolled prints and whether the current account has turned fingerprint login on.
 * On the first launch of an app version, a logged-in user without fingerprint on gets a prompt to
 * enable it, at most once a day. Accepting the prompt opens the enable flow in
 * FingerPrintOperateUtil. The static fields track open dialogs so callers can avoid stacking them.
 */
package com.zenvivik.ylb.module.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.zenvivik.ylb.module.account.UserInfo;
import com.zenvivik.ylb.module.dialog.MyDialogUtil;

public class FingerPrintMyUtil {
    /**
     * This class only reads the flag; while it is true showVerifyFingerDialog shows nothing.
     */
    public static boolean isShowingVerifyDialog;

    /**
     * Set when the enable prompt is shown and cleared in its dismiss listener;
     * isTishiOpenVerifyFingerDialogShowing relies on this.
     */
    private static Dialog tishiOpenVerifyFingerDialog;//提示开启指纹弹窗


    public static void firstLanuchToTishi(Activity activity, FingerMyCallback callback) {
        if (FingerPrintSetting.isAppFirstLaunch(activity)) {
            if(UserInfo.getInstance().isLogin() && tishiSetVerifyFinger(activity)){
                tishiOpenVerifyFinger(activity,callback);//判断是否弹窗需要在方法里
            }
        }
        // The first-launch flag is cleared whether or not the prompt appeared, so the check runs
        // once per app version.
        FingerPrintSetting.setAppFirstLaunch(activity, false);
    }


    /**
     * 可以使用指纹弹窗
     *
     * @param activity
     * @return
     */
    public static boolean canUseVerifyFingerDialog(Activity activity) {
        // True only on API 23 and above with hardware and enrolled fingerprints, and with the
        // account's setting on.
        boolean canUseVerifyFingerDialog = isFingerprintAuthAvailable(activity) && FingerPrintSetting.isOpenFingerPrint(activity);
        return canUseVerifyFingerDialog;

    }

    /**
     * 提示 设置指纹
     * @param activity
     * @return
     */
    public static boolean tishiSetVerifyFinger(Activity activity) {
        // The reverse setting case: usable hardware, but fingerprint not yet turned on for this
        // account.
        boolean tishiSetVerifyFinger = isFingerprintAuthAvailable(activity) && !FingerPrintSetting.isOpenFingerPrint(activity);
        return tishiSetVerifyFinger;
    }

    /**
     * 判断提示开启指纹弹窗 是否在显示了。
     * @return
     */
    public static boolean isTishiOpenVerifyFingerDialogShowing(){
        if(tishiOpenVerifyFingerDialog != null && tishiOpenVerifyFingerDialog.isShowing()){
            return true;
        }
        return false;
    }

    /**
     * 提示开启指纹界面
     * @param activity
     */
    public static void tishiOpenVerifyFinger(final Activity activity, final FingerMyCallback callback){
        // 距上次取消提示不足一天时不再弹出
        if (!FingerPrintSetting.isShowFingerSettingTishi(activity)) {
            return;
        }
        tishiOpenVerifyFingerDialog = null;
        tishiOpenVerifyFingerDialog = MyDialogUtil.showDialog(activity, "提示", "是否开启指纹？开启指纹可持续保留账户的登录状态，安全便捷", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling records the time, which keeps isShowFingerSettingTishi false for the
                // next 24 hours.
                FingerPrintSetting.setFingerSettingTishiTime(activity);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, "启用", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Accepting records no time; the enable flow runs only on API 23 and above.
                showVerifyOpenFingerDialog(activity,callback);
                if(dialog != null){
                    dialog.dismiss();
                }
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                tishiOpenVerifyFingerDialog = null;
            }
        });
    }

    /**
     * 返回指纹界面
     * @param activity
     * @return
     */
    public static boolean showVerifyFingerDialog(FragmentActivity activity) {
        boolean res = false;
        // The flag blocks a second verify dialog, and the fragment is not cancelable, so back or
        // outside taps cannot dismiss it.
        if (canUseVerifyFingerDialog(activity) && !isShowingVerifyDialog) {
            res = true;
            FingerVerifyFragment fragment = new FingerVerifyFragment();
            fragment.setCancelable(false);
            fragment.show(activity.getSupportFragmentManager(), "FingerVerifyFragment");
        }
        return res;
    }

    public static void showVerifyOpenFingerDialog(Activity activity, FingerMyCallback callback){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerPrintOperateUtil.showVerifyOpenFingerDialog(activity, callback);
        }
    }

    /**
     * 判断是否支持指纹
     * @param activity
     * @return
     */
    public static boolean isFingerprintAuthAvailable(Activity activity){
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            FingerprintManager fingerprintManager = FingerPrintOperateUtil.getFingerprintManager(activity);
            // A null manager, missing hardware or no enrolled print all give false, as does any
            // API level below 23.
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
                return true;
            }
        }
        return false;
    }

    public interface FingerMyCallback {
        void onFingerAuthenticatedSuccess();

        void onFingerFailed();

        void onFingerCanceled();

        void needCloseVerifyFingerPage();
    }

}
