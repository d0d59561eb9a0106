/*
 * Checks its inputs and limits repeats before it shows AdsTanDialogFragment. Any exception from
 * creating or showing the dialog is logged and not thrown.
 */
package com.zenvivik.ylb.module.tan;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zenvivik.ylb.common.log.Logger;
import com.zenvivik.ylb.setting.LaunchSetting;

import java.io.File;

/**
 * 广告弹窗
 */
public class MyAdsTanUtil {

    public static final String TAG = "MyAdsTanUtil";

    public static void showAdsTan(FragmentActivity activity, String type, String imgUrl, String linkUrl, File imgFile) {
        try {
            // If any string is empty or null, or the activity is null, nothing is shown.
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(linkUrl) || activity == null) {
                return;
            }
            // An old-user ad with the same URL as the one last stored is shown only when
            // isShowAdsTanDate allows it. A new URL or any other type always shows.
            if ("app_qdtcgg_old".equals(type)) {
                if (imgUrl.equals(LaunchSetting.getAdsTan(activity))) {
                    if (!LaunchSetting.isShowAdsTanDate(activity, imgUrl)) {
                        return;
                    }
                }
            }
            AdsTanDialogFragment mf = new AdsTanDialogFragment();
            mf.setMyParams(type, imgUrl, linkUrl, imgFile);
            mf.show(activity.getSupportFragmentManager(), AdsTanDialogFragment.TAG);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }

    }

}
