/*
 * Builds a general-purpose dialog entirely in code: a vertical white card with an optional bold
 * title, a content container holding a message text view, a thin divider, and a row of two
 * weighted buttons. Every optional part starts hidden and appears only when its setter receives
 * non-empty text. showButton recomputes the button row and its divider from both buttons each time
 * it runs. Button clicks go to the stored listeners with BUTTON_POSITIVE or BUTTON_NEGATIVE, or
 * simply dismiss when no listener was given.
 */
package com.zenvivik.ylb.module.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvivik.ylb.R;

/**
 * 通用对话框：标题、内容（文字或自定义布局）、最多两个按钮。
 * 布局在代码中构建，子类可以往 dialog_generic_layout_content_nei 中放自己的内容。
 */
public class BaseDialog extends Dialog {

    /**
     * Content area. Clearing its children also removes mMessageTv, after which setMessage still
     * updates getMessage but nothing appears on screen.
     */
    protected LinearLayout dialog_generic_layout_content_nei;
    private TextView mTitleTv;
    private TextView mMessageTv;
    private LinearLayout mButtonLayout;
    private Button mButton1;
    private Button mButton2;
    private View mButtonDivider;
    private OnClickListener mListener1;
    private OnClickListener mListener2;
    /**
     * Stored separately so getMessage can return the last value passed to setMessage.
     */
    private CharSequence mMessage;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        // requestWindowFeature has to come before setContentView, because the window refuses
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Converts dp to whole pixels by truncation: at density 2.0, dp(8) gives 16 and dp(1.3) gives
     * 2.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                getContext().getResources().getDisplayMetrics());
    }

    private View buildContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);
        // The 280dp minimum width keeps a short message from producing a narrow dialog.
        root.setMinimumWidth(dp(280));

        mTitleTv = new TextView(context);
        mTitleTv.setGravity(Gravity.CENTER);
        mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleTv.setTextColor(Color.parseColor("#333333"));
        mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleTv.setPadding(dp(16), dp(18), dp(16), 0);
        mTitleTv.setVisibility(View.GONE);
        root.addView(mTitleTv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog_generic_layout_content_nei = new LinearLayout(context);
        dialog_generic_layout_content_nei.setOrientation(LinearLayout.VERTICAL);
        dialog_generic_layout_content_nei.setPadding(dp(20), dp(16), dp(20), dp(18));
        mMessageTv = new TextView(context);
        mMessageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMessageTv.setTextColor(Color.parseColor("#666666"));
        mMessageTv.setLineSpacing(dp(3), 1f);
        mMessageTv.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog_generic_layout_content_nei.addView(mMessageTv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(dialog_generic_layout_content_nei, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The 1-pixel separator above the buttons is always added, even when no button is shown.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mButtonLayout = new LinearLayout(context);
        mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        mButton1 = makeButton(context);
        mButton2 = makeButton(context);
        mButtonDivider = new View(context);
        mButtonDivider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // Width 0 with weight 1 splits the row evenly between the buttons. A GONE button gives its
        // space to the other, so a single button fills the row.
        mButtonLayout.addView(mButton1, new LinearLayout.LayoutParams(0, dp(48), 1));
        mButtonLayout.addView(mButtonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        mButtonLayout.addView(mButton2, new LinearLayout.LayoutParams(0, dp(48), 1));
        mButton1.setVisibility(View.GONE);
        mButton2.setVisibility(View.GONE);
        mButtonDivider.setVisibility(View.GONE);
        // All button parts start hidden; showButton is the only place that reveals them.
        mButtonLayout.setVisibility(View.GONE);
        root.addView(mButtonLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default dismiss, so it has to close the dialog itself if
                // the click should close it.
                if (mListener1 != null) {
                    mListener1.onClick(BaseDialog.this, BUTTON_POSITIVE);
                } else {
                    dismiss();
                }
            }
        });
        mButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener2 != null) {
                    mListener2.onClick(BaseDialog.this, BUTTON_NEGATIVE);
                } else {
                    dismiss();
                }
            }
        });
        return root;
    }

    private Button makeButton(Context context) {
        Button b = new Button(context);
        b.setBackgroundColor(Color.TRANSPARENT);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        b.setTextColor(Color.parseColor("#4C86C6"));
        b.setAllCaps(false);
        return b;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title is updated too, but with FEATURE_NO_TITLE only mTitleTv is seen; a null
        // or empty title hides it.
        super.setTitle(title);
        if (TextUtils.isEmpty(title)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setText(title);
            mTitleTv.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        mMessageTv.setText(message);
        // A null or empty message hides the text view, leaving only the content area's padding.
        mMessageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    /**
     * 当前显示的内容文字（没有设置时为空串）
     */
    public String getMessage() {
        return mMessage == null ? "" : mMessage.toString();
    }

    /**
     * 用布局替换内容区
     */
    public void setDialogContentView(int layoutResId) {
        dialog_generic_layout_content_nei.removeAllViews();
        // With attachToRoot true, the inflated views go straight into the content container.
        LayoutInflater.from(getContext()).inflate(layoutResId, dialog_generic_layout_content_nei, true);
    }

    public void setButton1(CharSequence text, OnClickListener listener) {
        mListener1 = listener;
        showButton(mButton1, text);
    }

    public void setButton2(CharSequence text, OnClickListener listener) {
        mListener2 = listener;
        showButton(mButton2, text);
    }

    private void showButton(Button button, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(text);
            button.setVisibility(View.VISIBLE);
        }
        // Visibility is recomputed from both buttons after every change: the divider shows only
        // when both buttons are visible, and the row shows when at least one is. For example,
        // setButton1("OK") alone shows the row without a divider, and then setButton2("Cancel")
        // adds the divider.
        boolean both = mButton1.getVisibility() == View.VISIBLE && mButton2.getVisibility() == View.VISIBLE;
        mButtonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
        boolean any = mButton1.getVisibility() == View.VISIBLE || mButton2.getVisibility() == View.VISIBLE;
        mButtonLayout.setVisibility(any ? View.VISIBLE : View.GONE);
    }
}
