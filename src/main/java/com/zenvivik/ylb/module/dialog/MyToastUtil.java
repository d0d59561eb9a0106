/*
 * Shows a short toast centred on screen from a string resource. It uses the application context,
 * so the toast is not tied to the caller's activity.
 */
package com.zenvivik.ylb.module.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class MyToastUtil {

    /**
     * 在屏幕中间显示一条短提示，文字取自字符串资源
     */
    public static void showCustomToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
