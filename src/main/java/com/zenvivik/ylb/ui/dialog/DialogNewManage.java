/*
 * Builds and shows preset CustomNewDialog popups through static helpers that share one pattern:
 * configure a CustomNewDialog.Builder with a message, an optional title and one or two button
 * labels with listeners, call create(), then look up the button TextViews by id in the created
 * dialog and recolor them before show(). The overloads differ in whether a title is shown, whether
 * each button's listener comes from the caller or only dismisses, and whether the dialog can be
 * cancelled. The auth variant replaces the plain message with an inflated view whose text can
 * carry two clickable spans that open web pages. No state is kept between calls, and every call
 * ends in a new dialog being shown.
 */
package com.zenvivik.ylb.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvivik.ylb.R;
import com.zenvivik.ylb.common.base.ui.WebViewActivity;

/**
 * 自定义对话框，弹出对话框
 */
public class DialogNewManage {

    // 单个按钮的dialog
    public static void showSingleButtonDialog(Context context, String message,
                                              String singleButton) {
        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(context);
        builder.setMessage(message);
        // The only button is wired as the negative button, and its listener just dismisses, so no
        // click reaches the caller.
        builder.setNegativeButton(singleButton,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        Dialog dialog = builder.create();
        // The lookup runs on the dialog returned by create(); a null result leaves the button with
        // its default color instead of failing.
        TextView negativeButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.negativeButton);

        if (negativeButton != null)
            negativeButton
                    .setTextColor(context.getResources().getColor(
                            com.zenvivik.ylb.R.color.font_4c87c6));

        dialog.show();

    }

    // 单个按钮的dialog，带标题
    public static void showSingleButtonDialog(Context context, String title,
                                              String message, String singleButton) {
        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(context);
        builder.setMessage(message);
        builder.setNegativeButton(singleButton,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // This overload never passes the title to the builder; it edits the title and message
        // views directly after create().
        Dialog dialog = builder.create();

        TextView title_tv = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.title);

        // A null or empty title hides the title view instead of leaving a blank line; a non-empty
        // one is set, shown and sized to 16dp.
        if (TextUtils.isEmpty(title)) {
            title_tv.setVisibility(View.GONE);
        } else {
            title_tv.setText(title);
            title_tv.setVisibility(View.VISIBLE);
            title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        TextView message_tv = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.message);
        // The message size is set here as 15dp on the view itself, unlike the two-button
        // overloads, which pass a size to the builder through setMessageFontSize.
        message_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        TextView negativeButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.negativeButton);

        if (negativeButton != null)
            negativeButton
                    .setTextColor(context.getResources().getColor(
                            com.zenvivik.ylb.R.color.font_4c87c6));

