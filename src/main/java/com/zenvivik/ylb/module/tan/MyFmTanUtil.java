/*
 * Creates a SubsidyConfirmDialogFragment, passes it the subsidy type, free flag and listener, and
 * shows it under a fixed tag. Exceptions are logged rather than thrown, including the
 * NullPointerException raised when the activity is null.
 */
package com.zenvivik.ylb.module.tan;

import android.support.v4.app.FragmentActivity;

import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.module.fmlicai.SubsidyConfirmDialogFragment;

/**
 * 发现弹框
 */
public class MyFmTanUtil {
    public static final String TAG = "MyFmTanUtil";

    /**
     * 显示补贴信息确认
     */
    public static void showSubsidyConfirmTan(FragmentActivity activity, int subsidyType, boolean isFree, SubsidyConfirmDialogFragment.SubsidyConfirmDialogListener listener) {
        try {
            SubsidyConfirmDialogFragment mf = new SubsidyConfirmDialogFragment();
            mf.setMyParams(subsidyType, isFree, listener);
            mf.show(activity.getSupportFragmentManager(), "SubsidyConfirmDialogFragment");
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

    }

}
