/*
 * Shows a confirmation dialog before opening the dialer for a phone number, and copies text to the
 * system clipboard with an optional toast. ToCall removes a leading "tel:" so the dialog title
 * shows the bare number, and the dial intent adds the prefix back exactly once. Both methods
 * return without doing anything when the context or the required input is missing.
 */
package com.zenvivik.ylb.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

public class MyTextUtils {
    /**
     * 确认后拨打电话（打开拨号界面，不直接呼出）。tel 可带或不带 "tel:" 前缀，subText 为提示的副标题。
     */
    public static void ToCall(final Activity activity, String tel, String subText) {
        if (activity == null || TextUtils.isEmpty(tel)) {
            return;
        }
        // "tel:" is four characters, so "tel:10086" becomes "10086". Without this step the dial
        // Uri would read "tel:tel:10086".
        final String number = tel.startsWith("tel:") ? tel.substring(4) : tel;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(number)
                .setNegativeButton("取消", null)
                .setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // ACTION_DIAL fails when no app can handle it. The catch turns that
                        // failure into a short toast instead of a crash.
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(activity, "无法拨打电话", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // The message is set only when it is non-empty, so without subText the dialog shows just
        // the number and the two buttons.
        if (!TextUtils.isEmpty(subText)) {
            builder.setMessage(subText);
        }
        builder.show();
    }

    /** 复制文本到剪贴板，showToast 为 true 时提示已复制 */
    public static void copyToClipboard(Context context, String text, boolean showToast) {
        // Only null text is rejected. An empty string is still copied and replaces the clipboard
        // contents with "".
        if (context == null || text == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        if (showToast) {
            Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        }
    }
}
