/*
 * Convenience overloads that all lead to one showDialog, which builds a BaseDialog, sets title,
 * message and buttons, applies cancelable and shows it. Omitted arguments become a null second
 * button and cancelable true. Every path first refuses a null context or a finishing activity and
 * returns null instead of a dialog, so callers must handle null. A separate method does the same
 * for the phone-tip dialog with both buttons passed through.
 */
package com.zenvivik.ylb.module.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvivik.ylb.ui.dialog.FmPhoneTipDialog;

/**
 * 弹出通用提示对话框
 */
public class MyDialogUtil {

    public static Dialog showDialog(Context context, String title, String message,
                                    String button1, DialogInterface.OnClickListener listener1) {
        return showDialog(context, title, message, button1, listener1, null, null, true);
    }

    public static Dialog showDialog(Context context, String title, String message,
                                    String button1, DialogInterface.OnClickListener listener1, boolean cancelable) {
        return showDialog(context, title, message, button1, listener1, null, null, cancelable);
    }

    public static Dialog showDialog(Context context, String title, String message,
                                    String button1, DialogInterface.OnClickListener listener1,
                                    String button2, DialogInterface.OnClickListener listener2) {
        return showDialog(context, title, message, button1, listener1, button2, listener2, true);
    }

    public static Dialog showDialog(Context context, String title, String message,
                                    String button1, DialogInterface.OnClickListener listener1,
                                    String button2, DialogInterface.OnClickListener listener2,
                                    DialogInterface.OnDismissListener dismissListener) {
        // The dismiss listener is attached after the dialog is shown; the null check covers the
        // refused-context case.
        Dialog dialog = showDialog(context, title, message, button1, listener1, button2, listener2, true);
        if (dialog != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        return dialog;
    }

    /**
     * cancelable 为 false 时返回键和点外部都不能关闭对话框（强制更新等）。
     * 界面已经关闭时不弹出，返回 null。
     */
    public static Dialog showDialog(Context context, String title, String message,
                                    String button1, DialogInterface.OnClickListener listener1,
                                    String button2, DialogInterface.OnClickListener listener2,
                                    boolean cancelable) {
        if (isFinishing(context)) {
            return null;
        }
        BaseDialog dialog = new BaseDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Button 1 is always applied, so a null or empty label just leaves it hidden.
        dialog.setButton1(button1, listener1);
        // A null second label skips setButton2 entirely; an empty one reaches it and ends up
        // hidden the same way.
        if (button2 != null) {
            dialog.setButton2(button2, listener2);
        }
        // With cancelable false the back key does nothing, and since outside touches are already
        // off, only a button or code can close the dialog.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * 手机号确认类提示：标题、内容、加粗的第二行内容和两个按钮
     */
    public static Dialog showFmPhoneTipDialog(Context context, String title, String content, String contentH,
                                              String button1, DialogInterface.OnClickListener listener1,
                                              String button2, DialogInterface.OnClickListener listener2) {
        if (isFinishing(context)) {
            return null;
        }
        FmPhoneTipDialog dialog = new FmPhoneTipDialog(context);
        dialog.setTipTitle(title);
        dialog.setTipContent(content);
        dialog.setTipContent_h(contentH);
        dialog.setButton1(button1, listener1);
        // Unlike showDialog, the second button is set even when its label is null.
        dialog.setButton2(button2, listener2);
        dialog.show();
        return dialog;
    }

    private static boolean isFinishing(Context context) {
        // Contexts that are not activities pass this check; only a null context or a finishing
        // Activity is refused.
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }
}