        dialog.show();

    }

    // 单个按钮的dialog，按钮点击需要回调
    public static void showSingleButtonDialog(Context context, String message,
                                              String singleButton,
                                              DialogInterface.OnClickListener onclick) {
        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(context);
        builder.setMessage(message);
        // Unlike the other single-button overloads, no dismissing listener is supplied; the
        // caller's listener is the one handed to the builder for the button.
        builder.setNegativeButton(singleButton, onclick);
        Dialog dialog = builder.create();

        TextView negativeButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.negativeButton);

        if (negativeButton != null)
            negativeButton
                    .setTextColor(context.getResources().getColor(
                            com.zenvivik.ylb.R.color.font_4c87c6));

        dialog.show();

    }

    // 两个按钮的dialog
    public static void showTwoButtonDialog(Context context, String message,
                                           String singleButton,
                                           String twoButton, DialogInterface.OnClickListener onclick) {

        // Delegates with Gravity.CENTER, so the negative button text is centered unless the
        // six-argument overload is called with another gravity.
        showTwoButtonDialog(context, message, singleButton, twoButton, onclick,
                Gravity.CENTER);

    }

    // 两个按钮的dialog
    public static void showTwoButtonDialog(Context context, String message,
                                           String singleButton,
                                           String twoButton, DialogInterface.OnClickListener onclick,
                                           int gravity) {
        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(context);
        builder.setMessage(message);
        // The left (negative) button only dismisses; the caller's onclick goes to the positive
        // button.
        builder.setNegativeButton(singleButton,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(twoButton, onclick);
        Dialog dialog = builder.create();

        TextView negativeButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.negativeButton);
        // The gravity is applied to the negative button only; the positive button keeps the
        // gravity from its layout.
        negativeButton.setGravity(gravity);
        // These two buttons get a literal color value instead of the font_4c87c6 resource that the
        // other overloads use.
        if (negativeButton != null)
            negativeButton.setTextColor(0xFF3996F2);

        TextView positiveButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.positiveButton);
        if (positiveButton != null)
            positiveButton.setTextColor(0xFF3996F2);

        dialog.show();
    }

    // 两个按钮的dialog，带标题，左侧按钮点击后关闭
    public static void showTwoButtonDialog(Context context, String title,
                                           String message, String singleButton,
                                           String twoButton, DialogInterface.OnClickListener onclick) {
        // Supplies a listener that only dismisses as the negative button's callback and forwards
        // onclick as the positive button's callback.
        showTwoButtonDialog(context, title, message, singleButton, twoButton,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, onclick);
    }

    // 两个按钮的dialog，带标题，两个按钮点击都需要回调
    public static void showTwoButtonDialog(Context context, String title,
                                           String message, String singleButton,
                                           String twoButton,
                                           DialogInterface.OnClickListener onclickSingle,
                                           DialogInterface.OnClickListener onclickTwo) {
        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(context);
        // Title visibility is decided by the builder here: a null or empty title marks it hidden,
        // and any other title is set and marked visible.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
            builder.setTitleVisble(true);
        } else {
            builder.setTitleVisble(false);
        }

        // The message is left-aligned and the title is not; the font size 48 is passed to the
        // builder unchanged.
        builder.setContentGravityLeft(true);
        builder.setTitleGravityLeft(false);
        builder.setMessage(message);
        builder.setMessageFontSize(48);
        builder.setNegativeButton(singleButton, onclickSingle);
        builder.setPositiveButton(twoButton, onclickTwo);
        Dialog dialog = builder.create();

        TextView negativeButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.negativeButton);
        if (negativeButton != null)
            negativeButton
                    .setTextColor(context.getResources().getColor(
                            com.zenvivik.ylb.R.color.font_4c87c6));

        TextView positiveButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.positiveButton);
        if (positiveButton != null)
            positiveButton
                    .setTextColor(context.getResources().getColor(
                            com.zenvivik.ylb.R.color.font_4c87c6));

        dialog.show();
    }

    // 两个按钮的dialog，两个按钮点击都需要回调
    public static void showTwoButtonDialog(Context context, String message,
                                           String singleButton,
                                           String twoButton,
                                           DialogInterface.OnClickListener onclickSingle,
                                           DialogInterface.OnClickListener onclickTwo) {
        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(context);

        // This overload takes no title, yet marks the title visible and left-aligned, the reverse
        // of the titled overloads' title alignment.
        builder.setTitleVisble(true);
        builder.setContentGravityLeft(true);
        builder.setTitleGravityLeft(true);
        builder.setMessage(message);
        builder.setMessageFontSize(48);
        builder.setNegativeButton(singleButton, onclickSingle);
        builder.setPositiveButton(twoButton, onclickTwo);
        Dialog dialog = builder.create();

        TextView negativeButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.negativeButton);
        if (negativeButton != null)
            negativeButton
                    .setTextColor(context.getResources().getColor(
                            com.zenvivik.ylb.R.color.font_4c87c6));

        TextView positiveButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.positiveButton);
        if (positiveButton != null)
            positiveButton
                    .setTextColor(context.getResources().getColor(
                            com.zenvivik.ylb.R.color.font_4c87c6));

        dialog.show();
    }

    // 两个按钮的dialog，两个按钮点击都需要回调，可设置是否可取消
    public static void showTwoButtonDialog(Context context, String title,
                                           String message, String singleButton,
                                           String twoButton,
                                           DialogInterface.OnClickListener onclickSingle,
                                           DialogInterface.OnClickListener onclickTwo,
                                           boolean cancel) {
        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
            builder.setTitleVisble(true);
        } else {
            builder.setTitleVisble(false);
        }

        builder.setContentGravityLeft(true);
        builder.setTitleGravityLeft(false);
        builder.setMessage(message);
        builder.setMessageFontSize(48);
        builder.setNegativeButton(singleButton, onclickSingle);
        builder.setPositiveButton(twoButton, onclickTwo);
        Dialog dialog = builder.create();

        TextView negativeButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.negativeButton);
        if (negativeButton != null)
            negativeButton
                    .setTextColor(context.getResources().getColor(
                            com.zenvivik.ylb.R.color.font_4c87c6));

        TextView positiveButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.positiveButton);
        if (positiveButton != null)
            positiveButton
                    .setTextColor(context.getResources().getColor(
                            com.zenvivik.ylb.R.color.font_4c87c6));

        // Otherwise the same as the titled two-callback overload; with cancel set to false, the
        // back key and outside touches no longer close the dialog, leaving the two buttons'
        // listeners as the way out.
        dialog.setCancelable(cancel);
        dialog.show();
    }

    // 两个按钮的授权dialog，内容中的协议名称可点击
    public static void showTwoButtonAuthDialog(Context context, String title,
                                               String message, String singleButton,
                                               String twoButton,
                                               DialogInterface.OnClickListener onclickSingle,
                                               DialogInterface.OnClickListener onclickTwo,
                                               boolean cancel) {
        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
            builder.setTitleVisble(true);
        } else {
            builder.setTitleVisble(false);
        }

        builder.setContentGravityLeft(true);
        builder.setTitleGravityLeft(false);

        // The text goes into this inflated view, which is passed to the builder through
        // setContentViewEx instead of setMessage, so its TextView can hold spans.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.dialog_content_layout, null);
        TextView contentTv = (TextView) contentView
                .findViewById(R.id.dialog_content_text);
        // With a null message, the content text view keeps whatever text its layout gives it.
        if (message != null) {
            // 设置部分字符串改变颜色和点击事件
            int startIndex = 0;
            int endIndex = 0;
            String first = "《";
            String end = "》";
            // startIndex becomes the first 《 and endIndex the last 》; either one stays 0 when its
            // bracket is missing.
            if (message.contains(first)) {
                startIndex = message.indexOf(first);
            }

            if (message.contains(end)) {
                endIndex = message.lastIndexOf(end);
            }
            // Links are added only when both brackets are found past index 0, so a message with no
            // brackets, or one that begins with 《, is shown as plain text.
            if (startIndex > 0 && endIndex > 0) {
                SpannableString spannableString = new SpannableString(message);

                // Each span opens a WebViewActivity page under its agreement title;
                // updateDrawState only sets the color and does not call super, so the underline
                // that ClickableSpan draws by default is not applied.
                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        WebViewActivity.gotoWebViewActivity(context, "用户服务协议",
                                "https://app.example/m/help/user_xy.do", false,
                                false, false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(
                                R.color.font_4c86c6));
                    }

                };
                ClickableSpan clickableSpan2 = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        WebViewActivity.gotoWebViewActivity(context, "隐私政策",
                                "https://app.example/m/help/privacy.do", false,
                                false, false);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(context.getResources().getColor(
                                R.color.font_4c86c6));
                    }
                };

                // The spans have fixed widths: eight characters starting at the first 《, and eight
                // ending at the last 》 inclusive. For 《 at 10 and 》 at 40, the first span covers
                // 10 to 17 and the second covers 33 to 40.
                spannableString.setSpan(clickableSpan1, startIndex,
                        startIndex + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(clickableSpan2, endIndex - 7,
                        endIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                contentTv.setText(spannableString);

                // 必须设置才能真正点击链接，否则带超链接的文字不响应点击
                contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentTv.setText(message);
            }

        }
        // The message size is still passed to the builder even though the text itself lives in
        // contentView.
        builder.setContentViewEx(contentView);
        builder.setMessageFontSize(48);
        builder.setNegativeButton(singleButton, onclickSingle);
        builder.setPositiveButton(twoButton, onclickTwo);
        Dialog dialog = builder.create();

        TextView negativeButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.negativeButton);
        if (negativeButton != null)
            negativeButton
                    .setTextColor(context.getResources().getColor(
                            com.zenvivik.ylb.R.color.font_4c87c6));

        TextView positiveButton = (TextView) dialog
                .findViewById(com.zenvivik.ylb.R.id.positiveButton);
        if (positiveButton != null)
            positiveButton
                    .setTextColor(context.getResources().getColor(
                            com.zenvivik.ylb.R.color.font_4c87c6));

        dialog.setCancelable(cancel);
        dialog.show();
    }

    /**
     * Callback that carries one string result back to a caller.
     */
    public interface OnDialogResult {
        public void onResult(String txt);
    }
}
