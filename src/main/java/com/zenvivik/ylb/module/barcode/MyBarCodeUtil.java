/*
 * The single entry point that opens QRCodeCaptureActivity from a given activity, doing nothing
 * when the activity is null.
 */
package com.zenvivik.ylb.module.barcode;

import android.app.Activity;
import android.content.Intent;

/**
 * 扫一扫入口
 */
public class MyBarCodeUtil {

    /**
     * 打开二维码扫描页
     */
    public static void goQRCodeCaptureActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, QRCodeCaptureActivity.class));
    }
}
